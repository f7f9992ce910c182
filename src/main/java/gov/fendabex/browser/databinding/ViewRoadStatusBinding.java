/*
 * Holds typed references to the views of the view_road_status layout: the root card, two relative
 * layouts with their text views, and an icon. The class declares no variables, so setVariable
 * accepts any id, and executeBindings only clears the dirty bits without touching a view. Callers
 * obtain an instance through the static inflate or bind methods and then use the public view
 * fields.
 */
package gov.fendabex.browser.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;

public class ViewRoadStatusBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root card, which is not
     * listed here but is still read by the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_road_over_snow, 1);
        sViewsWithIds.put(R.id.tv_over_snow, 2);
        sViewsWithIds.put(R.id.rl_road_closed, 3);
        sViewsWithIds.put(R.id.tv_closed, 4);
        sViewsWithIds.put(R.id.iv_road_icon, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivRoadIcon;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final android.widget.RelativeLayout rlRoadClosed;
    @NonNull
    public final android.widget.RelativeLayout rlRoadOverSnow;
    @NonNull
    public final gov.fendabex.browser.ui.widget.fonttextview.FontTextView tvClosed;
    @NonNull
    public final gov.fendabex.browser.ui.widget.fonttextview.FontTextView tvOverSnow;

    /**
     * Only bit 0x1 is used, and invalidateAll sets it. The starting value -1 is replaced by 1 in
     * the constructor.
     */
    private long mDirtyFlags = -1L;
    public ViewRoadStatusBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 covers slots 0 to 5, matching the largest slot number in the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivRoadIcon = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // The root card's tag is set to null after lookup, and setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.rlRoadClosed = (android.widget.RelativeLayout) bindings[3];
        this.rlRoadOverSnow = (android.widget.RelativeLayout) bindings[1];
        this.tvClosed = (gov.fendabex.browser.ui.widget.fonttextview.FontTextView) bindings[4];
        this.tvOverSnow = (gov.fendabex.browser.ui.widget.fonttextview.FontTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value is enough here, because executeBindings applies no mask and
                // only clears the bits.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction, or from any invalidateAll, until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // With no variables declared, it reports every id as handled and ignores the value.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewRoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates view_road_status and builds the binding; the cast relies on
        // that layout resource.
        return (ViewRoadStatusBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_road_status, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewRoadStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_road_status, null, false), bindingComponent);
    }
    @NonNull
    public static ViewRoadStatusBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRoadStatusBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must be exactly this layout's tag string; otherwise a RuntimeException
        // reports the tag it found.
        if (!"layout/view_road_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRoadStatusBinding(bindingComponent, view);
    }
}
