/*
 * Gives typed access to the views of view_service_item: a root RelativeLayout holding a card with
 * a background image, an icon, a title and a site-count text. No variables are declared, so no
 * data is bound: setVariable accepts every id and executeBindings only resets the dirty bits. The
 * static inflate overloads create the layout and pass it to bind, which checks the root tag before
 * constructing the binding.
 */
package gov.fendabex.browser.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;

public class ViewServiceItemBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the card, background, title, site count and icon to slots 1 through 5. Slot 0 is the
     * root RelativeLayout, which the constructor reads without an entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.iv_background, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_site_count, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
    }
    // views
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivBackground;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.CardView parent;
    @NonNull
    public final gov.fendabex.browser.ui.widget.fonttextview.FontTextView tvSiteCount;
    @NonNull
    public final gov.fendabex.browser.ui.widget.fonttextview.FontTextView tvTitle;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the single bit
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    public ViewServiceItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 must cover the highest slot, 5, or the cast for the icon would have no slot
        // to read.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivBackground = (com.makeramen.roundedimageview.RoundedImageView) bindings[2];
        this.ivIcon = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared here before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        this.parent = (android.support.v7.widget.CardView) bindings[1];
        this.tvSiteCount = (gov.fendabex.browser.ui.widget.fonttextview.FontTextView) bindings[4];
        this.tvTitle = (gov.fendabex.browser.ui.widget.fonttextview.FontTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests no mask, so this bit only marks a pass as pending.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while the bit set by the constructor or by invalidateAll has not yet
            // been cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every id is reported as set, even though the value is ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation and builds the binding, and the cast relies on
        // the resource being view_service_item.
        return (ViewServiceItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_service_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root in bind.
        return bind(inflater.inflate(R.layout.view_service_item, null, false), bindingComponent);
    }
    @NonNull
    public static ViewServiceItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewServiceItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is missing or differs from this layout's tag string throws before any
        // binding is created.
        if (!"layout/view_service_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewServiceItemBinding(bindingComponent, view);
    }
}
