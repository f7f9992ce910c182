/*
 * Binds the fragment_directions_list layout to typed view fields. The constructor walks the
 * inflated tree once, using a static table from view ID to array slot, and keeps each view it
 * finds. The inflate overloads either let DataBindingUtil inflate and wrap the layout, or inflate
 * it with no parent and pass the root to bind, which checks the root's tag first. There are no
 * bindable variables, so mDirtyFlags only records that a rebind was requested, and executeBindings
 * clears it.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class FragmentDirectionsListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to array slots. Slot 0 is the root, so the nine IDs use slots 1 to 9 and
     * mapBindings needs a size of 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LinearLayout btnViewRoute;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivDirection;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FontTextView tvDirectionInfo;
    @NonNull
    public final FontTextView tvDirectionTitle;
    @NonNull
    public final FontTextView tvScreenTitle;
    /**
     * Starts with every bit set, so the binding counts as pending from construction. It is only
     * read or written under synchronized(this).
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final CoordinatorLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.iv_direction, 4);
        sViewsWithIds.put(R.id.tv_screen_title, 5);
        sViewsWithIds.put(R.id.tv_direction_title, 6);
        sViewsWithIds.put(R.id.tv_direction_info, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.btn_view_route, 9);
    }

    public FragmentDirectionsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the array by ID. For example, R.id.recycler_view maps to 8, so bindings[8] becomes
        // recyclerView.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout)bindings[1];
        this.btnViewRoute = (LinearLayout)bindings[9];
        this.collapsingToolbar = (CollapsingToolbarLayout)bindings[2];
        this.ivClose = (ImageView)bindings[3];
        this.ivDirection = (ImageView)bindings[4];
        this.rootLayout = (CoordinatorLayout)bindings[0];
        // Clears the layout tag that bind checked, now that mapping is done.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[8];
        this.tvDirectionInfo = (FontTextView)bindings[7];
        this.tvDirectionTitle = (FontTextView)bindings[6];
        this.tvScreenTitle = (FontTextView)bindings[5];
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it, so hasPendingBindings stays true until
        // then.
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
     * Accepts any variable ID and returns true without storing anything, since the layout declares
     * no variables.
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
            // Reads and resets the flags in one locked step. Nothing is applied afterwards,
            // because no expressions are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDirectionsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDirectionsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDirectionsListBinding)DataBindingUtil.<FragmentDirectionsListBinding>inflate(inflater, R.layout.fragment_directions_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDirectionsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDirectionsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root comes back detached and its layout params are not
        // resolved against a container.
        return bind(inflater.inflate(R.layout.fragment_directions_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDirectionsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDirectionsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or one from another layout, fails this check and throws, naming the tag it
        // found.
        if (!"layout/fragment_directions_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDirectionsListBinding(bindingComponent, view);
    }
}
