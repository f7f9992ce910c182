/*
 * Lays out its children as a square collage: every child except the last is an image tile arranged
 * by tile count, and the last child is an overlay strip 70 dp high pinned to the bottom edge.
 * onMeasure and onLayout apply the same grid for each count, with mInnerPadding as the gap between
 * tiles. createCollage renders the measured view into a bitmap and passes it to a callback the
 * caller supplies. At least one child is needed, since the last one is always treated as the
 * overlay.
 */
package gov.fendabex.browser.ui.widget.collage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import gov.fendabex.browser.R;

public class CollageLayout extends FrameLayout{

    /**
     * Overlay height in dp, converted to pixels with the system display density at measure and
     * layout time; at density 2 it is 140 px.
     */
    private static final int OVERLAY_HEIGHT_DP = 70;

    /**
     * Gap in pixels between neighbouring tiles; defaults to 2 dp and can be set through the
     * innerPadding styled attribute.
     */
    private int mInnerPadding = 0;

    public CollageLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CollageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CollageLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CollageLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // The default uses the system display density, not the context's; at density 3 this is 6
        // px. The styled value below replaces it when attributes are given.
        mInnerPadding = (int) (2 * Resources.getSystem().getDisplayMetrics().density);
        if (attrs != null){
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CollageLayout,
                    0,0
            );

            try {
                mInnerPadding = a.getDimensionPixelSize(R.styleable.CollageLayout_innerPadding,
                        (int) (2 * Resources.getSystem().getDisplayMetrics().density));
            }
            finally {
                // The TypedArray is recycled even if reading the dimension throws.
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = 0;
        int heightSize = 0;

        // An UNSPECIFIED mode leaves the size at 0, which makes the square side 0 as well.
        if (widthMode == MeasureSpec.EXACTLY
                || widthMode == MeasureSpec.AT_MOST){
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (heightMode == MeasureSpec.EXACTLY
                || heightMode == MeasureSpec.AT_MOST){
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }

        // the collage is always square
        heightSize = Math.min(heightSize, widthSize);
        // The smaller side wins, so a 400 by 300 spec yields a 300 by 300 collage.
        widthSize = heightSize;

        // The last child is the overlay and is measured separately after the loop, so only the
        // children before it count as tiles.
        int childCount = getChildCount() - 1;
        View child;
        for(int i = 0; i < childCount; i++){
            child = getChildAt(i);
            int childWidthMeasureSpec = 0;
            int childHeightMeasureSpec = 0;

                // Tile sizes by count: 4 gives a 2x2 grid, 3 gives a full-width top half over two
                // bottom quarters, 2 gives two stacked full-width halves, 1 fills the padded area,
                // and any other count measures tiles at 0 by 0. Example: side 300, no padding and
                // gap 4 give quarters of (300 - 4) / 2 = 148 px.
                switch (childCount){
                    case 4:
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((widthSize
                                - getPaddingLeft() - getPaddingRight() - mInnerPadding) / 2, MeasureSpec.EXACTLY);
                        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((heightSize
                                - getPaddingBottom() - getPaddingTop()
                                - mInnerPadding) / 2, MeasureSpec.EXACTLY);
                        break;
                    // In the three-tile case only the first tile spans the full padded width; both
                    // rows are half the height minus the gap.
                    case 3:
                        if (i == 0) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize
                                    - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((heightSize
                                    - getPaddingBottom() - getPaddingTop()
                                    - mInnerPadding) / 2, MeasureSpec.EXACTLY);
                        }
                        else{
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((widthSize
                                    - getPaddingLeft() - getPaddingRight() - mInnerPadding) / 2, MeasureSpec.EXACTLY);
                            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((heightSize
                                    - getPaddingBottom() - getPaddingTop()
                                    - mInnerPadding) / 2, MeasureSpec.EXACTLY);
                        }
                        break;
                    case 2:
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize
                                - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((heightSize
                                - getPaddingBottom() - getPaddingTop()
                                - mInnerPadding) / 2, MeasureSpec.EXACTLY);
                        break;
                    case 1:
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize
                                - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize
                                - getPaddingBottom() - getPaddingTop(), MeasureSpec.EXACTLY);
                        break;
                    default:
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
                        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
                        break;
                }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // The overlay spans the padded width at a fixed height, whatever the size of the square.
        int dp = (int) (OVERLAY_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density);

        child = getChildAt(childCount);
        child.measure(MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dp, MeasureSpec.EXACTLY));

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount() - 1;
        View child;

