/*
 * Empty fragment built on BaseFragment, not BaseOnboardingFragment, so it has no animate().
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import gov.fendabex.browser.ui.base.BaseFragment;

public final class OnboardArrowheadContentFragment extends BaseFragment
{
}
