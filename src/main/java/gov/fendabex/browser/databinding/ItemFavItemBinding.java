/*
 * Wraps an inflated saved-item row so callers reach its root swipe layout, both sliding layers and
 * the logo, title and description views as fields. Every static inflate and bind path ends in the
 * constructor, which has the base class walk the view tree once and fill a 7-slot array indexed by
 * sViewsWithIds. Each slot is then cast to its field. Unlike the root of a plain row, the root
 * here is public, as swipeLayout. A dirty-flag long guarded by the instance lock tracks a pending
 * rebind: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.ui.widget.swipereveallayout.SwipeRevealLayout;

/**
 * Binding for one saved item. The swipe layout slides the front row (container) aside to reveal
 * the delete button (viewBackground).
 */
public class ItemFavItemBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the mapBindings array, in document order from 1 to 6. Each
     * cast in the constructor reads the slot given here, so renumbering one means changing its
     * cast.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_background, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.content_parent, 3);
        sViewsWithIds.put(R.id.iv_logo, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_description, 6);
    }
    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout contentParent;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final SwipeRevealLayout swipeLayout;
    @NonNull
    public final FontTextView tvDescription;
    @NonNull
    public final FontTextView tvTitle;
    @NonNull
    public final FrameLayout viewBackground;
    // dirty flag
    private long mDirtyFlags = -1;

    public ItemFavItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 plus six id views at 1 through 6. The count must be one more than
        // the largest slot, 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[2];
        this.contentParent = (LinearLayout) bindings[3];
        this.ivLogo = (ImageView) bindings[4];
        // Slot 0 is the root itself, so swipeLayout and getRoot name the same view.
        this.swipeLayout = (SwipeRevealLayout) bindings[0];
        // Clears the layout tag that bind checked, so a later static bind on this same root fails
        // instead of wrapping it twice.
        this.swipeLayout.setTag(null);
        this.tvDescription = (FontTextView) bindings[6];
        this.tvTitle = (FontTextView) bindings[5];
        this.viewBackground = (FrameLayout) bindings[1];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Sets the flags from -1 to 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write visible to executeBindings and hasPendingBindings on other
        // threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Outside the lock; this schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: true after construction, false once executeBindings has set the flags to 0.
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
        // The super call registered 0 observable fields, so no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means an invalidateAll arriving after this point leaves a rebind
        // pending; no view is written.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemFavItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the component set app-wide through DataBindingUtil, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFavItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // The given parent supplies the swipe root's layout params; the typed call returns this
        // binding type without a cast.
        return DataBindingUtil.<ItemFavItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_fav_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFavItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFavItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied against one,
        // then checks the tag in bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_fav_item, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFavItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFavItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only the root of item_fav_item carries this tag; any other view, including one with a
        // null tag, throws here.
        if (!"layout/item_fav_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFavItemBinding(bindingComponent, view);
    }
}
