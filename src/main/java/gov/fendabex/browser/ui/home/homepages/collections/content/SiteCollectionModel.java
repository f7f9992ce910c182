/*
 * Keeps the list model behind a RecyclerView of sites, with an info row at position 0, a sort row
 * at position 1 and one row per site taken from a working copy of the collection's sites.
 * onSortUpdate chooses the order. The A–Z, nearby and live-data sorts each sort a copy on a
 * background thread, then post to the main looper to replace the shared list and notify the
 * adapter. The suggested order first restores the collection's own order and, when live data is
 * set, then reorders by closed status and fill date.
 */
package gov.fendabex.browser.ui.home.homepages.collections.content;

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
import gov.fendabex.browser.ui.widget.sort.SortBy;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.livedata.CampingData;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SiteCollectionModel {

/*----------------------------------------------------------------------------------------------------------------*
 | Logger                                                                                                         |
 *----------------------------------------------------------------------------------------------------------------*/

   private String               TAG                   = getClass().getSimpleName();

/*----------------------------------------------------------------------------------------------------------------*
 | Fields                                                                                                         |
 *----------------------------------------------------------------------------------------------------------------*/

   public final static int      VIEW_INFO_ITEM        = 0;
   public final static int      VIEW_SORT_ITEM        = 1;
   public final static int      VIEW_SITE_ITEM        = 2;

   /**
    * Notified after every reorder so the rows redraw; adapter positions are list indexes plus 2.
    */
   private RecyclerView.Adapter mAdapter;
   private Context              mContext;

   private SitesCollection      mSitesCollection;
   /**
    * Working copy in the current sort order, separate from the collection's list so reordering
    * never touches it.
    */
   private List<Site>           mSiteList;
   /**
    * May be null, in which case the suggested sort keeps the collection's order without live-data
    * reordering.
    */
   private List<LiveDataItemInfo> mLiveDataItemInfos;
   private boolean mLocationFirstTimeAccess = true;

   /**
    * Starts as SUGGESTED without sorting, so the first order shown is the collection's own.
    */
   private SortBy.SortItem mSortBy = SortBy.SortItem.SUGGESTED;


/*----------------------------------------------------------------------------------------------------------------*
 | Method                                                                                                         |
 *----------------------------------------------------------------------------------------------------------------*/

   public SiteCollectionModel(SitesCollection sitesCollection, RecyclerView.Adapter adapter, Context context, List<LiveDataItemInfo> liveDataItemInfos) {

      mAdapter = adapter;
      mContext = context;
      mLiveDataItemInfos = liveDataItemInfos;
      // Must run before getItemCount or getSite, which both read mSiteList.
      prepareSites(sitesCollection);

   }

   private void prepareSites(SitesCollection sitesCollection) {
      mSitesCollection = sitesCollection;
      mSiteList = new ArrayList<>();
      mSiteList.addAll(sitesCollection.getSites());
   }


   public int getItemCount() {

      // Two fixed rows come before the sites, so 3 sites give 5 items.
      return mSiteList.size() + 2;

   }

   /**
    * NEARBY and AZ start an asynchronous sort; every other value, SUGGESTED included, goes to
    * sortDefault, which sets SUGGESTED whatever was passed.
    */
   public void onSortUpdate(SortBy.SortItem sortBy) {

      if (sortBy == SortBy.SortItem.NEARBY) {
            sortNearby();
            setSortBy(sortBy);
      } else if (sortBy == SortBy.SortItem.AZ) {
            sortAz();
            setSortBy(sortBy);
      } else {
           setSortBy(sortBy);
           sortDefault();
      }

   }

   public SortBy.SortItem getSortBy() {
      return mSortBy;
   }

   public SiteCollectionModel setSortBy(SortBy.SortItem mSortBy) {
      this.mSortBy = mSortBy;
      return this;
   }

   private void sortAz() {

      // Sorting a copy off the main thread leaves mSiteList readable by the adapter until the
      // result is posted back.
      new Thread(() -> {

         List<Site> tmpSitesList = new ArrayList<>();
         tmpSitesList.addAll(mSiteList);

         // String.compareTo compares char values, so every upper-case initial sorts before any
         // lower-case one, e.g. "Zion" before "arches".
         Collections.sort(tmpSitesList, (s1, s2) -> {
            return s1.getName().compareTo(s2.getName());
         });

         // The swap and notify run on the main thread, where the adapter reads the list.
         new Handler(Looper.getMainLooper()).post(() -> {
            mSiteList.clear();
            mSiteList.addAll(tmpSitesList);
            setSortBy(SortBy.SortItem.AZ);
            notifyAfterSortingComplete();
         });

      }).start();

      // Runs at once, before the sorted list arrives, so the rows first redraw in the old order.
      mAdapter.notifyDataSetChanged();

   }

   private void notifyAfterSortingComplete() {
      // Starts at the sort row (1) and spans getItemCount()-1 rows to the end, e.g. 3 sites
      // refresh positions 1 to 4; skipped for zero or one site.
      if (mSiteList.size() > 1) mAdapter.notifyItemRangeChanged(1, getItemCount()-1);
   }

   /**
    * Unlike the other sorts, this resets mSiteList on the caller's thread before any background
    * work.
    */
   private void sortDefault() {
      mSiteList.clear();
      mSiteList.addAll(mSitesCollection.getSites());
      setSortBy(SortBy.SortItem.SUGGESTED);
      if (mLiveDataItemInfos == null) notifyAfterSortingComplete();
      else sortCollectionByLiveData();
   }

   private void sortCollectionByLiveData() {

      // The copy is taken before the thread starts, so the sort sees the suggested order as it
      // stood at the call.
      List<Site> tmpSitesList = new ArrayList<>(mSiteList);

      new Thread(() -> {

         // Sites with no camping data for this collection's name go last, then sites with no
         // matching live data items; among the rest, open sites come before closed ones and ties
         // fall to the fill-date check, e.g. open/closed gives -1.
         Collections.sort(tmpSitesList, (s1, s2) -> {

            CampingData campingData1 = s1.getCampingData(mSitesCollection.getName());
            CampingData campingData2 = s2.getCampingData(mSitesCollection.getName());

            if (campingData1 == null && campingData2 == null) return 0;
            if (campingData1 == null) return 1;
            if (campingData2 == null) return -1;

            List<LiveDataItemInfo> itemInfos1 = new ArrayList<>();
            List<LiveDataItemInfo> itemInfos2 = new ArrayList<>();

            // Each item is tested against both sites separately, so an item matching both ids
            // lands in both lists.
            for (LiveDataItemInfo i : mLiveDataItemInfos) {

               if (i.getNpmapId().equals(campingData1.getNpMapId())) {
                  itemInfos1.add(i);
               }

               if (i.getNpmapId().equals(campingData2.getNpMapId())) {
                  itemInfos2.add(i);
               }

            }

            if (itemInfos1.size() == 0 && itemInfos2.size() == 0) return 0;
            if (itemInfos1.size() == 0) return 1;
            if (itemInfos2.size() == 0) return -1;

            // getProperItem reduces each site's matches to its most recently updated entry before
            // comparing.
            int ret = compareByClosedStatus(getProperItem(itemInfos1), getProperItem(itemInfos2));

            if (ret == 0) ret = compareByFillDate(getProperItem(itemInfos1), getProperItem(itemInfos2));

            return ret;

         });


         new Handler(Looper.getMainLooper()).post(() -> {
            mSiteList.clear();
            mSiteList.addAll(tmpSitesList);
            mAdapter.notifyDataSetChanged();
         });

      }).start();

   }

   /**
    * Returns -1 when only i1 is open and 1 when only i2 is open; a matching status gives 0.
    */
   private int compareByClosedStatus(LiveDataItemInfo i1, LiveDataItemInfo i2) {

      if (i1.isClosed && i2.isClosed) return 0;
      else if (!i1.isClosed && !i2.isClosed) return 0;
      else if (!i1.isClosed) return -1;
      else return 1;

   }

   /**
    * A site filled today, or one with no fill datetime, sorts after one that is neither; two alike
    * compare equal. Any exception while reading the times makes the pair compare equal.
    */
   private int compareByFillDate(LiveDataItemInfo i1, LiveDataItemInfo i2) {

      try {

         boolean last1 = i1.getFillDatetime() == null || DateUtils.isToday(i1.getFillTime().getTime());
         boolean last2 = i2.getFillDatetime() == null || DateUtils.isToday(i2.getFillTime().getTime());
         // Boolean.compare orders false before true: last1 false and last2 true gives -1, so i1
         // sorts first.
         return Boolean.compare(last1, last2);

      } catch (Exception e) {
         e.printStackTrace();
      }

      return 0;

   }

   /**
    * Callers pass only non-empty lists. A single entry is returned as is; otherwise only the first
    * two are compared, the second winning only when strictly newer, and a parse failure falls back
    * to the first.
    */
   private LiveDataItemInfo getProperItem(List<LiveDataItemInfo> items) {

      if (items.size() == 1) return items.get(0);

      try {

         Date updatedAt = items.get(0).getUpdatedAtDate();

         return items.get(1).getUpdatedAtDate().after(updatedAt) ? items.get(1) : items.get(0);

      } catch (ParseException e) {
         e.printStackTrace();
      }

      return items.get(0);


   }

   /**
    * The location lookup runs on a background thread.
    */
   private void sortNearby() {

      new Thread(() -> {
         LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
         Location location = getLastKnownLocation(locationManager);

         // With no location the list keeps its order and the alert is posted to the main thread,
         // since dialogs must be built there.
         if (location == null) {

            new Handler(Looper.getMainLooper()).post(() -> showLocationAlert());

         } else {

            List<Site> tmpSitesList = new ArrayList<>();
            tmpSitesList.addAll(mSiteList);

            // Ascending by distance in meters from the found location, nearest first.
            Collections.sort(tmpSitesList, (s1, s2) -> {
               float distance1 = getDistanceTo(location, s1);
               float distance2 = getDistanceTo(location, s2);

               if (distance1 > distance2) return 1;
               if (distance1 < distance2) return -1;
               return 0;
            });

            new Handler(Looper.getMainLooper()).post(() -> {
               mSiteList.clear();
               mSiteList.addAll(tmpSitesList);
               mAdapter.notifyDataSetChanged();
            });
         }
      }).start();
   }

   /**
    * Clears mLocationFirstTimeAccess. "Don't allow" only closes the dialog, while "Allow" opens
    * the system location settings screen.
    */
   private void showLocationAlert() {

      mLocationFirstTimeAccess = false;

      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
      alertDialogBuilder.setTitle(mContext.getResources().getString(R.string.str_location_title));
      alertDialogBuilder
         .setMessage(mContext.getResources().getString(R.string.str_location_body))
         .setNegativeButton(mContext.getResources().getString(R.string.str_location_dont_allow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
         }).setPositiveButton(mContext.getResources().getString(R.string.str_location_allow), (d, w) -> {
            mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
      });

      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();

   }

   private float getDistanceTo(Location location, Site s1) {
      // The Location only carries the site's coordinates into distanceTo, so its provider name
      // plays no part.
      Location location1 = new Location("");
      location1.setLatitude(s1.getCoordinate().getLatitude());
      location1.setLongitude(s1.getCoordinate().getLongitude());
      return location.distanceTo(location1);
   }

   /**
    * Every position from 2 on is a site row.
    */
   public int getViewTypeByPosition(int position) {
      if (position == 0) return VIEW_INFO_ITEM;
      if (position == 1) return VIEW_SORT_ITEM;
      else return VIEW_SITE_ITEM;
   }

   public Site getSite(int position) {
      // Shifts past the two fixed rows: position 2 maps to index 0.
      return mSiteList.get(position - 2);
   }

   /**
    * Among enabled providers, returns the fix with the smallest accuracy radius. It returns null
    * when no provider has a fix, or when a provider is present and neither fine nor coarse
    * location is granted.
    */
   private Location getLastKnownLocation(LocationManager locationManager) {
      List<String> providers = locationManager.getProviders(true);
      Location bestLocation = null;
      for (String provider : providers) {
         // Without any location permission there is no location to return
         if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
         }
         Location l = locationManager.getLastKnownLocation(provider);
         if (l == null) {
            continue;
         }
         if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
            bestLocation = l;
         }
      }
      return bestLocation;
   }

   /**
    * Stores the list only; the order changes on the next onSortUpdate.
    */
   public void setLiveDataItemInfos(List<LiveDataItemInfo> liveDataItemInfos) {
      mLiveDataItemInfos = liveDataItemInfos;
   }

   /**
    * Stores the collection only; mSiteList is reloaded from it on the next suggested sort.
    */
   public void setSitesCollection(SitesCollection sitesCollection) {
      mSitesCollection = sitesCollection;
   }

}
