/*
 * Binds the fragment_home_items layout, exposing a HeaderHomeItem and a RecyclerView under a
 * private CoordinatorLayout root. inflate and bind verify the root's layout tag before
 * constructing the binding. The constructor maps three slots, assigns the header from slot 1 and
 * the list from slot 2, stores itself on the root and calls invalidateAll. The dirty flag is the
 * only state, and executeBindings resets it without updating any view.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.headerhomeitem.HeaderHomeItem;

/**
 * Binding for fragment_home_items; the layout has no variables, so it only holds views.
 */
public class FragmentHomeItemsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final HeaderHomeItem headerItem;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    /**
     * Begins with all bits set and is narrowed to 1 by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeItemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 is header_item and 2 is recycler, so the array needs 3 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headerItem = (HeaderHomeItem) bindings[1];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clearing the layout tag frees the root's plain tag, but it also makes a repeat bind on
        // this view throw.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header goes to slot 1, which the constructor casts to HeaderHomeItem; a different
        // view type there would fail that cast.
        sViewsWithIds.put(R.id.header_item, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requests a rebind that only sets the flag back to 0.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; every id yields true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero fields were registered in the constructor, so there is never a change to report
        // here.
        return false;
    }

    protected void executeBindings() {
        // No expressions are evaluated; clearing the flag is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentHomeItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeItemsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_items, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, so the caller decides where to attach it.
        return bind(inflater.inflate(R.layout.fragment_home_items, null, false), bindingComponent);
    }

    public static FragmentHomeItemsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeItemsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag, otherwise a RuntimeException naming the
        // actual tag is thrown.
        if (!"layout/fragment_home_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeItemsBinding(bindingComponent, view);
    }
}
