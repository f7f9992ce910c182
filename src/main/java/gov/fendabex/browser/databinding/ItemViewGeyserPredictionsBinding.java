/*
 * Binds the item_view_geyser_predictions layout, whose root is itself a geyser predictions item
 * view, to a single typed field. There are no child ids, so mapping yields only the root. inflate
 * and bind both check the root's layout tag before the constructor maps it, attaches the binding
 * and marks it dirty. No variables are bound, and executeBindings only resets the flags.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.ui.widget.livedataitems.GeyserPredictionsItemView;

public class ItemViewGeyserPredictionsBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped, because the only view the binding exposes is the root found through
        // its layout tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final GeyserPredictionsItemView geyserItem;

    /**
     * Every bit set at creation, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemViewGeyserPredictionsBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // A single slot is enough: the root, placed at index 0 by its tag.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.geyserItem = (GeyserPredictionsItemView) bindings[0];
        // Clears the layout tag once it has been read, so binding this view a second time throws.
        this.geyserItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending until executeBindings resets it.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and zeroed in one synchronized step, matching the lock taken in
            // invalidateAll and hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemViewGeyserPredictionsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewGeyserPredictionsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // The parent gives layout parameters and, when attachToRoot is true, receives the inflated
        // view.
        return (ItemViewGeyserPredictionsBinding)DataBindingUtil.<ItemViewGeyserPredictionsBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_view_geyser_predictions, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemViewGeyserPredictionsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewGeyserPredictionsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_view_geyser_predictions, null, false), bindingComponent);
    }
    @NonNull
    public static ItemViewGeyserPredictionsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewGeyserPredictionsBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Only a root with this layout's tag passes, which keeps the cast in the constructor
        // valid; any other tag throws.
        if (!"layout/item_view_geyser_predictions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewGeyserPredictionsBinding(bindingComponent, view);
    }
}
