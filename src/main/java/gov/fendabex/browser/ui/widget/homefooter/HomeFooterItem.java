/*
 * Builds a footer that holds one clickable entry per HomeItem. Every constructor calls init, which
 * inflates the container layout once. applyFooterList then inflates a row per item, binds the item
 * to it and appends the row to the container's parentFooter. Each call appends to whatever rows
 * are already there. A row click first sends an analytics event and then asks the home sub-flow
 * router to navigate by the item's group.
 */
package gov.fendabex.browser.ui.widget.homefooter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ItemHomeFooterListItemBinding;
import gov.fendabex.browser.databinding.ViewHomeFooterBinding;
import gov.fendabex.browser.ui.widget.homeitem.HomeItemModel;
import gov.fendabex.browser.viewmodel.HomeItem;

import java.util.List;

public class HomeFooterItem extends LinearLayout {

    private HomeItemModel mModel;
    private ViewHomeFooterBinding mBinding;

    public HomeFooterItem(Context context) {
        super(context);
        init();
    }

    public HomeFooterItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeFooterItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeFooterItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // attachToRoot is false, so the inflated root is added explicitly by the next line rather
        // than by the inflater.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_home_footer, this, false);
        addView(mBinding.getRoot());
    }

    public void applyFooterList(List<HomeItem> footerItems) {

        for (HomeItem item : footerItems) {
            // The row is inflated against this view for layout params but not attached, because it
            // belongs inside mBinding.parentFooter and not directly under this layout.
            ItemHomeFooterListItemBinding bnd = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_home_footer_list_item, this, false);
            bnd.setItem(item);
            bnd.getRoot().setOnClickListener((view) -> {

                // The tracker and current park are looked up at click time, so the event carries
                // the park code that is current when the row is tapped.
                Tracker t = ParkMobileApplication.INSTANCE.getDefaultTracker();
                t.send(new HitBuilders.EventBuilder()
                        .setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                        .setLabel(item.getTitle())
                        .setAction("Home tile pressed")
                        .build());

                // Navigation runs only after the analytics event has been handed to the tracker.
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().resolveNavigation(item.getGroup());
            });

            mBinding.parentFooter.addView(bnd.getRoot());
        }
    }
}
