/*
 * Wraps the home footer layout in a data-binding object whose single view, the root LinearLayout,
 * is exposed as parentFooter so callers can add children to it. There is no id table and there are
 * no variables. The dirty flag is raised by invalidateAll and cleared by executeBindings under the
 * object's lock, and no view is written from it. inflate and bind both reach the constructor after
 * the root's layout tag is checked.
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

/**
 * Binding for the home footer row, into which HomeFooterItem adds its tiles.
 */
public class ViewHomeFooterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout parentFooter;
    // dirty flag
    private long mDirtyFlags = -1;

    public ViewHomeFooterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The array has size 1, holding just the root in slot 0, because sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.parentFooter = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapped. bind therefore rejects the same view
        // afterwards.
        this.parentFooter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, then schedules executeBindings for a later frame.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work pending from construction or invalidateAll until the next pass clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables; every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock. Nothing else is done, since no expression
        // targets a view.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewHomeFooterBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the default component set for the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHomeFooterBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Returns the binding for the layout's root, attached to root only when attachToRoot is
        // true.
        return DataBindingUtil.<ViewHomeFooterBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_home_footer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewHomeFooterBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHomeFooterBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the root to bind for its tag check.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_home_footer, null, false), bindingComponent);
    }

    @NonNull
    public static ViewHomeFooterBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHomeFooterBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root, or one whose tag an earlier binding cleared,
        // throws.
        if (!"layout/view_home_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHomeFooterBinding(bindingComponent, view);
    }
}
