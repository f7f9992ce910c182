/*
 * Onboarding splash page that inflates its layout and writes a version label into it once the view
 * is created. animate() does nothing, so the page shows the same content from the start.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentOnboardingSplashBinding;

public final class OnboardSplashContentFragment extends BaseOnboardingFragment
{
    FragmentOnboardingSplashBinding mBinding;

    public static OnboardSplashContentFragment newInstance()
    {
        Bundle args = new Bundle();

        OnboardSplashContentFragment fragment = new OnboardSplashContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_splash, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View aView, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(aView, savedInstanceState);
        bindViews();
    }

    private void bindViews()
    {
        // The "-" passed to replaceAll is a regex matching a literal hyphen, so each hyphen
        // becomes a dot: "v2-6" would give "v2.6"; the current literal contains none and passes
        // through unchanged.
        String version = "v" + "2.6.1", replacedVersion = version.replaceAll("-", ".");
        mBinding.tvVersion.setText(replacedVersion);
    }

    /**
     * Empty; nothing on this page is revealed later.
     */
    @Override
    public void animate()
    {

    }
}
