/*
 * Renders one site as a row by inflating a data-bound layout into this FrameLayout. bind sets the
 * row size, image and title, and sets the description subtitle only when no live data observer
 * exists, leaving the subtitle to bindLiveData in that case. bindLiveData shows a colored status
 * banner and writes fill times into the subtitle, or hides the banner and shows the description
 * when no live data is given.
 */
package gov.fendabex.browser.ui.home.homepages.collections.items;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewSiteCollectionsItemBinding;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.common.Size;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SiteItem extends FrameLayout {

/*----------------------------------------------------------------------------------------------------------------*
 | Fields                                                                                                         |
 *----------------------------------------------------------------------------------------------------------------*/

   ViewSiteCollectionsItemBinding mBinding;

/*----------------------------------------------------------------------------------------------------------------*
 | Method                                                                                                         |
 *----------------------------------------------------------------------------------------------------------------*/

    public SiteItem(@NonNull Context context) {
        super(context);
        inti();
    }

    public SiteItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inti();
    }

    public SiteItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inti();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SiteItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inti();
    }

    /**
     * Inflated with attachToRoot false and then added, so the binding's root becomes this view's
     * child.
     */
    private void inti() {
       mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_site_collections_item, this, false);

        addView(mBinding.getRoot());
    }

    public void bind(Site site, boolean hasLiveDataObserver) {

        // 75dp converted to pixels
        int heightInPx = (int) (getResources().getDisplayMetrics().density * 75.0F + 0.5);

        // The +0.5 rounds the dp value to the nearest pixel: density 2.0 gives (int)150.5 = 150
        // px. The row spans the full display width whatever this view's parent measures.
        mBinding.contentParent.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        mBinding.contentParent.getLayoutParams().height = heightInPx;

        // Requesting image
        ImageLoaderHelper.loadImage(mBinding.ivSite, new Size(heightInPx, heightInPx), site);

        // Set title and subtitle
        mBinding.tvTitle.setText(site.getName());
        // When an observer exists, the subtitle is left for bindLiveData to fill.
        if (!hasLiveDataObserver) mBinding.tvSubtitle.setText(site.getSiteDescriptionPreview());

    }

   /**
    * Hides the banner only; the subtitle keeps its current text.
    */
   public void hideLiveDataLable() {
      mBinding.rlLivedataHolder.setVisibility(View.GONE);
   }

   public void bindLiveData(Site site, List<LiveDataItemInfo> liveDataItemInfos, boolean isLiveDataUpToDate) {

       // With no live data the row falls back to the plain description and a hidden banner.
       if (liveDataItemInfos == null || liveDataItemInfos.size() == 0) {
          mBinding.rlLivedataHolder.setVisibility(View.GONE);
          mBinding.tvSubtitle.setText(site.getSiteDescriptionPreview());
          return;
       }

       mBinding.rlLivedataHolder.setVisibility(View.VISIBLE);

       // A failure in either step is only logged, so the banner stays visible with whatever status
       // was set before the failure.
       try {

          setStatus(getProperItem(liveDataItemInfos), isLiveDataUpToDate);
          setFillTime(site, liveDataItemInfos);

       } catch (Exception e) {
          e.printStackTrace();
       }

   }


   /**
    * With two or more entries, only the first two are read: both fill times show, the later one on
    * top; a null one shows only the other, and both null show the description. Any exception also
    * falls back to the description.
    */
   private void setFillTime(Site site, List<LiveDataItemInfo> liveDataItemInfos) {

      try {

         if (liveDataItemInfos.size() > 1) {

            Date firstFillTime = liveDataItemInfos.get(0).getFillTime();
            Date secondFillTime = liveDataItemInfos.get(1).getFillTime();

            if (firstFillTime == null && secondFillTime == null) {
               mBinding.tvSubtitle.setText(site.getSiteDescriptionPreview());
            } else if (secondFillTime == null) {
               mBinding.tvSubtitle.setText(getFillDateString(liveDataItemInfos.get(0).getFillTime()));
            } else if (firstFillTime == null) {
               mBinding.tvSubtitle.setText(getFillDateString(liveDataItemInfos.get(1).getFillTime()));
            } else if (firstFillTime.after(secondFillTime)) {
               mBinding.tvSubtitle.setText(getFillDateString(firstFillTime) + "\n" + getFillDateString(secondFillTime));
            } else {
               mBinding.tvSubtitle.setText(getFillDateString(secondFillTime) + "\n" + getFillDateString(firstFillTime));
            }

         } else {

            mBinding.tvSubtitle.setText(getFillDateString(liveDataItemInfos.get(0).getFillTime()));

         }
      } catch (Exception e) {
         e.printStackTrace();
         mBinding.tvSubtitle.setText(site.getSiteDescriptionPreview());
      }

   }

   /**
    * Today and yesterday use the time only, e.g. "Filled today by 3:05pm" ("PM" lowercased); other
    * days add the month/day from "MM/dd". The formatters are built on every call.
    */
   private String getFillDateString(Date ts) {

      SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mmaa", Locale.US);
      SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd", Locale.US);

      if (DateUtils.isToday(ts.getTime())) {
         return "Filled today by " + timeFormatter.format(ts).toLowerCase();
      } else if (Utils.isYesterday(ts.getTime())) {
         return "Filled yesterday by " + timeFormatter.format(ts).toLowerCase();
      } else {
         return "Filled " + dateFormatter.format(ts) + " at " + timeFormatter.format(ts).toLowerCase();
      }

   }


   /**
    * A single entry is returned as is; otherwise the second wins only when strictly newer, and a
    * parse failure falls back to the first.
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
    * Closed wins over Full, and Full needs a fill time dated today; everything else shows Open.
    * When the data is not up to date, the offline color replaces the status color but the text
    * stays, and the icon changes to offline. Exceptions reach bindLiveData, which logs them.
    */
   private void setStatus(LiveDataItemInfo liveDataItemInfo, boolean isLiveDataUpToDate) throws Exception{

      if (liveDataItemInfo.isClosed) {
         mBinding.rlLivedataHolder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray_banner_color));
         mBinding.tvLivedataStatus.setText("Closed");
      } else if (liveDataItemInfo.getFillDatetime() != null && DateUtils.isToday(liveDataItemInfo.getFillTime().getTime())) {
         mBinding.rlLivedataHolder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_camping_full));
         mBinding.tvLivedataStatus.setText("Full");
      } else {
         mBinding.rlLivedataHolder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_camping_available_status));
         mBinding.tvLivedataStatus.setText("Open");
      }

      if (!isLiveDataUpToDate) {
         mBinding.rlLivedataHolder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_camping_offline));
         mBinding.tvLivedataStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_livedata_offline_small, 0);
      } else {
         mBinding.tvLivedataStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_livedata_online_small, 0);
      }

   }

}