        int imageTop = 0;
        int imageLeft = 0;
        int imageRight = 0;
        int imageBottom = 0;

        // Bounds passed to child.layout are relative to this view, so only the size of the given
        // rectangle is used.
        final int width = r - l;
        final int height = b - t;

        for (int i = 0; i < childCount; i ++){
            child = getChildAt(i);

            // Positions mirror the sizes from onMeasure: a tile ending at (width - gap) / 2 and
            // the next starting at (width + gap) / 2 leave the gap between them. With width 300
            // and gap 4 the left tile spans 0 to 148 and the right one 152 to 300. For counts
            // outside 1 to 4 no case matches, the bounds keep their zero starting values, and each
            // tile is laid out empty.
            switch (childCount){
                case 4:
                    switch (i){
                        case 0:
                            imageLeft = getPaddingLeft();
                            imageRight = (width - mInnerPadding) / 2;
                            imageTop = getPaddingTop();
                            imageBottom = (height - mInnerPadding) / 2;
                            break;
                        case 1:
                            imageLeft = ((width + mInnerPadding) / 2);
                            imageRight = width - getPaddingRight();
                            imageTop = getPaddingTop();
                            imageBottom = (height - mInnerPadding) / 2;
                            break;
                        case 2:
                            imageLeft = getPaddingLeft();
                            imageRight = (width - mInnerPadding) / 2;
                            imageTop = (height + mInnerPadding) / 2;
                            imageBottom = height - getPaddingBottom();
                            break;
                        case 3:
                            imageLeft = ((width + mInnerPadding) / 2);
                            imageRight = width - getPaddingRight();
                            imageTop = (height + mInnerPadding) / 2;
                            imageBottom = height - getPaddingBottom();
                            break;
                    }

                    break;
                case 3:
                    // Three tiles: the first takes the full top half, and the other two split the
                    // bottom half left and right.
                    switch (i){
                        case 0:
                            imageLeft = getPaddingLeft();
                            imageRight = width - getPaddingRight();
                            imageTop = getPaddingTop();
                            imageBottom = (height - mInnerPadding) / 2;
                            break;
                        case 1:
                            imageTop = (height + mInnerPadding) / 2;
                            imageBottom = height - getPaddingBottom();
                            imageLeft = getPaddingLeft();
                            imageRight = (width - mInnerPadding) / 2;
                            break;
                        case 2:
                            imageTop = (height + mInnerPadding) / 2;
                            imageBottom = height - getPaddingBottom();
                            imageLeft = ((width + mInnerPadding) / 2);
                            imageRight = width - getPaddingRight();
                            break;
                    }
                    break;
                // Two tiles share the full padded width and are stacked, top then bottom, with the
                // gap between them.
                case 2:
                    imageLeft = getPaddingLeft();
                    imageRight = width - getPaddingRight();

                    if (i == 0) {
                        imageTop = getPaddingTop();
                        imageBottom = (height - mInnerPadding) / 2;
                    }
                    else {
                        imageTop = (height + mInnerPadding) / 2;
                        imageBottom = height - getPaddingBottom();
                    }
                    break;
                case 1:
                    imageTop = getPaddingTop();
                    imageLeft = getPaddingLeft();
                    imageRight = width - getPaddingRight();
                    imageBottom = height - getPaddingBottom();
                    break;
            }

            child.layout(imageLeft, imageTop, imageRight, imageBottom);
        }

        // The overlay fills the bottom strip of overlay height inside the padding, and it is drawn
        // over the tiles because it is the last child.
        int dp = (int) (OVERLAY_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density);
        child = getChildAt(childCount);
        imageTop = height - getPaddingBottom() - dp;
        imageLeft = getPaddingLeft();
        imageRight = width - getPaddingRight();
        imageBottom = height - getPaddingBottom();
        child.layout(imageLeft, imageTop, imageRight, imageBottom);
    }

    /**
     * Renders the view at its current measured size into a new ARGB_8888 bitmap and hands it to
     * the callback synchronously; a null callback does nothing. It must run after measurement,
     * since Bitmap.createBitmap throws for a zero width or height.
     */
    public void createCollage(ICollageCreate collageCreate){
        if(collageCreate != null) {
            Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            draw(canvas);
            collageCreate.onCollageReady(bitmap);
        }
    }

    /**
     * Receives the rendered collage bitmap from createCollage within the same call.
     */
    public interface ICollageCreate{
        void onCollageReady(Bitmap bitmap);
    }
}
