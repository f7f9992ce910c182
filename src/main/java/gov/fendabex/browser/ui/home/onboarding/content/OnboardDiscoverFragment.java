/*
 * Static onboarding page that inflates the discover-tours layout and, on animate(), makes its text
 * block, header and footer images visible. It wires no listeners and holds no state beyond the
 * binding.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentDiscoverToursBinding;

public class OnboardDiscoverFragment extends BaseOnboardingFragment
{

    /**
     * Set in onCreateView; animate() reads it, so animate() may only be called once the view has
     * been created.
     */
    FragmentDiscoverToursBinding mBinding;

    /**
     * The arguments Bundle stays empty; the page takes no parameters.
     */
    public static OnboardDiscoverFragment newInstance()
    {
        Bundle args = new Bundle();

        OnboardDiscoverFragment fragment = new OnboardDiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discover_tours, container, false);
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
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    /**
     * Only visibility changes here; no timing or animation is applied to the three views.
     */
    @Override
    public void animate()
    {
        mBinding.llTextParent.setVisibility(View.VISIBLE);
        mBinding.ivFooter.setVisibility(View.VISIBLE);
        mBinding.ivHeader.setVisibility(View.VISIBLE);
    }
}
