/*
 * Abstract base for onboarding page fragments, each of which must implement animate().
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import gov.fendabex.browser.ui.base.BaseFragment;

public abstract class BaseOnboardingFragment extends BaseFragment
{
    public abstract void animate();
}
