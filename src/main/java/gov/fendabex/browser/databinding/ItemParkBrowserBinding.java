/*
 * Binds a park selector row layout to a nullable ParkItemViewModel. The row shows the model's park
 * name in a FontTextView, and a click on the root LinearLayout calls the model's onItemClick.
 * setItem records the model and sets dirty bit 0x1, while invalidateAll sets bit 0x2.
 * executeBindings installs the click listener only on a full rebind (0x2) and refreshes the name
 * on either bit. The listener is created once in the constructor and reads the current model at
 * click time, so swapping models never needs a new listener.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gov.fendabex.browser.ui.parkselector.ParkItemViewModel;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for one park of the park selector. It shows the park name, and a tap on the row calls
 * the item's onItemClick.
 */
public class ItemParkBrowserBinding extends ViewDataBinding {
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
    private final LinearLayout mboundView0;
    @NonNull
    private final FontTextView mboundView1;
    // variables
    @Nullable
    private ParkItemViewModel mItem;
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = -1;

    public ItemParkBrowserBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Slot 0 holds the root LinearLayout and slot 1 holds the name text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The single listener routes every click to _internalCallbackOnClick with source id 1. It
        // is assigned before invalidateAll, so the first bind never finds it unset.
        mCallback1 = callbackArg_0 -> _internalCallbackOnClick(1, callbackArg_0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit. It is the only path that installs the click
            // listener.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted and cast to ParkItemViewModel. Other ids return false, and an
        // object of the wrong type under id 4 throws a ClassCastException.
        if (4 == variableId) {
            setItem((ParkItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ParkItemViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            // OR-ing keeps any pending 0x2 bit. For example, a fresh binding has 0x2, and after
            // setItem it has 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn of the new item before the rebind is queued.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public ParkItemViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed. A park name that changes inside the same model shows only after
        // setItem or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemParkName = null;
        ParkItemViewModel item = mItem;

        // Mask 0x3 fires on either bit. A null item leaves itemParkName null, which then clears
        // the text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.parkName
                    itemParkName = item.getParkName();
                }
        }
        // Example: a later setItem leaves the flags at 0x1, and 0x1 & 0x2 = 0, so the existing
        // listener is kept. That is correct, because the listener looks up mItem at click time
        // rather than holding the old model.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemParkName);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Only source id 1 is wired. Any other id falls through and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                ParkItemViewModel item = mItem;
                // Reading mItem once into a local means the null check and the call use the same
                // reference. A click with no item set is ignored.
                if (item != null) {
                    item.onItemClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static ItemParkBrowserBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemParkBrowserBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemParkBrowserBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_park_browser, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemParkBrowserBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemParkBrowserBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflating with no parent and unattached means the row's layout parameters are not
        // resolved against a container here.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_park_browser, null, false), bindingComponent);
    }

    @NonNull
    public static ItemParkBrowserBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemParkBrowserBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout fails here rather than in the constructor's
        // casts.
        if (!"layout/item_park_browser_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemParkBrowserBinding(bindingComponent, view);
    }
}
