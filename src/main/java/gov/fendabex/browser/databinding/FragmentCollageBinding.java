/*
 * Binds the fragment_collage layout, whose only referenced view is its root FrameLayout, exposed
 * as childContainer. With no id table, mapBindings fills a single slot with the root, which the
 * constructor casts and untags. The inflate and bind paths all end in the constructor, bind after
 * checking the root's layout tag. A lock-guarded dirty-flag word records whether a binding pass is
 * pending; invalidateAll sets it, executeBindings clears it, and no variable or field change ever
 * sets it.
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
import android.widget.FrameLayout;

import gov.fendabex.browser.R;

public class FragmentCollageBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final FrameLayout childContainer;
    private long mDirtyFlags = -1;

    public FragmentCollageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Count 1: slot 0, the root, is the only entry, so childContainer is the same view as
        // root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.childContainer = (FrameLayout) bindings[0];
        // Clearing the tag must come after mapBindings, which reads it; afterwards bind(View) on
        // this root finds a null tag and throws.
        this.childContainer.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so a first pass is pending once
        // construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Layout has no variables; binding only clears the dirty flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCollageBinding)DataBindingUtil.<FragmentCollageBinding>inflate(inflater, R.layout.fragment_collage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, then runs the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.fragment_collage, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCollageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, a null tag included.
        if (!"layout/fragment_collage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCollageBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, since the binding observes no fields.
        return false;
    }
}
