/*
 * Binds the item_section_media_item layout, a LinearLayout root holding one image view, to typed
 * fields. Each inflate overload leads to bind, which checks the root's layout tag before running
 * the constructor. The constructor maps the tree, attaches the binding to the root and requests a
 * first rebind. No variables are held, and executeBindings only clears the dirty flags, so views
 * are never updated through this binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;

public class ItemSectionMediaItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image id takes slot 1. Slot 0 is filled by the root through its layout tag rather
        // than through an id.
        sViewsWithIds.put(R.id.iv_section_media, 1);
    }
    // views
    @NonNull
    public final ImageView ivSectionMedia;
    @NonNull
    public final LinearLayout siteDetailsInfoView;

    /**
     * All bits set, so hasPendingBindings is true even before the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ItemSectionMediaItemBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Two slots in total: the root at 0 and the image at 1. The casts that follow assume the
        // layout places those exact view types there.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivSectionMedia = (ImageView) bindings[1];
        this.siteDetailsInfoView = (LinearLayout) bindings[0];
        // Drops the layout tag after mapping, so a later bind on this same view no longer matches
        // and throws.
        this.siteDetailsInfoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means a rebind is pending. It stays nonzero until executeBindings takes
                // and resets it.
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
            // Taking the value and zeroing it inside one lock keeps hasPendingBindings consistent
            // with invalidateAll running on another thread.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemSectionMediaItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Falls back to the default component and delegates to the four-argument form, which
        // inflates against the given parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionMediaItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return (ItemSectionMediaItemBinding)DataBindingUtil.<ItemSectionMediaItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_section_media_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSectionMediaItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionMediaItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then validates and wraps the root through bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_section_media_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSectionMediaItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionMediaItemBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor: only a root carrying this layout's tag is accepted,
        // and anything else throws with the tag it found.
        if (!"layout/item_section_media_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSectionMediaItemBinding(bindingComponent, view);
    }
}
