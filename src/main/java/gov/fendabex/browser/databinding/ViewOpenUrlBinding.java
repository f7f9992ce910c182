/*
 * Binds the view_open_url layout to a WebcamsInfo item, writing the item's name into the title
 * text view. The constructor maps the inflated tree into the view fields, then invalidateAll marks
 * everything dirty and requests a rebind. setItem sets its own dirty bit and requests another
 * rebind. executeBindings later takes a snapshot of the dirty bits under the object's lock, clears
 * them, and updates the title only when the item bit or the full-invalidate bit is set. The type
 * and view variables are stored for callers, but executeBindings does not read them.
 */
package gov.fendabex.browser.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.viewmodel.model.business.WebcamsInfo;
import gov.fendabex.browser.viewmodel.model.common.CollectionType;

public class ViewOpenUrlBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the array that mapBindings returns. Slots 0 (the root card)
     * and 1 (the title) are not listed here, yet the constructor reads them as well.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_background, 2);
        sViewsWithIds.put(R.id.shadow, 3);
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
    private WebcamsInfo mItem;
    @Nullable
    private CollectionType mType;
    @Nullable
    private View mV;

    /**
     * Bit 0x1 means the item changed and bit 0x8 means invalidateAll ran. Starting at -1 leaves
     * every bit set until the constructor's invalidateAll replaces the value with 8.
     */
    private long mDirtyFlags = -1L;

    public ViewOpenUrlBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 sizes the array for the four slots cast below, so a slot added to the layout
        // needs a matching count and cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivBackground = (RoundedImageView) bindings[2];
        this.parent = (CardView) bindings[0];
        // The root and title tags are set to null once those views are located, and setRootTag
        // then attaches this binding to the root.
        this.parent.setTag(null);
        this.shadow = (View) bindings[3];
        this.tvTitle = (FontTextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the dirty bits to 8, so the first executeBindings pass writes the title even before
        // any item is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setItem((WebcamsInfo) variable);
        }
        else if (7 == variableId) {
            setType((CollectionType) variable);
        }
        else if (8 == variableId) {
            setV((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item, marks bit 0x1, notifies property 4 and requests a rebind. A null item is
     * accepted and later leaves the title with null text.
     */
    public void setItem(@Nullable WebcamsInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public WebcamsInfo getItem() {
        return mItem;
    }

    /**
     * Only stores the value: it sets no dirty bit and requests no rebind, so the views stay as
     * they are.
     */
    public void setType(@Nullable CollectionType Type) {
        this.mType = Type;
    }
    @Nullable
    public CollectionType getType() {
        return mType;
    }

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
        // Copying and clearing under the lock means a setItem that lands after the snapshot sets a
        // fresh bit and gets its own pass, instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        gov.fendabex.browser.viewmodel.model.business.WebcamsInfo item = mItem;

        // 0x9 combines the item bit 0x1 and the invalidate bit 0x8. For example, after
        // construction the flags are 8, and 8 & 9 = 8, which is nonzero, so the title is written.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null item, itemName stays null and the title receives null text.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, itemName);
        }
    }
    @NonNull
    public static ViewOpenUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOpenUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding; the cast relies on the
        // resource being view_open_url.
        return (ViewOpenUrlBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_open_url, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewOpenUrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOpenUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_open_url, null, false), bindingComponent);
    }
    @NonNull
    public static ViewOpenUrlBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOpenUrlBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string. A null or different tag throws, and
        // the message shows the tag that was found.
        if (!"layout/view_open_url_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOpenUrlBinding(bindingComponent, view);
    }
}
