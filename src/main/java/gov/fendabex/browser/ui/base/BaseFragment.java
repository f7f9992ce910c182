/*
 * Base screen that reads park data through the application's current park, and offers helpers for
 * the keyboard, a blocking progress dialog, the status bar height and a map location layer. The
 * park getters go through getPark on every call, so they reflect whichever park is current at that
 * moment. The progress dialog is created on first use and then reused.
 */
package gov.fendabex.browser.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.HomeModel;
import gov.fendabex.browser.viewmodel.Park;
import gov.fendabex.browser.viewmodel.model.ParkContent;

/**
 * A screen of the app, with access to the current park and a few view helpers.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Shows the user's position on a map; null until enableLocationPlugin runs.
     */
    protected LocationLayerPlugin locationLayerPlugin;
    private ProgressDialog mProgressDialog;

    public Park getPark() {
        // Read on every call rather than cached, so getParkContent and getHomeModel also pick up a
        // change of current park.
        return ParkMobileApplication.INSTANCE.getCurrentPark();
    }

    public ParkContent getParkContent() {
        return getPark().getParkContent();
    }

    public HomeModel getHomeModel() {
        return getPark().getHomeModel();
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and the height is then
        // reported as 0.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showKeyboard(View view) {
        // Focus comes first, so the keyboard has a view to type into.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so only hideProgress removes it; every showProgress needs a matching
            // hideProgress.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    protected void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shows the user's position on this map.
     */
    public void enableLocationPlugin(MapView mapView, MapboxMap mapboxMap) {
        locationLayerPlugin = new LocationLayerPlugin(mapView, mapboxMap);
    }
}
