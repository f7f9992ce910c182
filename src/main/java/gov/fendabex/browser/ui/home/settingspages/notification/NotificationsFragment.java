/*
 * Shows the notification settings screen with two checkboxes, one for all site notifications and
 * one for saved sites, each mirroring a stored flag. After the view is created, bindViews sets up
 * the toolbar. fillView then loads the stored values into the checkboxes and only afterwards
 * attaches the listeners that write changes back. Each resume reports a screen view to the
 * application's analytics tracker, tagged with the current park's code.
 */
package gov.fendabex.browser.ui.home.settingspages.notification;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentNotificationsBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.utils.StorageUtil;

public class NotificationsFragment extends BaseFragment {
    private FragmentNotificationsBinding mBinding;


    public static NotificationsFragment newInstance() {
        Bundle args = new Bundle();
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext().getTheme().applyStyle(R.style.SettingsStyle, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        fillView();
    }

    private void bindViews() {
        mBinding.collapsingToolbar.tintPrimaryBack(Color.WHITE);
        mBinding.collapsingToolbar.setCustomTitle(getResources().getString(R.string.str_notifications));
        mBinding.collapsingToolbar.enableBackButton(true);
        mBinding.collapsingToolbar.setOnBackClickListener(() -> {
            getActivity().onBackPressed();
        });
        mBinding.collapsingToolbar.setExpanded();
    }

    private void fillView() {
        // The checked states are set before any listener is attached, so loading the stored values
        // does not trigger a write back to storage.
        mBinding.checkboxAll.setChecked(StorageUtil.getInstance().isToShowSitesNotificationAll(getActivity()));
        mBinding.checkboxSaved.setChecked(StorageUtil.getInstance().isToShowSitesNotificationFavorite(getActivity()));
        // listeners
        mBinding.checkboxAll.setOnCheckedChangeListener((compoundButton, b) -> {
            // Each change is saved right away with the new checked state b, using the hosting
            // activity as context.
            StorageUtil.getInstance().setNotificationsAllShow(getActivity(), b);
        });
        mBinding.checkboxSaved.setOnCheckedChangeListener((compoundButton, b) -> {
            StorageUtil.getInstance().setNotificationsFavoriteShow(getActivity(), b);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is set on the shared tracker before send, so the hit is recorded under
        // Notifications. Custom dimension slot 1 gets the park code, so getCurrentPark must be
        // non-null when resuming.
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Notifications");
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .build());
    }
}
