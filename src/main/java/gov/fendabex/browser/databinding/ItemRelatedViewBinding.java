/*
 * Binds the item_related_view layout to typed view fields: a rounded background image, a shadow
 * view, a title text view, and the card at its root. Every static inflate and bind overload ends
 * in the constructor. The constructor maps the inflated tree once, attaches the binding to the
 * root and marks it dirty. The class also holds one View variable, set through setVariable or
 * setV. executeBindings only consumes the dirty flags, so holding that variable changes no view.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class ItemRelatedViewBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills. Slot 0 is kept for the
        // root, so the three ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.shadow, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }
    // views
    @NonNull
    public final RoundedImageView ivBackground;
    @NonNull
    public final CardView parent;
    @NonNull
    public final View shadow;
    @NonNull
    public final FontTextView tvTitle;
    // variables
    @Nullable
    private View mV;

    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists. The
     * invalidateAll call in the constructor then replaces this value.
     */
    private long mDirtyFlags = -1L;

    public ItemRelatedViewBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once and returns 4 slots: the root plus the three ids above. Each cast
        // below relies on the layout putting a view of the matching type at that id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivBackground = (RoundedImageView) bindings[1];
        this.parent = (CardView) bindings[0];
        // Clears the layout tag on the root once it has been read. This is also why passing the
        // same view to bind a second time fails the tag check.
        this.parent.setTag(null);
        this.shadow = (View) bindings[2];
        this.tvTitle = (FontTextView) bindings[3];
        // Attaches this binding to the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending. requestRebind then schedules
                // executeBindings, which zeroes the flags again.
                mDirtyFlags = 2;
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
        boolean variableSet = false;
        // Only id 8 is accepted and routed to setV. Any other id returns false, telling the caller
        // this layout does not hold it.
        if (8 == variableId) {
            setV((View) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. It neither changes mDirtyFlags nor requests a rebind, and
     * executeBindings never reads mV.
     */
    public void setV(@Nullable View V) {
        this.mV = V;
    }

    @Nullable
    public View getV() {
        return mV;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock invalidateAll uses. An invalidation that
        // arrives after the clear sets them nonzero again and asks for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemRelatedViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default component. The parent supplies layout parameters and, when attachToRoot
        // is true, also receives the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRelatedViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return (ItemRelatedViewBinding)DataBindingUtil.<ItemRelatedViewBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_related_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRelatedViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRelatedViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a container, and
        // then goes through the tag check in bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_related_view, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRelatedViewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRelatedViewBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must match this string exactly. A view from another layout, or one whose
        // tag was already cleared, throws here; in that case the message shows null.
        if (!"layout/item_related_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRelatedViewBinding(bindingComponent, view);
    }
}
