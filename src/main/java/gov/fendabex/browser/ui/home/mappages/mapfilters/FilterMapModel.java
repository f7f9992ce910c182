/*
 * Builds and holds the rows of the map filter list and the single selected filter. On construction
 * it reads the current park from the application singleton. A few fixed home features become
 * alphabetically sorted filter rows. If a "Services" home item exists, these are followed by a
 * header and that feature's service groups, also sorted. FilterListView reads the rows through
 * getItem and getCount and gives the model its adapter, which setSelected uses to redraw the old
 * and new selected rows.
 */
package gov.fendabex.browser.ui.home.mappages.mapfilters;

import android.content.Context;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.HomeItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.RoadClosuresRepository;
import gov.fendabex.browser.viewmodel.model.features.FeatureAllServices;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FilterMapModel {
  private List<FilterItem> mFilterItems = new ArrayList<>();

  /**
   * Matched against rows by title rather than identity, both in FilterItem.isSelected and in
   * setSelected's fallback search.
   */
  private FilterMapModel.FilterItem mSelectedFilter;

  private FilterListView.FilterListAdapter mAdapter;

  /**
   * Titles of the home items that may become main filter rows; a home item whose title is not
   * listed here gets no row.
   */
  private List<String> mMainFilters = new ArrayList<>();

  private Context mContext;

  public FilterMapModel(Context context, @Nullable FilterItem selectedItem) {
    mContext = context;
    mSelectedFilter = selectedItem;
    prepareItems();
  }

  public void setAdapter(FilterListView.FilterListAdapter adapter) {
    mAdapter = adapter;
  }

  public static class FilterItem {

    private boolean mIsHolder;
    private String mTitle;


    public FilterItem(boolean isHolder, String title) {
      mIsHolder = isHolder;
      mTitle = title;
    }

    public boolean isHolder() {
      return mIsHolder;
    }

    public String getTitle() {
      return mTitle;
    }

    /**
     * Equality is by title only, so two distinct items with the same title count as the same
     * filter.
     */
    public boolean isSelected(FilterItem filterItem) {
      return filterItem.getTitle().equals(mTitle);
    }
  }

  /**
   * Filled before the dialog binds the list, so its rows and the current selection are there.
   */
  private void prepareItems() {
    mMainFilters.clear();
    mMainFilters.add("What to See");
    // "Road Closures" is offered only when the repository returns road data for the current park's
    // content.
    if (RoadClosuresRepository.getInstance()
            .getRoadsLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()) != null) {
      mMainFilters.add("Road Closures");
    }
    mMainFilters.add("Restrooms");
    mMainFilters.add("Parking");
    mMainFilters.add("Wheelchair Access");
    HomeItem servicesFeature = null;
    List<HomeItem> items = ParkMobileApplication.INSTANCE.getCurrentPark().getHomeModel().getHomeItemsProvider().getAllHomeItems();
    List<FilterItem> servicesList = new ArrayList<>();
    // If several home items are titled "Services", the last one is kept.
    for (HomeItem item : items) {
      if (item.getTitle().equals("Services")) {
        servicesFeature = item;
      }
      if (mMainFilters.contains(item.getTitle())) {
        mFilterItems.add(new FilterItem(false,
                                        item.getTitle()));
      }
    }
    // Sorting uses case-sensitive String.compareTo, which gives, for example, Parking, Restrooms,
    // Road Closures, What to See, Wheelchair Access. It happens before the header is appended, so
    // service rows always follow the main filters.
    Collections.sort(mFilterItems, (item1, item2) -> item1.getTitle().compareTo(item2.getTitle()));

    if (servicesFeature != null) {
      mFilterItems.add(new FilterItem(true,
                                      mContext.getString(R.string.str_services)));
      // The first item of the Services group is cast to FeatureAllServices, and each of its groups
      // becomes one service row.
      for (Group group : ((FeatureAllServices) servicesFeature.getGroup().getItems().get(0)).getGroups()) {
        servicesList.add(new FilterItem(false,
                                        group.getTitle()));
      }
      Collections.sort(servicesList, (item1, item2) -> item1.getTitle().compareTo(item2.getTitle()));
      mFilterItems.addAll(servicesList);
    }

    // The first row becomes the selection, replacing the item passed to the constructor. At least
    // one row must exist here, or get(0) throws IndexOutOfBoundsException.
    mSelectedFilter = mFilterItems.get(0);
  }

  int getCount() {
    return mFilterItems.size();
  }

  FilterItem getSelectedFilter() {
    return mSelectedFilter;
  }

  public FilterItem getItem(int position) {
    return mFilterItems.get(position);
  }

  /**
   * A null item is ignored. Otherwise the previous and new selected rows are both notified so
   * their checkboxes rebind, which requires the adapter to be set first.
   */
  public void setSelected(FilterItem selectedItem) {
    if (selectedItem != null) {
      if (mSelectedFilter != null) {
        int prevFilterPosition;
        prevFilterPosition = mFilterItems.indexOf(mSelectedFilter);
        // Fall back to matching by title when the previous filter is a different instance
        if (prevFilterPosition == -1) {
          for (FilterItem item : mFilterItems) {
            if (item.mTitle.equals(mSelectedFilter.mTitle)) {
              prevFilterPosition = mFilterItems.indexOf(item);
              break;
            }
          }
        }
        mAdapter.notifyItemChanged(prevFilterPosition);
      }
      mSelectedFilter = selectedItem;
      int selectedFilterPosition = mFilterItems.indexOf(mSelectedFilter);
      mAdapter.notifyItemChanged(selectedFilterPosition);
    }
  }
}
