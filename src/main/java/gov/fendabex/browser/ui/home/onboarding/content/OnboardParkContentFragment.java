/*
 * Onboarding page with no layout, factory or behavior; animate() is empty.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

public class OnboardParkContentFragment extends BaseOnboardingFragment
{
    @Override
    public void animate()
    {

    }
}
