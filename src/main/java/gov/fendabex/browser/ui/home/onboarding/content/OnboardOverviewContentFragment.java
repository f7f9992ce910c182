/*
 * Static onboarding page that inflates the overview layout and, on animate(), makes its text block
 * visible. It wires no listeners and holds no state beyond the binding, which is set in
 * onCreateView.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentOnboardingOverviewBinding;

public final class OnboardOverviewContentFragment extends BaseOnboardingFragment
{
    /**
     * Read by animate(), so animate() may only be called after onCreateView has run.
     */
    FragmentOnboardingOverviewBinding mBinding;

    /**
     * The arguments Bundle stays empty; the page takes no parameters.
     */
    public static OnboardOverviewContentFragment newInstance()
    {
        Bundle args = new Bundle();

        OnboardOverviewContentFragment fragment = new OnboardOverviewContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_overview, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View aView, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(aView, savedInstanceState);
        bindViews();
    }

    /**
     * Only the text block's visibility changes; no animation is run.
     */
    @Override
    public void animate()
    {
        mBinding.llTextParent.setVisibility(View.VISIBLE);
    }

    private void bindViews()
    {
    }
}
