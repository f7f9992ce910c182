package gov.fendabex.browser.ui.home.homepages.tours.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.sort.SortBy;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides the data model that populates the tour collection.
 */

public class TourCollectionModel
{
    /** Static integer that identifies views that should display the info item */
    public static final int VIEW_INFO_ITEM = 0;
    /** Static integer that identifies views that should display the sort item */
    public static final int VIEW_SORT_ITEM = 1;
    /** Static integer that identifies views that should display a site item */
    public static final int VIEW_SITE_ITEM = 2;

    /** Class identifier for Logcat tag */
    private String TAG = getClass().getSimpleName();
    /** The underlying recycler view adapter */
    private RecyclerView.Adapter mAdapter;
    /** The sites collection that populates the recycler view */
    private SitesCollection mSitesCollection;
    /** List of sites that populates the recycler view */
    private List<Site> mSiteList;
    /** Controller context */
    private Context mContext;

    /** Set to false once the location alert dialog has been shown */
    private boolean mLocationFirstTimeAccess = true;
    /** Holds the selected sorting value by default it is Suggested */
    private SortBy.SortItem mSortBy = SortBy.SortItem.SUGGESTED;

    /**
     * Default contructor. The constructor takes a instance for {@link SitesCollection} which objects
     * are used to populate the recycler view. The constructor also takes a {@link RecyclerView.Adapter}
     * that provides the adapter for the underlying recycler view and a Context used to get the
     * device location.
     * @param sitesCollection sites collection for the selected park
     * @param adapter recycler view adapter
     * @param context controller context
     */
    public TourCollectionModel(SitesCollection sitesCollection, RecyclerView.Adapter adapter, Context context)
    {
        mAdapter = adapter;
        mContext = context;
        mSitesCollection = sitesCollection;
        mSiteList = new ArrayList<>();
        mSiteList.addAll(mSitesCollection.getSites());
    }

    /**
     * Returns the number of items on the recycler view.
     * @return number of tour items
     */
    public int getItemCount()
    {
        // Two fixed rows precede the sites: the info row at 0 and the sort row at 1. With 5 sites
        // the adapter shows 7 items.
        return mSiteList.size() + 2;
    }

    /**
     * Listener method for when sorting event is triggered from the controller.
     * @param sortBy type of sort
     */
    public void onSortUpdate(SortBy.SortItem sortBy)
    {
        // Nearby sorting runs off the main thread. If no location is found, the location dialog is
        // shown instead and the list keeps its current order.
        if (sortBy == SortBy.SortItem.NEARBY)
        {
            sortNearby();
            setSortBy(sortBy);
        }
        else if (sortBy == SortBy.SortItem.AZ)
        {
            sortAz();
            // The sort value is set here and again on the main thread once the background sort has
            // finished.
            setSortBy(sortBy);
        }
        else
        {
            // Any value other than NEARBY or AZ restores the order the sites collection returns.
            setSortBy(sortBy);
            sortDefault();
        }
    }

    /**
     * Gets the current sort by value set on the model.
     * @return sort by value
     */
    public SortBy.SortItem getSortBy()
    {
        return mSortBy;
    }

    /**
     * Sets the sort by value on the model.
     * @param sortBy value that determines how the collection should be sorted
     */
    public TourCollectionModel setSortBy(SortBy.SortItem sortBy)
    {
        mSortBy = sortBy;

        return this;
    }

    /**
     * Sorts the internal sites list alphabetically. The sorting procedure is done in a background
     * thread to avoid blocking the Main thread. Once sorting is complete the recycler view is
     * notified of the data set's change.
     */
    private void sortAz()
    {
        // A copy is sorted and then copied back, so mSiteList stays the same list instance.
        List<Site> sortedList = new ArrayList<>();
        sortedList.addAll(mSiteList);
        new Thread(() ->
        {

            // String.compareTo is case-sensitive, so names starting with an uppercase letter sort
            // before lowercase ones ("Zion" before "arch").
            Collections.sort(sortedList, (site, twin) ->
            {
                String siteName = site.getName();
                String twinName = twin.getName();

                return siteName.compareTo(twinName);
            });

            // The list swap and adapter notifications must run on the main thread, so they are
            // posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() ->
            {
                mSiteList.clear();
                mSiteList.addAll(sortedList);
                setSortBy(SortBy.SortItem.AZ);
                notifyAfterSortingComplete();
            });
        }).start();

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Informs the recycler view adapter that data may have been changed.
     */
    private void notifyAfterSortingComplete()
    {
        // With 0 or 1 sites the order cannot change, so nothing is notified.
        if(mSiteList.size() > 1)
        {
            // The range starts at the sort row and covers every row after the info row. With 5
            // sites that is start 1, count 6.
            mAdapter.notifyItemRangeChanged(1, getItemCount() -1);
        }
    }

