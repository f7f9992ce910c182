/*
 * Binds a home footer tile layout to a nullable HomeItem and shows that item's title in a
 * FontTextView exposed as tvTitle. setItem stores the item, sets dirty bit 0x1 and asks for a
 * rebind, while invalidateAll sets bit 0x2. executeBindings reads and clears both bits under the
 * lock, and if either bit was set it copies the title into tvTitle. Instances come from inflate,
 * which inflates the layout, or from bind on an existing view whose root tag must match.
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
import android.widget.FrameLayout;

import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.viewmodel.HomeItem;

/**
 * Binding for one footer tile of the home page. It shows the item's title; the tile's click is set
 * by HomeFooterItem.
 */
public class ItemHomeFooterListItemBinding extends ViewDataBinding {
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
    private final FrameLayout mboundView0;
    @NonNull
    public final FontTextView tvTitle;
    // variables
    @Nullable
    private HomeItem mItem;
    // dirty flag
    private long mDirtyFlags = -1;

    public ItemHomeFooterListItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There are two slots. Index 0 is the root FrameLayout and index 1 is the title view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle = (FontTextView) bindings[1];
        // Both mapping tags are cleared after lookup, and the binding itself is then stored on the
        // root.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind and is kept separate from bit 0x1, which setItem uses.
            // Either bit alone is enough to refresh the title.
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
        // Variable id 4 is the one this class maps to its item. Any other id returns false, so the
        // caller knows the value was not applied here. An object of the wrong type under id 4
        // fails the cast.
        if (4 == variableId) {
            setItem((HomeItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable HomeItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // OR-ing the bit keeps a pending 0x2 request. After the constructor and a first
            // setItem, the flags are 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told the item changed before the rebind is queued.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public HomeItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for change notification. A change inside the current HomeItem
        // after binding therefore reaches tvTitle only after another setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemTitle = null;
        HomeItem item = mItem;

        // Mask 0x3 covers both bits. For example, flags of 0x1 from a later setItem give 0x1 & 0x3
        // = 1, which is nonzero, so the title is read again. Flags of 0 skip all work.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves itemTitle null. setText is then called with null, so the
                // previous title is not kept on screen.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }

    @NonNull
    public static ItemHomeFooterListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeFooterListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHomeFooterListItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_home_footer_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHomeFooterListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeFooterListItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_home_footer_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHomeFooterListItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeFooterListItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view from any other layout, or one without a tag, makes bind throw instead of casting
        // the wrong views.
        if (!"layout/item_home_footer_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeFooterListItemBinding(bindingComponent, view);
    }
}
