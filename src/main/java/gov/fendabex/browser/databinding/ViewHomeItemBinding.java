/*
 * Wraps the home tile layout in a data-binding object holding one variable, a HomeItem. The
 * constructor takes nine views from slots 1 to 9 of the array built from the id table and exposes
 * them as public fields, and keeps the root FrameLayout private in slot 0. setVariable routes id 4
 * to setItem, which stores the item for getItem to return. No dirty bit or rebind follows from
 * that call. invalidateAll raises bit 0x2, and executeBindings clears the flags without writing
 * any view.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.viewmodel.HomeItem;

/**
 * Binding for a home tile. The item is stored for HomeItemView; the title is set by the view
 * itself, so no expression writes it.
 */
public class ViewHomeItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the id order. For example, R.id.iv_livedata_status is slot 7 and is read
        // back as ivLivedataStatus. A changed slot must match its cast in the constructor.
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.iv_background, 2);
        sViewsWithIds.put(R.id.shadow, 3);
        sViewsWithIds.put(R.id.iv_placeholder, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.r_livedata_container, 6);
        sViewsWithIds.put(R.id.iv_livedata_status, 7);
        sViewsWithIds.put(R.id.tv_livedata_status, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
    }
    // views
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivLivedataStatus;
    @NonNull
    public final ImageView ivPlaceholder;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final CardView parent;
    @NonNull
    public final LinearLayout rLivedataContainer;
    @NonNull
    public final View shadow;
    @NonNull
    public final FontTextView tvLivedataStatus;
    @NonNull
    public final FontTextView tvTitle;
    // variables
    @Nullable
    private HomeItem mItem;
    // dirty flag
    private long mDirtyFlags = -1;

    public ViewHomeItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Count 10 is the root plus nine ids. Each slot above must fall below it.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivBackground = (ImageView) bindings[2];
        this.ivIcon = (ImageView) bindings[5];
        this.ivLivedataStatus = (ImageView) bindings[7];
        this.ivPlaceholder = (ImageView) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping, so a later call to bind with this view
        // throws.
        this.mboundView0.setTag(null);
        this.parent = (CardView) bindings[1];
        this.rLivedataContainer = (LinearLayout) bindings[6];
        this.shadow = (View) bindings[3];
        this.tvLivedataStatus = (FontTextView) bindings[8];
        this.tvTitle = (FontTextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the refresh bit used here. executeBindings clears it and reads no bit of it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction or invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the one variable accepted. A value of another type under that id throws
        // ClassCastException in the cast.
        if (4 == variableId) {
            setItem((HomeItem) variable);
        }
        else {
            // Returning false tells the caller the id was not taken by this binding.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable HomeItem Item) {
        // Only the reference is stored. No dirty bit is set and no rebind is requested, so a new
        // item changes no view through this binding.
        this.mItem = Item;
    }

    @Nullable
    public HomeItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The lock makes the read and the reset one step against setters on other threads.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewHomeItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Supplies the default component and follows the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHomeItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewHomeItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_home_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewHomeItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHomeItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates unattached and unparented, then checks the root's tag in bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_home_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewHomeItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHomeItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException that names the tag.
        if (!"layout/view_home_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHomeItemBinding(bindingComponent, view);
    }
}
