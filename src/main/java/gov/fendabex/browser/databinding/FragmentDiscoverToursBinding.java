/*
 * Gives typed access to the views of fragment_discover_tours: two images, a plain anchor View, a
 * LinearLayout and two FontTextViews, all resolved from the root in one mapBindings pass.
 * Construction needs a root whose tag names this layout. The inflate overloads reach the
 * constructor either through DataBindingUtil or through bind, which enforces that tag. The binding
 * holds no data, so its dirty flag only tracks whether executeBindings has run since the last
 * invalidateAll.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class FragmentDiscoverToursBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots follow the put order below, not the field order. The anchor is slot 1 and iv_header is
     * slot 6, with the root at 0, for 7 slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View anchor;
    @NonNull
    public final ImageView ivFooter;
    @NonNull
    public final ImageView ivHeader;
    @NonNull
    public final LinearLayout llTextParent;
    @NonNull
    public final FontTextView tvPark;
    @NonNull
    public final FontTextView tvVersion;
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anchor, 1);
        sViewsWithIds.put(R.id.ll_text_parent, 2);
        sViewsWithIds.put(R.id.tv_park, 3);
        sViewsWithIds.put(R.id.tv_version, 4);
        sViewsWithIds.put(R.id.iv_footer, 5);
        sViewsWithIds.put(R.id.iv_header, 6);
    }

    public FragmentDiscoverToursBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 7 covers slot 6, the highest index in sViewsWithIds, plus the root at 0.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The anchor is cast to plain View, so a view of any type with that ID fits.
        this.anchor = (View)bindings[1];
        this.ivFooter = (ImageView)bindings[5];
        this.ivHeader = (ImageView)bindings[6];
        this.llTextParent = (LinearLayout)bindings[2];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Removes the layout marker from the root once it has served bind's check.
        this.rootLayout.setTag(null);
        this.tvPark = (FontTextView)bindings[3];
        this.tvVersion = (FontTextView)bindings[4];
        this.setRootTag(root);
        // Sets the dirty bit and requests the first rebind, so a fresh binding reports pending
        // bindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every ID falls to the default branch and returns true. The value is dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The local copy is read but not used, since no expressions depend on the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDiscoverToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiscoverToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and construction happen inside DataBindingUtil, which finds the binding class
        // from the layout ID.
        return (FragmentDiscoverToursBinding)DataBindingUtil.<FragmentDiscoverToursBinding>inflate(inflater, R.layout.fragment_discover_tours, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDiscoverToursBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiscoverToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the root unattached, and bind then wraps
        // it.
        return bind(inflater.inflate(R.layout.fragment_discover_tours, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDiscoverToursBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiscoverToursBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views inflated from any other layout and reports the tag it found.
        if (!"layout/fragment_discover_tours_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiscoverToursBinding(bindingComponent, view);
    }
}
