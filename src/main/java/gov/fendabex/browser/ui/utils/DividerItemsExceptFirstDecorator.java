package gov.fendabex.browser.ui.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider under every visible child except adapter position 0. It reserves the divider's height
 * under every item except adapter position 0.
 */
public class DividerItemsExceptFirstDecorator extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerItemsExceptFirstDecorator(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Index 0 is the first visible child, which is not always adapter position 0, so the
        // child at adapter position 0 is skipped instead, matching getItemOffsets.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params.getViewAdapterPosition() == 0) {
                continue;
            }
            // The divider sits just below the child's bottom margin and spans the parent's padded
            // width.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewAdapterPosition();
        // During removal the position can be NO_POSITION (-1), which falls to the else branch and
        // keeps the offset.
        if (position == 0) {
            outRect.setEmpty();
        } else {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }
}
