/*
 * Binds the geyser prediction item layout to Java code: it holds typed references to the layout's
 * views and copies a Site's name into the title text. The constructor maps the view tree once into
 * a ten-slot array, keeps those views as fields, then marks everything dirty. setSite and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and
 * clears those bits under the object lock and writes the title only when a relevant bit is set.
 * The static inflate and bind methods are the entry points, and each ends in the constructor.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.common.CollectionType;

public class ViewGeyserPredictionsItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each layout id to its slot in the array that mapBindings fills; slots 0 and 1 go to
        // the root and the bound title, so these ids start at 2.
        sViewsWithIds.put(R.id.parent, 2);
        sViewsWithIds.put(R.id.iv_background, 3);
        sViewsWithIds.put(R.id.shadow, 4);
        sViewsWithIds.put(R.id.rl_prediction_holder, 5);
        sViewsWithIds.put(R.id.tv_geyser_time, 6);
        sViewsWithIds.put(R.id.tv_geyser_offset, 7);
        sViewsWithIds.put(R.id.rl_livedata_offline, 8);
        sViewsWithIds.put(R.id.iv_livedata_status, 9);
    }

    // views
    public final RoundedImageView ivBackground;
    public final ImageView ivLivedataStatus;
    @NonNull
    public final CardView parent;
    public final RelativeLayout rlLivedataOffline;
    public final RelativeLayout rlPredictionHolder;
    public final View shadow;
    public final FontTextView tvGeyserOffset;
    public final FontTextView tvGeyserTime;
    public final FontTextView tvTitle;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Pending work as bits: 0x8 is a full refresh and 0x4 a new site. executeBindings acts when
     * either is set, which is the mask 0xc.
     */
    private long mDirtyFlags = -1;

    public ViewGeyserPredictionsItemBinding(@NonNull final DataBindingComponent bindingComponent,
                                            @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 10 is the highest slot index, 9 for iv_livedata_status, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes,
            sViewsWithIds);
        this.ivBackground = (RoundedImageView) bindings[3];
        this.ivLivedataStatus = (ImageView) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the mapping tag from the root; setRootTag then stores the binding on the root so
        // it can be found again from the view.
        this.mboundView0.setTag(null);
        this.parent = (CardView) bindings[2];
        this.rlLivedataOffline = (RelativeLayout) bindings[8];
        this.rlPredictionHolder = (RelativeLayout) bindings[5];
        this.shadow = (View) bindings[4];
        this.tvGeyserOffset = (FontTextView) bindings[7];
        this.tvGeyserTime = (FontTextView) bindings[6];
        this.tvTitle = (FontTextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before the first pass. It sets 0x8, so the title is
        // written even if no Site is ever set, and then it gets null text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, replaces any pending bits, because 0x8 alone already passes the
            // 0xc test in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setter or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter. It returns false for any id this layout does not
     * declare, so the caller can tell the value was not taken. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean hasVariableId = true;
        switch (variableId) {
            case 7:
                setType((CollectionType) variable);
                break;
            case 8:
                setV((View) variable);
                break;
            case 6:
                setSite((Site) variable);
                break;
            default:
                hasVariableId = false;
                break;
        }
        return hasVariableId;
    }

    @Nullable
    public CollectionType getType() {
        return mType;
    }

    /**
     * Stores the value only; no dirty bit is set, no rebind is requested, and executeBindings does
     * not read it.
     */
    public void setType(@Nullable final CollectionType Type) {
        this.mType = Type;
    }

    @Nullable
    public View getV() {
        return mV;
    }

    public void setV(@Nullable final View V) {
        this.mV = V;
    }

    @Nullable
    public Site getSite() {
        return mSite;
    }

    public void setSite(@Nullable final Site Site) {
        this.mSite = Site;
        // Sets the bit under the lock so it cannot be lost to an executeBindings pass that is
        // clearing the flags at the same time.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 6 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The constructor passes zero observed fields to super, so every change id yields
                // false.
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and resets it in one locked step. A setter that runs during this
            // pass sets its bit again, and that bit drives the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String siteName = null;
        gov.fendabex.browser.viewmodel.model.business.Site site = mSite;

        // Example: right after construction the flags are 0x8, and 0x8 & 0xc is nonzero; after
        // setSite alone they are 0x4, also nonzero. In both cases a null site leaves siteName
        // null.
        if ((dirtyFlags & 0xcL) != 0) {

            if (site != null) {
                // read site.name
                siteName = site.getName();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null siteName empties the title instead of leaving the previous site's name in
            // place.
            TextViewBindingAdapter.setText(this.tvTitle, siteName);
        }
    }

    @Nullable
    private CollectionType mType;
    @Nullable
    private View mV;
    @Nullable
    private Site mSite;

    @NonNull
    public static ViewGeyserPredictionsItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                           @Nullable final ViewGroup root,
                                                           final boolean attachToRoot) {
        // Fills in the default component that DataBindingUtil holds for the whole app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGeyserPredictionsItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                           @Nullable final ViewGroup root,
                                                           final boolean attachToRoot,
                                                           @Nullable final DataBindingComponent bindingComponent) {
        return (ViewGeyserPredictionsItemBinding)DataBindingUtil.<ViewGeyserPredictionsItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_geyser_predictions_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewGeyserPredictionsItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGeyserPredictionsItemBinding inflate(
        @NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters apply, then checks the root tag
        // in bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_geyser_predictions_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewGeyserPredictionsItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGeyserPredictionsItemBinding bind(@NonNull final View view,
                                                        @Nullable final DataBindingComponent bindingComponent) {
        // The tag marks the view as this layout's root. A view from another layout, or one with no
        // tag, fails here with the found tag in the message.
        if (!"layout/view_geyser_predictions_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewGeyserPredictionsItemBinding(bindingComponent, view);
    }
}
