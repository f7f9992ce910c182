/*
 * Binds the view_site_collection layout to a SitesCollection item: the title shows the item's
 * name, and the audio-tour label is visible only when the item's type is a guided tour with audio.
 * The constructor maps the views and calls invalidateAll, while setItem marks its own dirty bit;
 * both request a rebind. executeBindings takes a snapshot of the dirty bits under the lock, clears
 * them, and recomputes the title and the label visibility together when the item bit or the
 * invalidate bit is set. The type and view variables are only stored and are not read during
 * binding.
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
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.common.CollectionType;

public class ViewSiteCollectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_background, 3);
        sViewsWithIds.put(R.id.shadow, 4);
        sViewsWithIds.put(R.id.tv_site_count, 5);
    }
    // views
    @NonNull
    public final RoundedImageView ivBackground;
    @NonNull
    public final CardView parent;
    @NonNull
    public final View shadow;
    @NonNull
    public final FontTextView tvAudioTour;
    @NonNull
    public final FontTextView tvSiteCount;
    @NonNull
    public final FontTextView tvTitle;
    // variables
    @Nullable
    private SitesCollection mItem;
    @Nullable
    private CollectionType mType;
    @Nullable
    private View mV;

    /**
     * Bit 0x1 marks a changed item and bit 0x8 marks invalidateAll. Starting at -1, the value is
     * reset to 8 by the constructor.
     */
    private long mDirtyFlags = -1L;

    public ViewSiteCollectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 covers slots 0 to 5, matching the six casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivBackground = (RoundedImageView) bindings[3];
        this.parent = (CardView) bindings[0];
        this.parent.setTag(null);
        this.shadow = (View) bindings[4];
        this.tvAudioTour = (FontTextView) bindings[2];
        // The tags of the root, audio label and title are cleared after lookup, and setRootTag
        // then attaches the binding to the root.
        this.tvAudioTour.setTag(null);
        this.tvSiteCount = (FontTextView) bindings[5];
        this.tvTitle = (FontTextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Leaves the flags at 8, so the first pass sets both the title and the label visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside the 0x9 mask, so a full invalidate always refreshes both
                // views.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings has taken and cleared the pending bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 7 and 8 go to setItem, setType and setV after a cast. Other ids return false, and
        // a value of the wrong type throws ClassCastException.
        if (4 == variableId) {
            setItem((SitesCollection) variable);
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
     * Stores the item, sets bit 0x1, notifies property 4 and requests a rebind; null is accepted.
     */
    public void setItem(@Nullable SitesCollection Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public SitesCollection getItem() {
        return mItem;
    }

    /**
     * Only stores the type: no bit is set and no rebind is requested, and the label visibility
     * comes from the item's own type.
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
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so an item set during this pass marks a new bit and
        // is bound in a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        gov.fendabex.browser.viewmodel.model.common.CollectionType itemType = null;
        // The default 0 equals View.VISIBLE, but it is replaced whenever the views are written,
        // because both blocks test the same 0x9 mask.
        int tvAudioTourVISIBLEGONE = 0;
        gov.fendabex.browser.viewmodel.model.business.SitesCollection item = mItem;

        // For example, a setItem after the first pass leaves the flags at 1, and 1 & 9 = 1, which
        // is nonzero, so the name and type are read again.
        if ((dirtyFlags & 0x9L) != 0) {



                // For a null item, itemType stays null, the comparison is false, and the label
                // becomes GONE while the title receives null text.
                if (item != null) {
                    // read item.type
                    itemType = item.getType();
                    // read item.name
                    itemName = item.getName();
                }


                // read (item.type) == (CollectionType.COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO)
                boolean itemTypeCollectionTypeCOLLECTIONTYPEGUIDEDTOURWITHAUDIO = (itemType) == (CollectionType.COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO);
            // Records the outcome in the local copy: 0x20 for an audio tour and 0x10 otherwise.
            if((dirtyFlags & 0x9L) != 0) {
                if(itemTypeCollectionTypeCOLLECTIONTYPEGUIDEDTOURWITHAUDIO) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (item.type) == (CollectionType.COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO) ? View.VISIBLE : View.GONE
                tvAudioTourVISIBLEGONE = ((itemTypeCollectionTypeCOLLECTIONTYPEGUIDEDTOURWITHAUDIO) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, an item whose type is COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO shows the
        // label. Any other type, or null, sets it to GONE, so it takes no layout space.
        if ((dirtyFlags & 0x9L) != 0) {

            this.tvAudioTour.setVisibility(tvAudioTourVISIBLEGONE);
            TextViewBindingAdapter.setText(this.tvTitle, itemName);
        }
    }
    @NonNull
    public static ViewSiteCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewSiteCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates view_site_collection and builds the binding; the cast relies on
        // that resource.
        return (ViewSiteCollectionBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_site_collection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewSiteCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewSiteCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through the tag
        // check in bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_site_collection, null, false), bindingComponent);
    }
    @NonNull
    public static ViewSiteCollectionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewSiteCollectionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's tag string; a null or different tag throws and
        // reports what was found.
        if (!"layout/view_site_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSiteCollectionBinding(bindingComponent, view);
    }
}
