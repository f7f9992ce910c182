/*
 * Builds the rows of a RecyclerView for one Group: a header row, one row per site collection in
 * the group, then a footer row. The constructor copies the group's items. getItemCount and
 * getItemViewType work out each row's role from its position. onCreateViewHolder inflates the
 * layout for that role. onBindViewHolder binds the header to the whole group and binds each item
 * row to the entry one index before its position. Tapping an item row asks the app's router to
 * show that collection.
 */
package gov.fendabex.browser.ui.home.homepages.intermediategroup.intermediateb;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ItemViewGroupHeaderBinding;
import gov.fendabex.browser.databinding.ItemViewSiteCollectionBinding;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter powering {@link IntermediateBFragment}.
 */
public class IntermediateBAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * getItemViewType picks these by position alone; the three values only need to differ from each
   * other.
   */
  private static final int VIEW_HEADER_ITEM = 0;

  private static final int VIEW_SITE_COLLECTIONS = 1;

  private static final int VIEW_FOOTER_ITEM = 2;

  private Group mGroup;

  private List<GroupItem> mGroupItemList;

  private LayoutInflater mLayoutInflater;

  private Context mContext;

  IntermediateBAdapter(Group mGroup, Context context) {
    this.mGroup = mGroup;
    prepareGroup(mGroup);
    mLayoutInflater = LayoutInflater.from(context);
    mContext = context;
  }

  /**
   * Copies the group's items into a new list, so later changes to the group's own list are not
   * seen by this adapter; a null group throws here.
   */
  private void prepareGroup(Group group) {
    mGroupItemList = new ArrayList<>();
    mGroupItemList.addAll(group.getItems());
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder viewHolder;

    // Each layout is inflated with attachToParent false because RecyclerView attaches the holder's
    // view itself.
    if (viewType == VIEW_SITE_COLLECTIONS) {
      ItemViewSiteCollectionBinding binding = DataBindingUtil.inflate(mLayoutInflater,
          R.layout.item_view_site_collection, parent, false);

      viewHolder = new SitesCollectionViewHolder(binding);
    } else if (viewType == VIEW_HEADER_ITEM) {

      ItemViewGroupHeaderBinding binding =
          DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_group_header, parent, false);

      viewHolder = new GroupHeaderHolder(binding);
    } else if (viewType == VIEW_FOOTER_ITEM) {

      ViewDataBinding binding =
          DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_group_footer, parent, false);

      viewHolder = new GroupFooterHolder(binding.getRoot());
    } else {
      // Reached only when a view type other than the three constants is passed in.
      throw new RuntimeException("No such view type");
    }

    return viewHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Item rows sit one below the header, so position 1 reads list index 0. Every group item is
    // cast to SitesCollection, and any other GroupItem type throws ClassCastException here.
    if (SitesCollectionViewHolder.class.isInstance(holder)) {
      ((SitesCollectionViewHolder) holder).bindModel(
          (SitesCollection) mGroupItemList.get(position - 1));
    } else if (GroupFooterHolder.class.isInstance(holder)) {
      // nothing to bind in footer
    } else if (GroupHeaderHolder.class.isInstance(holder)) {
      ((GroupHeaderHolder) holder).bindModel();
    }
  }

  @Override public int getItemViewType(int position) {
    // With 2 items the count is 4: position 0 is the header, 1 and 2 are the items and 3 is the
    // footer. An empty group still gives a header at 0 and a footer at 1.
    if (position == 0) {
      return VIEW_HEADER_ITEM;
    } else if (position == getItemCount() - 1) {
      return VIEW_FOOTER_ITEM;
    } else {
      return VIEW_SITE_COLLECTIONS;
    }
  }

  @Override public int getItemCount() {
    // group items plus header and footer
    return mGroupItemList.size() + 2;
  }

  private class SitesCollectionViewHolder extends RecyclerView.ViewHolder {

    private ItemViewSiteCollectionBinding mBinding;

    SitesCollectionViewHolder(ItemViewSiteCollectionBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
    }

    /**
     * Holders are recycled, so the click listener is set on every bind. setOnClickListener
     * replaces the previous listener, so a reused view always opens the collection it currently
     * shows.
     */
    private void bindModel(final SitesCollection sitesCollection) {
      mBinding.homeItem.bindModel(sitesCollection);
      SelectorHelper.applySelectorAlpha(mBinding.homeItem, 0.5f);

      mBinding.homeItem.setOnClickListener(v -> {
        ParkMobileApplication.INSTANCE.getParkRouter()
            .getHomeSubFlowFragmentRouter()
            .showSiteCollection(sitesCollection);
      });
    }

  }

  private class GroupHeaderHolder extends RecyclerView.ViewHolder {

    private ItemViewGroupHeaderBinding mBinding;

    GroupHeaderHolder(ItemViewGroupHeaderBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
    }

    /**
     * The header shows the group held by the outer adapter, not a per-position item, so every
     * header bind shows the same data.
     */
    private void bindModel() {
      mBinding.headerGroup.bindModel(mGroup);
    }

  }

  /**
   * The footer carries no data, and onBindViewHolder leaves it unchanged.
   */
  private class GroupFooterHolder extends RecyclerView.ViewHolder {

    GroupFooterHolder(View view) {
      super(view);
    }

  }

  private SpannableString buildViewMapSpannable() {

    final SpannableString ss = new SpannableString("View map");

    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#4E8260"));

    ss.setSpan(new ClickableSpan() {
      @Override public void onClick(View widget) {
        if (mContext instanceof HomeActivity) {
          ((HomeActivity) mContext).moveToMap();
        }
      }

      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }
    }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    ss.setSpan(foregroundSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return ss;
  }

}
