/*
 * A LinearLayoutManager subclass that adds no behaviour of its own: each constructor forwards to
 * the matching superclass constructor.
 */
package gov.fendabex.browser.ui.home.homepages.featureopenurl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class FeatureOpenUrlLayoutManager extends LinearLayoutManager
{
    public FeatureOpenUrlLayoutManager(Context context)
    {
        super(context);
    }

    public FeatureOpenUrlLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument form matches the signature RecyclerView uses when a layout manager is
     * named in XML.
     */
    public FeatureOpenUrlLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
