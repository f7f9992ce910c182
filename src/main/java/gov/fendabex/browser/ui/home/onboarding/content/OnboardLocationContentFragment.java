/*
 * Onboarding page with no layout or behavior of its own; newInstance attaches an empty Bundle and
 * animate() does nothing.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.os.Bundle;

public final class OnboardLocationContentFragment extends BaseOnboardingFragment
{
    public static OnboardLocationContentFragment newInstance()
    {
        Bundle args = new Bundle();

        OnboardLocationContentFragment fragment = new OnboardLocationContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void animate()
    {

    }
}
