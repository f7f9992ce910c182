/*
 * Shows the parks listed in the build configuration as a data-bound list. On creation it binds the
 * layout, attaches the adapter, fills the list off the main thread and stops the geofencing
 * service. Navigation comes from two places: the navigator from the base activity and the holder
 * from the park router.
 */
package gov.fendabex.browser.ui.parkselector;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.github.nitrico.lastadapter.LastAdapter;

import gov.fendabex.browser.BuildConfig;
import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ActivityParkSelectorBinding;
import gov.fendabex.browser.geofencing.GeofencingService;
import gov.fendabex.browser.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;

public class ParkSelectorActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter. It is only changed on the main thread, and each change
     * is followed by a notify call.
     */
    private final List<ParkItemViewModel> mData = new ArrayList<>();
    private final RecyclerView.Adapter mAdapter = new LastAdapter(mData, 4, true)
            .map(ParkItemViewModel.class, R.layout.item_park_browser);
    private ActivityParkSelectorBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_park_selector);

        mBinding.recycler.setAdapter(mAdapter);
        setUpParks();
        stopPreviousGeofencingService();
    }

    private void stopPreviousGeofencingService() {
        Intent geofencingServiceIntent = new Intent(this, GeofencingService.class);
        stopService(geofencingServiceIntent);
    }

    private void setUpParks() {
        final List<ParkItemViewModel> newParks = new ArrayList<>();
        mData.clear();
        // View models are built into a separate list on a worker thread. The main-looper post then
        // adds them to mData and notifies the adapter, so the adapter never sees the list half
        // filled.
        new Thread(() -> {
            for (HashMap park : BuildConfig.Parks) {
                newParks.add(new ParkItemViewModel(park));
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                mData.addAll(newParks);
                mAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    public Navigator getCurrentNavigator() {
        return getBaseActivityNavigator();
    }

    @Override
    public NavigatorHolder getCurrentNavigationHolder() {
        return ParkMobileApplication.INSTANCE.getParkRouter().getNavigatorHolder();
    }
}
