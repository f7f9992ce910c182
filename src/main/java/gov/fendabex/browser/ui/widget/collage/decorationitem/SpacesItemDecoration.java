/*
 * Gives each item of a three-column RecyclerView grid its spacing. The column comes from the
 * item's layout position modulo 3, and each row gets a bottom gap of `space` with no top gap.
 */
package gov.fendabex.browser.ui.widget.collage.decorationitem;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private double space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Total horizontal padding per item, split by column. For example, space 12 gives
        // leftRight 16: the left column gets 12 and 4, the center gets 8 and 8, and the right
        // column gets 4 and 12. The outer edges keep the full space while every item takes the
        // same total width.
        final double leftRight = space * 4.0/3.0;

        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            // left col
            outRect.left = (int) space;
            outRect.right = (int) (leftRight - space);
        } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
            // center col
            outRect.left = (int) (leftRight/2.0);
            outRect.right = (int) (leftRight/2.0);
        } else {
            // right col
            outRect.left = (int) (leftRight - space);
            outRect.right = (int) space;
        }

        outRect.top = 0;
        outRect.bottom = (int) space;
    }
}
