/*
 * Holds the list of sites shown on a services tab and reorders it for the chosen sort option: A–Z
 * by name, nearest to the device's last known location, or a suggested order driven by live
 * camping data. The A–Z, nearby and live-data sorts work on a copy in a background thread, then
 * post to the main looper to replace the list contents and notify the RecyclerView adapter. After
 * each reorder of a collection named "emergency", sites whose names mention healthcare or a clinic
 * are moved to the front. Adapter positions 0 and 1 are an info row and a sort row, so site
 * positions are offset by two.
 */
package gov.fendabex.browser.ui.home.homepages.services.servicedetails.content;

import android.Manifest;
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
import android.text.format.DateUtils;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.widget.sort.SortBy;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.livedata.CampingData;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceCollectionModel
{
    private String TAG = this.getClass().getSimpleName();

    /**
     * Working copy of the sites in display order; the collection's own list is copied in and never
     * reordered directly.
     */
    private List<Site> mSiteList;
    private SortBy.SortItem mSortBy;

    /**
     * When null, the suggested sort skips live-data ordering and keeps the collection's order.
     */
    private List<LiveDataItemInfo> mLiveDataItemInfos;

    private Context mContext;
    private RecyclerView.Adapter mAdapter;

    public static final int VIEW_INFO_ITEM = 0;
    public static final int VIEW_SORT_ITEM = 1;
    public static final int VIEW_SITE_ITEM = 2;

    /**
     * A data set to model the items shown on a services tab.
     * @param liveDataItemInfos Live data used when sorting by suggestion; may be null.
     * @param SitesCollection List of Site objects for the given tab (and park).
     * @param adapter Used to notify adapter on new SortBy items.
     * @param context Used for sorting 'Nearby Me' item and showing the location dialog.
     */
    public ServiceCollectionModel(List<LiveDataItemInfo> liveDataItemInfos, SitesCollection SitesCollection, RecyclerView.Adapter adapter, Context context){
        this.mAdapter = adapter;
        this.mContext = context;
        // Must be assigned before sortServicesByHealthcare runs below, because that method reads
        // the collection's name.
        this.mSitesCollection = SitesCollection;

        this.mSiteList = new ArrayList<>();
        this.mSiteList.addAll(SitesCollection.getSites());
        this.mLiveDataItemInfos = liveDataItemInfos;
        sortServicesByHealthcare(mSiteList);

        // No sort option has been set at this point in construction, so the default is always
        // picked here.
        if(this.mSortBy == null){
            this.mSortBy = getDefaultSortItem();
        }
    }


    /**
     * NEARBY is returned only when both fine and coarse location are granted; if either is
     * missing, SUGGESTED is used.
     */
    private SortBy.SortItem getDefaultSortItem() {
        if(ActivityCompat.checkSelfPermission(ParkMobileApplication.INSTANCE, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ParkMobileApplication.INSTANCE, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return SortBy.SortItem.SUGGESTED;
        }
        return SortBy.SortItem.NEARBY;
    }



    /**
     * Two header rows come before the sites, so 5 sites give 7 items.
     */
    public int getItemCount()
    {
        return mSiteList.size() + 2;
    }

    /**
     * Any option other than NEARBY or AZ falls through to the suggested order, and sortDefault
     * then records SUGGESTED whatever was passed in.
     */
    public void onSortUpdate(SortBy.SortItem s)
    {
        if(s == SortBy.SortItem.NEARBY)
        {
            sortNearby();
            setSortBy(s);
        }
        else if(s == SortBy.SortItem.AZ)
        {
            sortAz();
            setSortBy(s);
        }
        else
        {
            setSortBy(s);
            sortDefault();
        }
    }

    public SortBy.SortItem getSortBy()
    {
        return mSortBy;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ServiceCollectionModel setSortBy(SortBy.SortItem sort)
    {
        mSortBy = sort;
        return this;
    }

    /**
     * String.compareTo is case-sensitive, so "Zion" sorts before "apple".
     */
    private void sortAz()
    {
        new Thread(()->
        {
            List<Site> sortedList = new ArrayList<>();
            sortedList.addAll(mSiteList);

            Collections.sort(sortedList, (site1, site2) -> site1.getName().compareTo(site2.getName()));

            new Handler(Looper.getMainLooper()).post(() -> {
                mSiteList.clear();
                mSiteList.addAll(sortedList);
                setSortBy(SortBy.SortItem.AZ);
                notifyAfterSortingComplete();
            });
        }).start();

        // Runs at once on the calling thread, before the background sort finishes; the sorted
        // order is announced later by notifyAfterSortingComplete.
        mAdapter.notifyDataSetChanged();
    }

    private void notifyAfterSortingComplete(){
        // With zero or one site there is nothing to reorder or notify. For 5 sites, all 7 items
        // are marked changed.
        if (mSiteList.size() > 1) {
            // Reapplied because sorting by name would otherwise scatter the healthcare sites.
            sortServicesByHealthcare(mSiteList);
            mAdapter.notifyItemRangeChanged(0, getItemCount());
        }
    }

    /**
     * Runs on the calling thread and drops any earlier sort by restoring the collection's original
     * order before the live-data sort or healthcare ordering.
     */
    private void sortDefault()
    {
        mSiteList.clear();
        mSiteList.addAll(mSitesCollection.getSites());
        setSortBy(SortBy.SortItem.SUGGESTED);
        if(mLiveDataItemInfos == null)
        {
            notifyAfterSortingComplete();
        }
        else
        {
            sortCollectionByLiveData();
        }
    }

    private void sortNearby()
    {
        new Thread(()->
        {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location myLocation = getLastKnownLocation(locationManager);
            // Null means no permission or no enabled provider with a cached fix; the list is left
            // unchanged and the user is asked to turn on location.
            if(myLocation != null) {
                List<Site> sortedList = new ArrayList<>();
                sortedList.addAll(mSiteList);

                // Ascending distance in meters; each comparison recomputes both distances.
                Collections.sort(sortedList, (site1, site2) -> {
                    float distance1 = getDistanceTo(myLocation, site1);
                    float distance2 = getDistanceTo(myLocation, site2);

                    if (distance1 > distance2) {
                        return 1;
                    }
                    else if (distance1 < distance2) {
                        return -1;
                    }
                    return 0;
                });

                new Handler(Looper.getMainLooper()).post(() -> {
                    mSiteList.clear();
                    mSiteList.addAll(sortedList);
                    sortServicesByHealthcare(mSiteList);
                    mAdapter.notifyDataSetChanged();
                });
            }
            else {
                // Posted to the main looper because the dialog must be shown from the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    showLocationAlert();
                });
            }
        }).start();
    }

    /**
     * Supplies the original site order and the name used for the emergency check and camping-data
     * lookup.
     */
    private SitesCollection mSitesCollection;
    /**
     * Ranks sites with camping data before those without, then those with matching live-data
     * entries, then open before closed, then those filled today. Example: A's entry is open and
     * B's is closed, so compareByClosedStatus gives -1 and A comes first.
     */
    private void sortCollectionByLiveData()
    {
        new Thread(()->
        {
            List<Site> sortedList = new ArrayList<>(mSiteList);
            Collections.sort(sortedList, (site1, site2) -> {
                CampingData campingData1 = site1.getCampingData(mSitesCollection.getName());
                CampingData campingData2 = site2.getCampingData(mSitesCollection.getName());

                if(campingData1 == null && campingData2 == null){
                    return 0;
                }
                if(campingData1 == null){
                    return 1;
                }
                if(campingData2 == null){
                    return -1;
                }

                List<LiveDataItemInfo> infos1 = new ArrayList<>();
                List<LiveDataItemInfo> infos2 = new ArrayList<>();

                // Scans every live-data entry on each comparison, matching entries to a site by
                // npmap id.
                for(LiveDataItemInfo info : mLiveDataItemInfos){
                    if(info.getNpmapId().equals(campingData1.getNpMapId())){
                        infos1.add(info);
                    }
                    if(info.getNpmapId().equals(campingData2.getNpMapId())){
                        infos2.add(info);
                    }
                }

                if(infos1.size() == 0 && infos2.size() == 0){
                    return 0;
                }
                if(infos1.size() == 0){
                    return 1;
                }
                if(infos2.size() == 0){
                    return -1;
                }

                LiveDataItemInfo infoToSort1 = getProperItem(infos1);
                LiveDataItemInfo infoToSort2 = getProperItem(infos2);

                int compareByClosedStatus = compareByClosedStatus(infoToSort1, infoToSort2);
                if (compareByClosedStatus == 0) {
                    int compareByFillDate = compareByFillDate(infoToSort1, infoToSort2);
                    return compareByFillDate;
                }

                return compareByClosedStatus;
            });

            new Handler(Looper.getMainLooper()).post(() -> {
                mSiteList.clear();
                mSiteList.addAll(sortedList);
                sortServicesByHealthcare(mSiteList);
                mAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    /**
     * With one entry it is returned as is; otherwise only the first two are compared and the one
     * updated later wins, with the first kept on a tie or a date parse failure.
     */
    private LiveDataItemInfo getProperItem(List<LiveDataItemInfo> infos){
        if(infos.size() == 1){
            return infos.get(0);
        }

        try {
            if(infos.get(1).getUpdatedAtDate().after(infos.get(0).getUpdatedAtDate())){
                return infos.get(1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return infos.get(0);
    }

    private int compareByClosedStatus(LiveDataItemInfo infoToSort1, LiveDataItemInfo infoToSort2)
    {
        // Equal closed status returns 0 so the fill date decides.
        if((infoToSort1.isClosed && infoToSort2.isClosed) || (!infoToSort1.isClosed && !infoToSort2.isClosed))
        {
            return 0;
        }
        else
        {
            if (!infoToSort1.isClosed)
            {
                return -1;
            }
            else
            {
                return 1;
            }
        }
    }

    /**
     * An entry counts as out of date when it has no fill datetime or its fill time is not today in
     * the device's time zone; any exception makes the pair compare as equal.
     */
    private int compareByFillDate(LiveDataItemInfo infoToSort1, LiveDataItemInfo infoToSort2)
    {
        try
        {
            boolean isInfo1OutOfDate = (infoToSort1.getFillDatetime() == null || DateUtils.isToday(infoToSort1.getFillTime().getTime()) == false);
            boolean isInfo2OutOfDate = (infoToSort2.getFillDatetime() == null || DateUtils.isToday(infoToSort2.getFillTime().getTime()) == false);

            // Both out of date, or neither, gives 0; only the first out of date gives 1, placing
            // it after; only the second gives -1.
            return (isInfo1OutOfDate && isInfo2OutOfDate) ? 0 : (isInfo1OutOfDate) ? 1 : (isInfo2OutOfDate) ? -1 : 0;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    private void showLocationAlert() {
        mLocationFirstTimeAccess = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.str_location_title));
        builder.setMessage(mContext.getResources().getString(R.string.str_location_body));
        builder.setNegativeButton(mContext.getResources().getString(R.string.str_location_dont_allow), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Only dismisses the dialog.
            }
        });
        // Opens the system location settings; the list is not re-sorted afterwards.
        builder.setPositiveButton(mContext.getResources().getString(R.string.str_location_allow), (dialog, which) -> {
            mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private float getDistanceTo(Location myLocation, Site s){
        Location loc = new Location("");
        loc.setLatitude(s.getCoordinate().getLatitude());
        loc.setLongitude(s.getCoordinate().getLongitude());
        // Location.distanceTo gives the straight-line distance in meters.
        return myLocation.distanceTo(loc);
    }

    public Site getSite(int pos)
    {
        // Position 2 maps to index 0; positions 0 and 1 are header rows, so only positions whose
        // view type is VIEW_SITE_ITEM should be passed.
        return mSiteList.get(pos - 2);
    }


    private Location getLastKnownLocation(LocationManager mLocationManager) {
        // Only enabled providers are asked.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // Returns null only when both fine and coarse location are missing.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null) {
                bestLocation = l;
            }
            // Keeps the fix with the smallest accuracy radius; the age of the fix is not weighed.
            if (l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Only replaces the reference; the visible list is rebuilt from it at the next suggested sort.
     */
    public void setSitesCollection(SitesCollection censusCollectionForPark){
       mSitesCollection = censusCollectionForPark;
    }
    /**
     * Takes effect at the next suggested sort; passing null makes that sort skip live-data
     * ordering.
     */
    public void setLiveDataItemInfos(List<LiveDataItemInfo> liveDataItemInfos){
        mLiveDataItemInfos = liveDataItemInfos;
    }

    private boolean mLocationFirstTimeAccess = true;

    /**
     * Sorts in place; Collections.sort is stable, so other sites keep their relative order, e.g.
     * [Ranger, City Clinic, Lodge, Healthcare Center] becomes [City Clinic, Healthcare Center,
     * Ranger, Lodge].
     */
    private void sortServicesByHealthcare(List<Site> siteList){
        if(mSitesCollection.getName().equalsIgnoreCase("emergency"))
        {
            Collections.sort(siteList, (site1, site2) -> {
                if (isHealthCare(site1.getName()) && isHealthCare(site2.getName())) {
                    return 0;
                }
                if (isHealthCare(site1.getName())) {
                    return -1;
                }
                if (isHealthCare(site2.getName())) {
                    return 1;
                }
                return 0;
            });
        }
    }

    private boolean isHealthCare(String s){
        // Substring match ignoring case, so "Urgent Clinic" and "Clinical Lab" both count.
        return s.toLowerCase().contains("healthcare") || s.toLowerCase().contains("clinic");
    }

    /**
     * Position 0 is the info row, position 1 the sort row, and every later position is a site.
     */
    public int getViewTypeByPosition(int position){
        if (position == 0){
            return VIEW_INFO_ITEM;
        }
        else if (position == 1){
            return VIEW_SORT_ITEM;
        }
        return VIEW_SITE_ITEM;
    }
}