    /**
     * Sets the mSiteList to it's default ordering and notifies the recycler view adapter.
     */
    private void sortDefault()
    {
        mSiteList.clear();
        mSiteList.addAll(mSitesCollection.getSites());
        setSortBy(SortBy.SortItem.SUGGESTED);
        notifyAfterSortingComplete();
    }

    /**
     * Sorts mSiteList such that sites nearest the user's location are at the top of the list.
     */
    private void sortNearby()
    {
        List<Site> sortedList = new ArrayList<>();
        sortedList.addAll(mSiteList);
        new Thread(() ->
        {
            // The location lookup runs on this background thread.
            Location location = getLastKnownLocation((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE));

            if (location != null)
            {
                // Sites are ordered by ascending distance in metres, nearest first. Each distance
                // is recomputed on every comparison.
                Collections.sort(sortedList, (site, twin) ->
                {
                    float distanceOne = getDistanceTo(location, site);
                    float distanceTwo = getDistanceTo(location, twin);

                    if(distanceOne > distanceTwo)
                    {
                        return 1;
                    }
                    else if(distanceOne < distanceTwo)
                    {
                        return -1;
                    }

                    return 0;
                });

                new Handler(Looper.getMainLooper()).post(() ->
                {
                    mSiteList.clear();
                    mSiteList.addAll(sortedList);
                    mAdapter.notifyDataSetChanged();
                });
            }
            else
            {
                // The dialog has to be built on the main thread.
                new Handler(Looper.getMainLooper()).post(() ->
                        showLocationAlert());
            }
        }).start();
    }

    /**
     * Shows the user an alert dialog for location services
     */
    private void showLocationAlert()
    {
        // The flag is cleared every time the dialog is shown.
        mLocationFirstTimeAccess = false;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(mContext.getResources().getString(R.string.str_location_title));
        builder.setMessage(mContext.getResources().getString(R.string.str_location_body));
        builder.setNegativeButton(mContext.getResources().getString(R.string.str_location_dont_allow), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        builder.setPositiveButton(mContext.getResources().getString(R.string.str_location_allow), (dialog, which) ->
        {
            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(i);

        });

        builder.create().show();
    }

    /**
     * Calculates the linear distance between a site and a a location.
     * @param location current location
     * @param site instance of site
     * @return the distance from site to the provided location
     */
    private float getDistanceTo(Location location, Site site)
    {
        // This location is only used for distanceTo, so only latitude and longitude are set.
        Location siteLocation = new Location("");
        siteLocation.setLatitude(site.getCoordinate().getLatitude());
        siteLocation.setLongitude(site.getCoordinate().getLongitude());

        // distanceTo returns metres.
        return location.distanceTo(siteLocation);
    }

    /**
     * Gets the site located at the requested position. The position is offset by 2 to compensate
     * for the information view at index 0 and the sort view at index 1 of the recycler view.
     * @param position adapter position of site object
     * @return instance of site
     */
    public Site getSite(int position)
    {
        // Removes the info and sort rows: adapter position 2 maps to list index 0.
        return mSiteList.get(position - 1 - 1);
    }

    /**
     * Gets the last known location of the device and returns a {@link Location}
     * @param locationManager instance of {@link LocationManager}
     * @return returns the last known lcation of the device
     */
    private Location getLastKnownLocation(LocationManager locationManager)
    {
        // Only enabled providers are queried.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;

        for (String provider : providers)
        {
            // If neither fine nor coarse permission is granted, null is returned, which sortNearby
            // treats the same as having no fix. With no enabled providers the loop is skipped and
            // null is returned as well.
            if ( ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission( mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED )
            {
                return null;
            }

            Location l = locationManager.getLastKnownLocation(provider);

            if (l == null)
            {
                continue;
            }

            // A smaller accuracy value is a tighter radius, so the most precise of the cached
            // fixes is kept.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())
            {
                bestLocation = l;
            }
        }

        return bestLocation;
    }

    /**
     * Gets the view type identifier. The view type identifier informs the {@link RecyclerView.Adapter}
     * which view to inflate. In this particular scenario we have a the content view that always
     * occupies index 0 and a sort option view that occupies index 1. The rest of the view types
     * are numbered 2 and contain the tour item objects.
     * @param position of the view type that should be inflated.
     * @return view type identifier
     */
    public int getViewTypeByPosition(int position)
    {
        // Positions 0 and 1 are always the info and sort rows. Every later position is a site.
        if(position == 0)
        {
            return VIEW_INFO_ITEM;
        }
        else if(position == 1)
        {
            return VIEW_SORT_ITEM;
        }

        return VIEW_SITE_ITEM;
    }
}
