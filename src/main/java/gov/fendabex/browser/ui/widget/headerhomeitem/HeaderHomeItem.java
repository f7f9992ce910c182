/*
 * A collapsible home-screen header built on AppBarLayout. It binds park content, loads a top
 * background image (or falls back to black), shows offline-download progress and moves its offset
 * through a custom nested-scroll behavior. The offset listener created in init records mOffset,
 * fades the toolbar and rescales the background image. The behavior reads mOffset to decide
 * whether scrolls, flings and snaps go ahead, and it feeds animated offsets back through that same
 * listener. bindModel installs the behavior and the download observer, so expand and collapse
 * depend on it having run first; attach and detach re-subscribe and unsubscribe the same observer.
 */
package gov.fendabex.browser.ui.widget.headerhomeitem;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewHeaderHomeItemBinding;
import gov.fendabex.browser.ui.utils.animation.SpringItemAnimation;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.HomeModel;
import gov.fendabex.browser.viewmodel.Park;
import gov.fendabex.browser.viewmodel.model.common.Size;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;
import gov.fendabex.browser.viewmodel.model.image.ImageLoader;
import gov.fendabex.browser.viewmodel.model.offlinecontent.DownloadOfflineContentManager;
import gov.fendabex.browser.viewmodel.model.offlinecontent.IDownloadOfflineContentManagerObserver;

import org.jetbrains.annotations.NotNull;

public class HeaderHomeItem extends AppBarLayout {

    private HeaderHomeItemBehavior mBehavior;
    private IHomeHeaderListener mIHomeHeaderListener;

    /**
     * Last vertical offset from the listener: 0 when fully expanded and more negative as the
     * header collapses. The behavior compares it with getMinOffset and with -height/2.5.
     */
    private int mOffset;
    /**
     * Decides in updateProgressBar whether the bar is shown and advanced, or reset to 0 and
     * hidden.
     */
    private boolean mIsDownloading;

    private ViewHeaderHomeItemBinding mBinding;

    private OnOffsetChangedListener mOnOffsetChangedListener;
    /**
     * The manager and observer instance are kept so rebinding, attach and detach can unsubscribe
     * and subscribe the very same observer.
     */
    private DownloadOfflineContentManager mOfflineContentManager;
    private IDownloadOfflineContentManagerObserver mDownloadObserver;
    private SpringItemAnimation mSpringItemAnimation;

    private String TAG = getClass().getSimpleName();

    /**
     * Toggled by enableScroll; when false, onNestedScroll never forwards scrolls, whatever the
     * offset.
     */
    private boolean isScrollEnable = true;

    public HeaderHomeItem(Context context) {
        super(context);
        init();
    }

    public HeaderHomeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and added with addView at the end of init, after the
        // offset listener is registered.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_header_home_item, this, false);

        //start collapsed
        setExpanded(false);

        // AppBarLayout calls this on offset changes, and setHeaderTopBottomOffset also calls it
        // directly during animated moves.
        mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
            mOffset = verticalOffset;
            applyOffset(verticalOffset);

            //set background parallax scroll
            ImageView view = mBinding.ivBackground;

            Matrix matrix = new Matrix(view.getImageMatrix());

            // Without a drawable there is no intrinsic size to scale, so only the toolbar is
            // updated.
            if ( view.getDrawable() == null ) {
                return;
            }

