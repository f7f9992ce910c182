/*
 * Static onboarding page that inflates the tours layout and, on animate(), makes its description,
 * title and header image visible. onViewCreated only calls the superclass, so no listeners are
 * wired.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentOnboardingToursBinding;

public final class OnboardTourContentFragment extends BaseOnboardingFragment
{
    /**
     * Set in onCreateView; animate() reads it, so animate() may only be called once the view
     * exists.
     */
    FragmentOnboardingToursBinding mBinding;

    /**
     * The arguments Bundle stays empty; the page takes no parameters.
     */
    public static OnboardTourContentFragment newInstance()
    {
        Bundle args = new Bundle();

        OnboardTourContentFragment fragment = new OnboardTourContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_tours, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View aView, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(aView, savedInstanceState);
    }

    /**
     * Only visibility changes; no timing or animation is applied to the three views.
     */
    @Override
    public void animate()
    {
        mBinding.tvDescription.setVisibility(View.VISIBLE);
        mBinding.tvTitle.setVisibility(View.VISIBLE);
        mBinding.ivHeader.setVisibility(View.VISIBLE);
    }
}
