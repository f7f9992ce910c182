package gov.fendabex.browser.ui.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import gov.fendabex.browser.ui.home.homepages.homeitems.HomePageAdapter;

/**
 * Gives every item equal spacing on all four sides and pads the RecyclerView by the same amount.
 * The gap between items then equals the gap at the edges.
 */
public class DoubleSpacingHandleDecorator extends RecyclerView.ItemDecoration {

    private int halfSpace;

    public DoubleSpacingHandleDecorator(int spacing) {
        // Uses integer division. A spacing of 10 gives 5 per side, so adjacent items are 5 + 5
        // = 10 apart and the edges are also 5 + 5 = 10. An odd 11 also gives 5.
        halfSpace = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null && parent.getAdapter() instanceof HomePageAdapter) {
            // A null divider position means the adapter has no divider row, so every item gets the
            // normal spacing.
            Integer dividerPosition = ((HomePageAdapter) parent.getAdapter()).getViewHomeInfoDividerPosition();
            if (dividerPosition != null) {
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == dividerPosition) {
                    // the divider item gets no spacing
                    setSpacing(outRect, parent, 0);
                } else {
                    setSpacing(outRect, parent, halfSpace);
                }
            } else {
                setSpacing(outRect, parent, halfSpace);
            }
        } else {
            setSpacing(outRect, parent, halfSpace);
        }
    }

    private void setSpacing(Rect outRect, RecyclerView parent, int spacing) {
        //check if padding equal half space
        if (parent.getPaddingLeft() != halfSpace) {
            parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace);
            // Lets items draw inside the padding while scrolling instead of being clipped at its
            // edge.
            parent.setClipToPadding(false);
        }
        //set spacing
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
