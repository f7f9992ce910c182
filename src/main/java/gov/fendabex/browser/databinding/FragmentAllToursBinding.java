/*
 * Binds the fragment_all_tours layout to a recycler and a collapsing toolbar. A view obtained by
 * inflating or passed to bind must carry the layout's tag. The constructor then runs mapBindings
 * over it and assigns the two views by slot, and invalidateAll marks the binding dirty and asks
 * for a rebind. The layout has no variables, so executeBindings only resets the single dirty bit,
 * setVariable ignores its input, and onFieldChange never reports a change.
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

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;

public class FragmentAllToursBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Recycler gets slot 1 and the collapsing toolbar slot 2; the constructor's casts depend
        // on this numbering.
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
    }
    /**
     * Starts as all ones, so the binding is pending before its first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;

    public FragmentAllToursBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 3: the root at 0 and two views with IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The plain tag on the root is cleared once matched; setRootTag then stores the binding on
        // the root.
        this.rootLayout.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // Placed after every final field assignment so the requested rebind never sees an unset
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings({"unchecked","StringEquality"})
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            // The reset happens under the same lock as invalidateAll, so hasPendingBindings then
            // returns false; no views are updated.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAllToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAllToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class that matches this layout id, so the cast holds
        // for this layout.
        return (FragmentAllToursBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_all_tours, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAllToursBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAllToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation with no parent, followed by bind, which applies the tag check.
        return bind(inflater.inflate(R.layout.fragment_all_tours, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAllToursBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAllToursBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag other than "layout/fragment_all_tours_0", including null, makes bind throw a
        // RuntimeException that shows the tag.
        if (!"layout/fragment_all_tours_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAllToursBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are tracked.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variableId is accepted and its value discarded.
        return true;
    }
}