            final float scale;
            final float translateX;
            final float translateY;
            final int drawableWidth = view.getDrawable().getIntrinsicWidth();
            final int drawableHeight = view.getDrawable().getIntrinsicHeight();
            final int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            final int viewHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());

            final CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) view.getLayoutParams();
            final float parallaxMultiplier = layoutParams.getParallaxMultiplier();

            // Aspect ratios are compared by cross-multiplying. Example: a 2000x1000 image in a
            // 1080x1920 view gives 2000*1920 > 1000*1080, so the image is relatively wider. At
            // offset 0, scale = 1920/1000 = 1.92 and translateX = (1080-3840)*0.5 = -1380, which
            // centres it horizontally. As the offset goes negative the scale shrinks with the
            // visible height, and translateY follows -offset*(1-parallax).
            if ( drawableWidth * viewHeight > drawableHeight * viewWidth ) {
                scale = (float) (viewHeight + verticalOffset) / (float) drawableHeight;
                translateX = (viewWidth - (drawableWidth * scale)) * 0.5f;
                translateY = (-verticalOffset) * (1 - parallaxMultiplier);
            } else {
                // Otherwise the image is fitted to the width and centred vertically, and the scale
                // does not depend on the offset.
                scale = (float) viewWidth / (float) drawableWidth;
                translateX = 0;
                translateY = (viewHeight - (drawableHeight * scale)) * 0.5f;
            }

            // The matrix is replaced only while the scaled width still covers the view. In the
            // example, offset -1000 gives scale 0.92 and width 1840 >= 1080, so it applies.
            // Otherwise the previous matrix stays.
            if ( viewWidth <= Math.round(drawableWidth * scale) ) {
                matrix.setScale(scale, scale);
                matrix.postTranslate(Math.round(translateX), Math.round(translateY));
                view.setImageMatrix(matrix);
            }
        };

        addOnOffsetChangedListener(mOnOffsetChangedListener);
        addView(mBinding.getRoot());
    }

    public void bindModel(Park park, View recyclerView, @NotNull IHomeHeaderListener listener) {
        //attach custom scroll behavior
        setHeaderBehavior();
        mIHomeHeaderListener = listener;
        mBinding.setContent(park.getParkContent());
        mBinding.cvSearch.setOnClickListener(view -> mIHomeHeaderListener.onSearchClick());


        int screenHeightPx = getResources().getDisplayMetrics().heightPixels;
        // Image and shadow take the full screen height, so a fully expanded header covers the
        // screen.
        mBinding.ivBackground.getLayoutParams().height = screenHeightPx;
        mBinding.shadow.getLayoutParams().height = screenHeightPx;

        SelectorHelper.applySelectorAlpha(mBinding.cvSearch, 0.5f);

        HomeModel model = park.getHomeModel();

        if ( model != null ) {
            ImageItem item = model.getTopImageItem();

            if ( item != null ) {
                // An image is requested at screen width by top_home_item_height. The spring touch
                // animation is only set up when a loader exists; every other path gets the black
                // background.
                ImageLoader loader = item.imageLoaderForSize(new Size(getResources().getDisplayMetrics().widthPixels,(int)getResources().getDimension(R.dimen.top_home_item_height)));
                if ( loader != null ) {
                    loader.load(mBinding.ivBackground);
                    initAnimation();
                } else {
                    setDefaultBackground();
                }
            } else {
                setDefaultBackground();
            }

        } else {
            setDefaultBackground();
        }

        // Runs on each bind; a previous observer is dropped inside before the new one is
        // subscribed.
        watchDownloadingProgress();

        //getting alerts while loading home screen
        if (!ParkMobileApplication.INSTANCE.getCurrentPark().getParkAlertsProvider().isHasAlerts() &&
                !ParkMobileApplication.INSTANCE.getCurrentPark().getParkAlertsProvider().isFetching()) {
            // A fetch starts only when the provider has no alerts and is not already fetching, so
            // repeated binds do not start duplicate requests.
            ParkMobileApplication.INSTANCE.getCurrentPark().getParkAlertsProvider().fetch();
        }
    }

    public void expand(View scrollView){
        mBehavior.expand(scrollView);
    }

    private void watchDownloadingProgress() {
        DownloadOfflineContentManager manager = ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager();
        // A progress above 0 means a download is already running before subscribing, so the bar is
        // shown at once; the same check repeats after subscribing.
        if(manager.getProgress() > 0) {
            mIsDownloading = true;
            updateProgressBar(manager);
        }
        // A rebound header replaces its observer; it follows the manager only while attached.
        if (mOfflineContentManager != null) {
            mOfflineContentManager.unsubscribe(mDownloadObserver);
        }
        mOfflineContentManager = manager;
        mDownloadObserver = new IDownloadOfflineContentManagerObserver(){

            @Override
            public void onDidStartDownloadingAssets(DownloadOfflineContentManager manager) {
                mIsDownloading = true;
                // Start events reset the bar to 0 first, because updateProgressBar only ever
                // raises the value.
                mBinding.progress.setProgress(0);
                updateProgressBar(manager);
            }

            @Override
            public void onDidFinishDownloadingAssets(DownloadOfflineContentManager manager) {

            }

            @Override
            public void onDidStartDownloadingMap(DownloadOfflineContentManager manager) {
                mIsDownloading = true;
                mBinding.progress.setProgress(0);
                updateProgressBar(manager);
            }

            @Override
            public void onDidFinishDownloadingMap(DownloadOfflineContentManager manager) {

            }

            @Override
            public void onCancelled(DownloadOfflineContentManager manager) {
                mIsDownloading = false;
                updateProgressBar(manager);
            }

            @Override
            public void onProgressUpdate(DownloadOfflineContentManager manager, float progress) {
                updateProgressBar(manager);
            }

            @Override
            public void onDownloadError(DownloadOfflineContentManager manager, String error) {
                mIsDownloading = false;
                updateProgressBar(manager);
            }

            @Override
            public void onDidFinishDownloading(DownloadOfflineContentManager manager) {
                mIsDownloading = false;
                updateProgressBar(manager);
            }
        };
        manager.subscribe(mDownloadObserver);
        if(manager.getProgress() > 0) {
            mIsDownloading = true;
            updateProgressBar(manager);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mOfflineContentManager stays null until bindModel has run, so an unbound header
        // subscribes to nothing.
        if (mOfflineContentManager != null) {
            mOfflineContentManager.subscribe(mDownloadObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOfflineContentManager != null) {
            mOfflineContentManager.unsubscribe(mDownloadObserver);
        }
    }

    private void updateProgressBar(@NotNull DownloadOfflineContentManager manager) {
        if(mIsDownloading) {
            if(mBinding.progress.getVisibility() == GONE) {
                mBinding.progress.setVisibility(VISIBLE);
            }

            // The bar only moves forward. The manager's percentage string is parsed as an int and
            // applied only if it is higher. Example: with the bar at 40, a report of 35 leaves it
            // at 40.
            if(mBinding.progress.getProgress() < Integer.parseInt(manager.toPercentage(manager.getProgress(), 0))) {
                mBinding.progress.setProgress(Integer.parseInt(manager.toPercentage(manager.getProgress(), 0)));
            }
        } else {
            // Reset to 0 so the next download starts from an empty bar.
            mBinding.progress.setProgress(0);
            mBinding.progress.setVisibility(GONE);
        }
    }

    private void setHeaderBehavior() {
        mBehavior = new HeaderHomeItemBehavior();

        // The cast needs the header's parent to be a CoordinatorLayout with its layout params
        // already set.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) getLayoutParams();
        lp.setBehavior(mBehavior);
    }

    private void initAnimation() {
        mSpringItemAnimation = new SpringItemAnimation(mBinding.ivBackground);
        mSpringItemAnimation.addViewToAnimationSet(mBinding.ivBackground);

        // Returning true consumes every touch on the image, so the spring animation gets the
        // events rather than the view's own touch handling.
        mBinding.ivBackground.setOnTouchListener((view, event) -> {
            mSpringItemAnimation.onTouch(event);
            return true;
        });
    }

    private void setDefaultBackground() {
        ColorDrawable drawable = new ColorDrawable(Color.BLACK);
        mBinding.ivBackground.setBackground(drawable);
    }

    private void applyOffset(int verticalOffset) {
        // Half the collapsing layout height plus the offset, as a percentage of that half.
        // Example: height 2000 gives a divisor of 1000/100 = 10. Offset 0 gives 100% and alpha 0,
        // while offset -1000 gives 0% and alpha 1. The integer divisor needs a layout at least 200
        // px tall.
        int offset = mBinding.collapsingLayout.getHeight() / 2 + verticalOffset;
        int offsetPercentage = offset / (mBinding.collapsingLayout.getHeight() / 2 / 100);

        mBinding.toolbar.setAlpha(1 - ((float) offsetPercentage / 100));

        // The toolbar is hidden only in the fully expanded state.
        if ( verticalOffset == 0 ) {
            mBinding.toolbar.setVisibility(GONE);
        } else {
            mBinding.toolbar.setVisibility(VISIBLE);
        }
    }

    /**
     * Both overlay views share one listener and are made clickable explicitly.
     */
    public void setOnBackgroundClickListener(View.OnClickListener listener) {
        mBinding.viewClick1.setClickable(true);
        mBinding.viewClick1.setOnClickListener(listener);

        mBinding.viewClick2.setClickable(true);
        mBinding.viewClick2.setOnClickListener(listener);
    }

    public void collapse(View scrollView, boolean needExpandHeader) {
        mBehavior.collapse(scrollView, needExpandHeader);
    }

    /**
     * onAlertIconClick receives the expand animation's duration, already tripled, before the 600
     * ms cap.
     */
    public interface IHomeHeaderListener {
        void onSearchClick();
        void onAlertIconClick(int duration);
    }

    public void enableScroll(boolean isScrollEnable) {
        this.isScrollEnable = isScrollEnable;
    }

    /**
     * An inner, non-static class, so it can read mOffset, mBinding and the listener of the header
     * that created it.
     */
    public class HeaderHomeItemBehavior extends AppBarLayout.Behavior {
        private float mParallaxMult;
        private boolean mIsInMotion;
        private ValueAnimator mOffsetAnimator;

        @SuppressLint("ClickableViewAccessibility")
        public HeaderHomeItemBehavior() {
            // Reads the parallax multiplier from the already inflated background, so it can only
            // run after init. The drag callback turns off dragging the header directly; only
            // nested scrolls and animations move it.
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mBinding.ivBackground.getLayoutParams();
            mParallaxMult = layoutParams.getParallaxMultiplier();

            setDragCallback(new DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }

        /**
         * This constructor sets neither the multiplier (it stays 0) nor the drag callback.
         */
        public HeaderHomeItemBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private int getMinOffset() {
            // The offset that leaves 200 dp of the header visible. Example: a 2400 px header with
            // 200 dp = 525 px gives -1875.
            return -(HeaderHomeItem.this.getHeight() - Utils.dpToPx(200, HeaderHomeItem.this.getContext()));
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View view, int type) {
            // When a nested scroll ends with the header more expanded than the minimum and no
            // animation running, it snaps.
            if (mOffset > getMinOffset() && !mIsInMotion) {
                snapToTop(HeaderHomeItem.this, view);
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed, int type) {

            //forbid to scroll when head is not collapsed enough
            if (mOffset < -(HeaderHomeItem.this.getHeight()/2.5) && isScrollEnable) {
                super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            }
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY,
                                     boolean consumed) {
            boolean canFling = true;
            // Flings pass through only once the header is at or past the minimum offset.
            if (mOffset > getMinOffset()) {
                canFling = false;
            }

            if (canFling) {
                return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
            }
            return false;
        }

        public void snapToTop(AppBarLayout child, View view) {
            final View firstChild = child.getChildAt(0);
            int minOffset = getMinOffset();
            int offset = firstChild.getBottom();
            // Target: the negated bottom of the first child plus its minimum height, clamped to
            // [minOffset, 0]. Example: bottom 2400 with minimum height 0 gives -2400, clamped to
            // -1875.
            offset = -offset + ViewCompat.getMinimumHeight(firstChild);
            int constrainedOffset = constrain(offset, minOffset, 0);
            animateOffsetTo(child, constrainedOffset, 0, view);
        }

        private void animateOffsetTo(AppBarLayout abl, int targetOffset, int type, View view) {
            int offset = targetOffset;

            // Duration = (distance/height + 1) * 150 ms. Example: from -1875 to 0 in a 2400 px
            // header gives (0.78 + 1) * 150, about 267 ms. Type 3 triples this to about 801 ms,
            // which is later capped at 600 ms.
            int duration = (int)((Math.abs((mOffset - offset) / (float)abl.getHeight()) + 1) * 150);

            if ( type != 0 ) {
                duration *= 3;
                // Only a full expand with a nonzero type, i.e. through expand(), notifies the
                // listener.
                if ( offset == 0 ) {
                    mIHomeHeaderListener.onAlertIconClick(duration);
                }
            }
            animateOffsetWithDuration(abl, offset, duration, view);
        }

        private void animateOffsetWithDuration(AppBarLayout abl, int offset, int duration, View view) {
            // This flag is cleared when no animation is needed or by a delayed callback below, so
            // onStopNestedScroll does not snap again while an animation runs.
            mIsInMotion = true;
            // Already at the target: any running animation is stopped and the motion flag cleared
            // at once.
            if (mOffset == offset) {
                if (mOffsetAnimator != null && mOffsetAnimator.isRunning()) {
                    mOffsetAnimator.cancel();
                }
                mIsInMotion = false;
                return;
            }
            if (mOffsetAnimator == null) {
                // One animator is reused. Its update listener captures the abl from the first
                // call.
                mOffsetAnimator = new ValueAnimator();
                mOffsetAnimator.setInterpolator(new DecelerateInterpolator());
                mOffsetAnimator.addUpdateListener(valueAnimator -> setHeaderTopBottomOffset(abl, (Integer)valueAnimator.getAnimatedValue()));
            } else {
                mOffsetAnimator.cancel();
            }

            //bound duration to 600
            if ( !mOffsetAnimator.isStarted() && !(!mOffsetAnimator.isStarted() && mOffsetAnimator.isRunning()) ) {
                // The animation runs from the current mOffset to the target for at most 600 ms.
                int actualDuration = Math.min(duration, 600);
                mOffsetAnimator.setDuration(actualDuration);
                mOffsetAnimator.setIntValues(mOffset, offset);
                mOffsetAnimator.start();
            }

            // When the target is not a RecyclerView, or its nested scrolling is already off, no
            // callback is posted and mIsInMotion is left set.
            if(view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                //disable recycle view scrolling until animation not end
                if(recyclerView.isNestedScrollingEnabled()) {
                    recyclerView.setNestedScrollingEnabled(false);
                    // The Handler is bound to the calling thread's looper. The delay matches the
                    // capped animation length, so scrolling resumes when the motion ends.
                    Handler handler = new Handler();
                    int delay;

                    delay = Math.min(duration, 600);
                    handler.postDelayed(() -> {
                        mIsInMotion = false;
                        ((RecyclerView) view).setNestedScrollingEnabled(true);
                    }, delay);
                }
            }
        }

        private void setHeaderTopBottomOffset(AppBarLayout abl, int newOffset) {
            int curOffset = getTopAndBottomOffset();
            // The clamp spans the whole int range, so any offset passes through unchanged.
            int constrainedOffset = constrain(newOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
            if (curOffset != constrainedOffset) {
                setTopAndBottomOffset(constrainedOffset);
                // The background moves by -offset times the multiplier. Example: offset -1000 with
                // multiplier 0.5 puts its top at 500, reached by shifting the difference from its
                // current top.
                int parallaxOffset = Math.round(-constrainedOffset * mParallaxMult);
                mBinding.ivBackground.offsetTopAndBottom(parallaxOffset - mBinding.ivBackground.getTop());
                // The same listener is called so mOffset, toolbar alpha and the image matrix
                // follow every animation frame.
                mOnOffsetChangedListener.onOffsetChanged(abl, constrainedOffset);
            }
        }

        public void expand(View view){
            // Type 3 triples the duration and, since the target is 0, triggers onAlertIconClick.
            animateOffsetTo(HeaderHomeItem.this, 0, 3, view);
        }

        public void collapse(View view, boolean needExpandHeader){
            // With needExpandHeader the header stops at the 200 dp minimum; otherwise it collapses
            // until only the toolbar's height remains.
            animateOffsetTo(HeaderHomeItem.this, needExpandHeader ? getMinOffset() : -getHeight() + mBinding.toolbar.getHeight(), 3, view);
        }

        /**
         * low is checked first, so when low exceeds high the result is low.
         */
        private int constrain(int amount, int low, int high) {
            if (amount < low) {
                amount = low;
            } else if (amount > high) {
                amount = high;
            }
            return amount;
        }
    }
}
