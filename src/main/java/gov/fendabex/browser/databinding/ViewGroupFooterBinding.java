/*
 * Binds the group footer layout, which has only a root LinearLayout and declares no variables or
 * expressions. The constructor maps that one view, marks the binding dirty and asks for a rebind.
 * executeBindings then only clears the flags, so a rebind changes nothing on screen. The static
 * inflate and bind methods create instances, either by inflating the layout or by wrapping an
 * existing view whose tag shows it is this layout's root.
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
import android.widget.LinearLayout;

public class ViewGroupFooterBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ViewGroupFooterBinding(@NonNull final DataBindingComponent bindingComponent,
                                  @NonNull final View root) {
        super(bindingComponent, root, 0);
        // One slot: the root is the only view mapped, and with no id map no other view gets a
        // reference.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // This layout declares no variables; every id is reported as handled.
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes zero observed fields, so every change id yields false.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags under the lock is the whole effect of a pass; after it,
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewGroupFooterBinding inflate(@NonNull final LayoutInflater inflater,
                                                 @Nullable final ViewGroup root,
                                                 final boolean attachToRoot) {
        // Fills in the app-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGroupFooterBinding inflate(@NonNull final LayoutInflater inflater,
                                                 @Nullable final ViewGroup root,
                                                 final boolean attachToRoot,
                                                 @Nullable final DataBindingComponent bindingComponent) {
        return (ViewGroupFooterBinding)DataBindingUtil.<ViewGroupFooterBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_group_footer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewGroupFooterBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGroupFooterBinding inflate(@NonNull final LayoutInflater inflater,
                                                 @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout parameters apply, then validates the tag
        // in bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_group_footer, null, false), bindingComponent);
    }

    @NonNull
    public static ViewGroupFooterBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGroupFooterBinding bind(@NonNull final View view,
                                              @Nullable final DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's root marker, including a view with no
        // tag.
        if (!"layout/view_group_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewGroupFooterBinding(bindingComponent, view);
    }
}
