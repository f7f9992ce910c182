/*
 * Shows the park home screen as a two-column staggered grid of home items under an expandable
 * header. When the view is created, bindViews sets up the list, copies the home model's items into
 * mData and hands them to HomePageAdapter, wires the header and alert callbacks, and then adds an
 * alerts row either at once or after the park's alerts provider reports a fetch. The header calls
 * back into this class through IHomeHeaderListener for alert-icon and search taps, and onResume
 * reports a screen view to analytics.
 */
package gov.fendabex.browser.ui.home.homepages.homeitems;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentHomeItemsBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.utils.DoubleSpacingHandleDecorator;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.ui.widget.headerhomeitem.HeaderHomeItem;
import gov.fendabex.browser.ui.widget.photpreviewdialog.PhotoPreviewDialog;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.HomeItem;
import gov.fendabex.browser.viewmodel.dataproviders.ParkAlertsProviderObserver;
import gov.fendabex.browser.viewmodel.model.ParkAlert;
import gov.fendabex.browser.viewmodel.model.business.media.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public class HomeItemsPageFragment extends BaseFragment implements HeaderHomeItem.IHomeHeaderListener {

    /**
     * Assigned in onCreateView; bindViews, collapse and every listener read it, so none of them
     * may run before the view is inflated.
     */
    private FragmentHomeItemsBinding mBinding;
    /**
     * Final and reused: bindViews clears it before refilling it, so a rebuilt view does not append
     * duplicates. The adapter builds its own filtered lists from it rather than showing it
     * directly.
     */
    private final List<HomeItem> mData = new ArrayList<>();
    private HomePageAdapter mAdapter;

    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null for fragments made here.
     */
    public static HomeItemsPageFragment newInstance() {
        Bundle args = new Bundle();
        HomeItemsPageFragment fragment = new HomeItemsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_items, container, false);
        // Needs a parent fragment, because the parent's simple class name is passed to the
        // status-bar helper.
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        mBinding.recycler.setHasFixedSize(false);
        // Two columns laid out vertically; the adapter makes its divider and footer rows span both
        // columns.
        mBinding.recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        mBinding.recycler.setHasFixedSize(true);
        int margin = getResources().getDimensionPixelSize(R.dimen.default_margin_x0_5);
        // The decoration is built from the pixel size of the default_margin_x0_5 dimension.
        mBinding.recycler.addItemDecoration(new DoubleSpacingHandleDecorator(margin));
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Header scrolling is allowed while the user drags or the list is at rest, and
                // switched off while the list settles, for example after a fling.
                mBinding.headerItem.enableScroll(newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        // With no home model the list stays empty, and the adapter then shows only its footer row.
        mData.clear();
        if (getHomeModel() != null) {
            mData.addAll(getHomeModel().getHomeItemsProvider().getAllHomeItems());
        }
        mAdapter = new HomePageAdapter(mData, this);
        mBinding.recycler.setAdapter(mAdapter);
        // The header gets the park, the recycler, and this fragment as its listener for alert-icon
        // and search taps.
        mBinding.headerItem.bindModel(getPark(), mBinding.recycler, this);
        // When onboarding is still due, the header starts expanded.
        if (StorageUtil.getInstance().isNeedToShowOnboarding(getContext())) {
            mBinding.headerItem.setExpanded(true, true);
        }
        mBinding.headerItem.setOnBackgroundClickListener(view -> {
            ArrayList<BaseMedia> arrayList = new ArrayList<>();
            arrayList.addAll(getPark().getHomeModel().getSlideshowMediaItems());
            // The preview opens only if the slideshow has media, and it starts at the first item.
            if (arrayList.size() > 0) {
                PhotoPreviewDialog.newInstance(arrayList, 0, null).show(getFragmentManager(), "preview");
            }
        });
        // The alerts list passed to the listener is not used; tapping the alerts row only expands
        // the header with the recycler.
        mAdapter.setOnAlertsClickListener(parkAlerts -> {
            mBinding.headerItem.expand(mBinding.recycler);
        });
        // Must run after mAdapter is assigned, since both branches insert into it.
        insertParkAlerts();
    }

    /**
     * Adds the alerts row by one of two paths. If the provider already holds alerts, they are
     * inserted now. Otherwise a fetch is started, and an observer inserts the alerts when the
     * provider reports success. A failed fetch adds nothing, and the adapter ignores empty or
     * repeated inserts.
     */
    private void insertParkAlerts() {
        if (ParkMobileApplication.INSTANCE.getCurrentPark().getParkAlertsProvider().isHasAlerts()) {
            if (mAdapter != null) {
                mAdapter.insertParkAlertsItem(ParkMobileApplication.INSTANCE
                        .getCurrentPark()
                        .getParkAlertsProvider()
                        .getParkAlerts());
            }
        } else {
            ParkMobileApplication.INSTANCE
                    .getCurrentPark()
                    .getParkAlertsProvider()
                    .fetch();

            ParkMobileApplication.INSTANCE
                    .getCurrentPark()
                    .getParkAlertsProvider()
                    .observe(new ParkAlertsProviderObserver() {
                        @Override
                        public void parkAlertsProviderDidFetchAlerts(List<ParkAlert> parkAlerts) {
                            mAdapter.insertParkAlertsItem(parkAlerts);
                        }

                        @Override
                        public void parkAlertsProviderDidFailToFetchAlerts() {

                        }
                    });
        }
    }

    @Override
    public void onAlertIconClick(int duration) {
        // The duration is forwarded only when the host is a HomeActivity; otherwise the tap does
        // nothing.
        if (HomeActivity.class.isInstance(getActivity())) {
            ((HomeActivity) getActivity()).showOnboardingDialog(true, duration);
        }
    }

    @Override
    public void onSearchClick() {
        ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter().getRouter().navigateTo("SearchFragment");
    }

    /**
     * Lets a host collapse the header from outside, with or without animation.
     */
    public void collapse(boolean animate) {
        mBinding.headerItem.collapse(mBinding.recycler, animate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is set before sending so the hit is recorded as Home. Custom dimension 1
        // carries the current park code.
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Home");
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .build());
    }

}
