/*
 * Hosts the park's About page as a vertical list backed by FeatureAboutAdapter under a collapsing
 * toolbar. While the list scrolls, the top edge of the first row is passed to the toolbar. The
 * toolbar's return value then sets whether the status bar uses dark icons. The view binding is
 * kept across view recreation, so the setup in bindViews has to tolerate running again on the same
 * views.
 */
package gov.fendabex.browser.ui.home.homepages.featureabout;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentFeatureAboutBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;

public class FeatureAboutParkFragment extends BaseFragment
{

    private FragmentFeatureAboutBinding mBinding;

    private RecyclerView.OnScrollListener mScrollListener;

    public static FeatureAboutParkFragment newInstance()
    {
        Bundle args = new Bundle();

        FeatureAboutParkFragment fragment = new FeatureAboutParkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The style is applied to the theme before inflation so the inflated views resolve their
        // attributes against it.
        getContext().getTheme().applyStyle(R.style.HomeStyle_AllTours, true);

        // The binding is created only once, so if the fragment's view is recreated the same view
        // tree is returned and bound again.
        if (mBinding == null)
        {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_feature_about, container, false);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews()
    {
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recycler.setAdapter(new FeatureAboutAdapter(getActivity()));

        // Because the recycler can be the same instance from an earlier view, the old listener is
        // removed first; without this a second listener would be added on every view creation.
        if (mScrollListener != null)
        {
            mBinding.recycler.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Position 0 is the header row. Once it scrolls out of the laid-out area
                // findViewByPosition returns null, and -1000 is passed as a top far above the
                // screen.
                View view = mBinding.recycler.getLayoutManager().findViewByPosition(0);
                int top = view != null ? view.getTop() : -1000;
                boolean shouldBeDarkIcon = mBinding.collapsingToolbar.onScrolled(top);
                // This requires a parent fragment, since its class name is read on every scroll
                // event.
                StatusBarHelper.setStatusBarLightStyle(shouldBeDarkIcon, getActivity(), getParentFragment().getClass().getSimpleName());
            }
        };
        mBinding.recycler.addOnScrollListener(mScrollListener);

        mBinding.collapsingToolbar.setTitle("About");
        mBinding.collapsingToolbar.setRecyclerView(mBinding.recycler);
        mBinding.collapsingToolbar.setCustomPrimaryBackButton(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back_arrow_shadow));
    }
}
