/*
 * Binds the item_site_details_item layout to typed fields: a RelativeLayout root holding a toolbar
 * widget, a share button and a favourite button. Inflation and bind both go through the tag check
 * before the constructor maps the tree and attaches the binding to the root. The constructor's
 * invalidateAll sets the dirty flags and requests a rebind. executeBindings only clears those
 * flags, because no variables or expressions are bound, so the widgets are driven by callers
 * through the public fields.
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
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.favouritebutton.FavouriteButton;
import gov.fendabex.browser.ui.widget.sharebutton.ShareButton;
import gov.fendabex.browser.ui.widget.viewpagertoolbar.ViewPagerToolbar;

public class ItemSiteDetailsItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Fixes the slot of each id: toolbar 1, share button 2, favourite button 3. Slot 0 belongs
        // to the tagged root.
        sViewsWithIds.put(R.id.expandable_toolbar, 1);
        sViewsWithIds.put(R.id.fab_right, 2);
        sViewsWithIds.put(R.id.fav_button, 3);
    }
    // views
    @NonNull
    public final ViewPagerToolbar expandableToolbar;
    @NonNull
    public final RelativeLayout expandableToolbarParent;
    @NonNull
    public final ShareButton fabRight;
    @NonNull
    public final FavouriteButton favButton;

    /**
     * Starts with all bits set, so a fresh binding always reports pending work.
     */
    private long mDirtyFlags = -1L;

    public ItemSiteDetailsItemBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and three ids. A layout that put a different view type under one of
        // these ids would fail at the matching cast below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.expandableToolbar = (ViewPagerToolbar) bindings[1];
        this.expandableToolbarParent = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared after mapping; binding the same view again would then
        // throw in bind.
        this.expandableToolbarParent.setTag(null);
        this.fabRight = (ShareButton) bindings[2];
        this.favButton = (FavouriteButton) bindings[3];
        // Attaches this binding to the root view so it can be found from the view afterwards.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a nonzero flag before requesting the rebind, so hasPendingBindings stays
                // true until executeBindings runs.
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
        // Takes the flags and resets them in one locked step. A later invalidateAll sets them
        // again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemSiteDetailsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSiteDetailsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // The parent passed here gives the root its layout parameters; with attachToRoot true the
        // view is also added to it.
        return (ItemSiteDetailsItemBinding)DataBindingUtil.<ItemSiteDetailsItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_site_details_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSiteDetailsItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSiteDetailsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no container layout parameters are applied, then goes
        // through bind's tag check.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_site_details_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSiteDetailsItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSiteDetailsItemBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // The tag check is what keeps the constructor's casts valid. Any view not inflated from
        // this layout, or already bound, throws here.
        if (!"layout/item_site_details_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSiteDetailsItemBinding(bindingComponent, view);
    }
}
