/*
 * Static onboarding page that inflates the news layout and, on animate(), makes the text block and
 * the cloud and download images visible. The binding is stored in onCreateView, so animate() can
 * only be called once the view exists.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentOnboardingNewsBinding;

public final class OnboardNewsContentFragment extends BaseOnboardingFragment
{
    FragmentOnboardingNewsBinding mBinding;

    /**
     * The arguments Bundle stays empty; the page takes no parameters.
     */
    public static OnboardNewsContentFragment newInstance()
    {
        Bundle args = new Bundle();

        OnboardNewsContentFragment fragment = new OnboardNewsContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_news, container, false);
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

    /**
     * Only visibility changes; no timing or animation is applied to the three views.
     */
    @Override
    public void animate()
    {
        mBinding.llTextParent.setVisibility(View.VISIBLE);
        mBinding.ivCloud.setVisibility(View.VISIBLE);
        mBinding.ivDownload.setVisibility(View.VISIBLE);
    }
}
