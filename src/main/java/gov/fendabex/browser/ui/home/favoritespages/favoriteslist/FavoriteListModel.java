/*
 * Holds the favorites shown by the list adapter and decides the view type of each adapter
 * position. Position 0 is the alerts header and position 1 is the sort bar, so item i sits at
 * position i+2, getItemCount adds 2 and getSite subtracts 2. mDefaulFavsList keeps the order as
 * delivered and mFavsList the order shown. A-Z and nearby sorts work on a copy in a background
 * thread and post the result to the main thread, while suggested order restores the delivered
 * copy. Clicks and removals come from the adapter; clicks are routed through the favourites
 * sub-flow router.
 */
package gov.fendabex.browser.ui.home.favoritespages.favoriteslist;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;

import com.mapbox.mapboxsdk.geometry.LatLng;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.widget.sort.SortBy;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.business.Event;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class FavoriteListModel {

    private String TAG = this.getClass().getSimpleName();
    /**
     * These three view types, 0, 1 and 2, are compared directly by the adapter in
     * onCreateViewHolder.
     */
    final int ALERTS = 0;
    final int SORT = ALERTS + 1;
    final int ITEM = SORT + 1;

    private Context mContext;
    private boolean mLocationFirstTimeAccess = true;

    private RecyclerView.Adapter mAdapter;
    private List<GroupItem> mFavsList;
    /**
     * This keeps the order last passed to notifyDataSetChanged, and sortDefault uses it to restore
     * the suggested order.
     */
    private List<GroupItem> mDefaulFavsList;
    private SortBy.SortItem mSortBy = SortBy.SortItem.SUGGESTED;

    FavoriteListModel(RecyclerView.Adapter adapter, Context context) {
        mAdapter = adapter;
        mContext = context;
        mFavsList = new ArrayList<>();
        mDefaulFavsList = new ArrayList<>();
    }

    public int getItemCount() {
        // An empty list yields 0 rows, so neither the header nor the sort bar shows. With 3
        // favorites the count is 5.
        return mFavsList.size() == 0 ? 0 : mFavsList.size() + 2;
    }

    /**
     * A-Z updates mSortBy right away and again when the sort finishes. Nearby changes it only
     * after a location is found, so it keeps the previous choice when no location is available.
     * Any other item restores the suggested order.
     */
    void onSortUpdate(SortBy.SortItem item) {
        if (item == SortBy.SortItem.NEARBY) {
            sortNearby();
        } else if (item == SortBy.SortItem.AZ) {
            sortAz();
            setSortBy(item);
        } else {
            sortDefault();
        }
    }

    public void notifyDataSetChanged(List<GroupItem> list) {
        // Both lists are replaced on the main thread, where the adapter is told too. The alert
        // dialog appears only for a non-empty list when StorageUtil reports it is due, and it is
        // posted again so it runs after the refresh.
        new Handler(Looper.getMainLooper()).post(() -> {
            mFavsList.clear();
            mDefaulFavsList.clear();
            mDefaulFavsList.addAll(list);
            mFavsList.addAll(list);
            mAdapter.notifyDataSetChanged();
            if (mFavsList.size() > 0 && StorageUtil.getInstance().isNeedToShowAlertForFavoriteScreen(mContext)) {
                new Handler(Looper.getMainLooper()).post(this::showAlertDialog);
            }
        });
    }

    SortBy.SortItem getSortBy() {
        return mSortBy;
    }

    /**
     * Returns this so calls can be chained.
     */
    private FavoriteListModel setSortBy(SortBy.SortItem sortItem) {
        this.mSortBy = sortItem;
        return this;
    }

    /**
     * The sort runs on a copy, so mFavsList is only changed on the main thread. String.compareTo
     * is case-sensitive, so "Zeta" sorts before "alpha".
     */
    private void sortAz() {
        List<GroupItem> list = new ArrayList<>();
        list.addAll(mFavsList);
        Thread thread = new Thread(() -> {
            Collections.sort(list, (GroupItem o1, GroupItem o2) -> o1.getName().compareTo(o2.getName()));
            new Handler(Looper.getMainLooper()).post(() -> {
                mFavsList.clear();
                mFavsList.addAll(list);
                setSortBy(SortBy.SortItem.AZ);
                notifyAfterSortingComplete();
            });
        });
        thread.start();
    }

    private void notifyAfterSortingComplete() {
        // The sort bar at position 1 shows the new choice; item rows follow from position 2.
        mAdapter.notifyItemRangeChanged(1, mFavsList.size() + 1);
    }

    /**
     * This runs synchronously on the calling thread. A background sort that finishes later will
     * still replace the list.
     */
    private void sortDefault() {
        mFavsList.clear();
        mFavsList.addAll(mDefaulFavsList);
        setSortBy(SortBy.SortItem.SUGGESTED);
        notifyAfterSortingComplete();
    }

    /**
     * The location is read on the worker thread. With no location, the list is left as it is and
     * the location dialog is posted. Otherwise items are ordered by ascending distance, so an item
     * 120 m away comes before one 450 m away.
     */
    private void sortNearby() {
        List<GroupItem> list = new ArrayList<>();
        list.addAll(mFavsList);
        Thread thread = new Thread(() -> {
            Location bestLocation = getLastKnownLocation((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE));
            if (bestLocation != null) {
                Collections.sort(list, (o1, o2) -> {
                    float firstDistance = getDistanceTo(bestLocation, o1);
                    float secondDistance = getDistanceTo(bestLocation, o2);
                    if (firstDistance > secondDistance) {
                        return +1;
                    } else if (firstDistance < secondDistance) {
                        return -1;
                    } else {
                        return 0;
                    }
                });
                new Handler(Looper.getMainLooper()).post(() -> {
                    setSortBy(SortBy.SortItem.NEARBY);
                    mFavsList.clear();
                    mFavsList.addAll(list);
                    notifyAfterSortingComplete();
                });
            } else {
                new Handler(Looper.getMainLooper()).post(this::showLocationAlert);
            }
        });
        thread.start();

    }

    /**
     * The dialog cannot be cancelled. "Allow" opens the system location settings and "don't allow"
     * only dismisses it.
     */
    private void showLocationAlert() {
        mLocationFirstTimeAccess = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.str_location_title));
        builder.setMessage(mContext.getResources().getString(R.string.str_location_body));
        builder.setCancelable(false);
        builder.setNegativeButton(mContext.getResources().getString(R.string.str_location_dont_allow), (dialog, which) -> {
            // not needed in this case
        });
        builder.setPositiveButton(mContext.getResources().getString(R.string.str_location_allow), (dialog, which) ->
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        );

        builder.create().show();
    }

    /**
     * Items that are not sites, or sites without a coordinate, keep the Location's default
     * latitude and longitude of 0. They are therefore measured from the point 0,0.
     */
    private float getDistanceTo(Location orignLoc, GroupItem groupItem) {
        Location location = new Location("");
        if (Site.class.isInstance(groupItem)) {
            Site site = (Site) groupItem;
            LatLng latLng = site.getCoordinate() != null ? site.getCoordinate().toLatLng() : null;
            if (latLng != null) {
                location.setLatitude(latLng.getLatitude());
                location.setLongitude(latLng.getLongitude());
            }
        }
        return orignLoc.distanceTo(location);
    }

    /**
     * Positions 0 and 1 would give a negative index and throw, so only item positions may be
     * passed.
     */
    GroupItem getSite(int position) {
        // There is subtracting because of on top of the grid there are 2 items
        return mFavsList.get(position - 2);
    }

    /**
     * Among the enabled providers, this keeps the fix with the smallest accuracy radius. It
     * returns null when neither location permission is granted or when no provider has a last fix.
     */
    private Location getLastKnownLocation(LocationManager locationManager) {
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
            if (lastKnownLocation == null) {
                continue;
            }
            if (bestLocation == null || lastKnownLocation.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = lastKnownLocation;
            }
        }
        return bestLocation;
    }

    void showAlertDialog() {
        FavoriteAlertsDialog favoriteAlertsDialog = new FavoriteAlertsDialog(mContext);
        favoriteAlertsDialog.show();
    }

    /**
     * A collection opens its collection screen and a site opens its details by identifier. An
     * event opens its details with its first date as weekday, month name and day number in the
     * default locale, so it needs at least one date. Any other type is ignored.
     */
    void onItemClick(GroupItem item) {
        if (SitesCollection.class.isInstance(item)) {
            ParkMobileApplication.INSTANCE.getParkRouter().getFavouriteSubFlowFragmentRouter().
                    showSiteCollection((SitesCollection) item);
        } else if (Site.class.isInstance(item)) {
            ParkMobileApplication.INSTANCE.getParkRouter().getFavouriteSubFlowFragmentRouter().
                    showSiteDetails(item.getIdentifier());
        } else if (Event.class.isInstance(item)) {
            Event event = (Event) item;
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
            ParkMobileApplication.INSTANCE.getParkRouter().getFavouriteSubFlowFragmentRouter().
                    showCalendarEventDetailsFragment(event, sdf.format(event.getDates().get(0)));
        }
    }

    /**
     * The index is into mFavsList, not an adapter position. The removed object is also taken out
     * of the default list, so both lists stay in step.
     */
    public void removeFavItem(int position) {
        mDefaulFavsList.remove(mFavsList.remove(position));
    }

    int getViewTypeByPosition(int position) {
        return position == 0 ? ALERTS : (position == 1 ? SORT : ITEM);
    }
}
