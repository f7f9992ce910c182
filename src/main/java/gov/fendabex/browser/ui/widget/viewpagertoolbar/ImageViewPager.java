/*
 * Horizontal pager over a list of media items, each shown as one image page sized to the screen
 * width. setItems copies the items into the pager's own list, creates the inner adapter on first
 * use and then jumps to the requested page. When a FragmentManager was supplied, tapping a page
 * opens PhotoPreviewDialog at that position and lets the dialog move this pager. Without one,
 * pages use a cropped layout and have no tap handler.
 */
package gov.fendabex.browser.ui.widget.viewpagertoolbar;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.photpreviewdialog.PhotoPreviewDialog;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.viewmodel.model.business.media.BaseMedia;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpager that displays group images (site media, tour media and so on)
 */

public class ImageViewPager extends ViewPager {

    private FragmentManager         mFragmentManager;
    private ImageViewPagerAdapter   mImageViewPagerAdapter;
    /**
     * The pager's own copy of the items; setItems clears and refills it, and the adapter reads it
     * for the count and the content.
     */
    private List<BaseMedia>         mGroupItemList = new ArrayList<>();

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<BaseMedia> items,
                         FragmentManager fragmentManager,
                         int defaultPosition) {
        // The caller's list is copied rather than kept, so later changes to it don't reach the
        // pager until setItems is called again.
        this.mGroupItemList.clear();
        this.mFragmentManager = fragmentManager;
        this.mGroupItemList.addAll(items);

        // The adapter is set only once; later calls reuse it and just notify it.
        if (mImageViewPagerAdapter == null) {
            mImageViewPagerAdapter = new ImageViewPagerAdapter();
            setAdapter(mImageViewPagerAdapter);
        }
        mImageViewPagerAdapter.notifyDataSetChanged();
        // Runs after the notify so the pager already knows the new item count.
        setCurrentItem(defaultPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from ViewPager's intercept logic is swallowed and reported
        // as not intercepted, so the event goes on to the child views.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ignore) {
            return false;
        }
    }

    private class ImageViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mGroupItemList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((View) object));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Whether a FragmentManager was passed to setItems picks the layout and decides
            // whether taps open the preview.
            View v;
            if (mFragmentManager != null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_photo, container, false);

                ImageView ivPhoto = v.findViewById(R.id.iv_content);
                // The dialog gets the whole list and this position; setCurrentItem is passed as
                // its callback so the dialog can set the pager's page.
                ivPhoto.setOnClickListener(view ->
                        PhotoPreviewDialog.newInstance(mGroupItemList, position, ImageViewPager.this::setCurrentItem)
                        .show(mFragmentManager, "photo_preview"));

                // The requested size is the screen width by half of it, e.g. a width of 1080 px
                // gives 1080 x 540; every item must be a MediaImage or the cast throws.
                ImageLoaderHelper.loadImage(
                        ivPhoto,
                        new Size(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels / 2),
                        (MediaImage) mGroupItemList.get(position));
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_crop, container, false);
                ImageView ivPhoto = v.findViewById(R.id.iv_content);
                ImageLoaderHelper.loadImage(
                        ivPhoto,
                        new Size(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels / 2),
                        (MediaImage) mGroupItemList.get(position),
                        true);
            }
            // The page view is added to the container and returned as its own key, which
            // isViewFromObject checks by identity and destroyItem removes.
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Single-method callback declared here; inside this class its simple name hides ViewPager's
     * own OnPageChangeListener.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
