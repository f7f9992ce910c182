/*
 * Wraps an ImageViewPager from a data-bound layout inside a FrameLayout and forwards header media
 * to it, always starting at the first page.
 */
package gov.fendabex.browser.ui.widget.viewpagertoolbar;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import gov.fendabex.browser.databinding.ViewExpandableToolbarBinding;
import gov.fendabex.browser.viewmodel.model.business.media.BaseMedia;

import java.util.List;

/**
 * View pager that displays groups of images (site media, tour media and so on)
 */

public class ViewPagerToolbar extends FrameLayout {

    private ViewExpandableToolbarBinding mBinding;

    public ViewPagerToolbar(Context context) {
        super(context);
        init();
    }

    public ViewPagerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and then added explicitly, so the binding root becomes
        // this frame's child.
        mBinding = ViewExpandableToolbarBinding.inflate(LayoutInflater.from(getContext()),
                this, false);
        addView(mBinding.getRoot());
    }

    public void bindHeaderItems(List<BaseMedia> headerItems, FragmentManager fragmentManager) {
        // Passing a non-null FragmentManager enables the tap-to-preview dialog in the pager.
        mBinding.ivPager.setItems(headerItems, fragmentManager, 0);
    }
}
