/*
 * Holds typed references to every view of the live data site item layout: a card with geyser
 * prediction rows, and a section with camping availability and filled-date rows. The static id
 * table tells mapBindings which array slot each view id lands in, and the constructor casts each
 * slot into a public field, so callers fill the views themselves. Instances come from the inflate
 * overloads, which end in DataBindingUtil.inflate or in bind, and bind refuses any root whose tag
 * does not name this layout. A single dirty flag, guarded by the instance lock, tracks whether a
 * rebind is pending; executeBindings only clears it, because no view values are set here.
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
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class ViewLiveDataSiteItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; read and written only inside synchronized (this), so
     * invalidateAll, hasPendingBindings and executeBindings see a consistent value.
     */
    private long mDirtyFlags;
    @NonNull
    public final CardView cvCampingStatusHolder;
    /**
     * Root view taken from slot 0; private, so callers reach it through getRoot().
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlCampingDataHolder;
    @NonNull
    public final RelativeLayout rlGeyserPredictionsHolder;
    @NonNull
    public final FontTextView tvAvailabilityStatus;
    @NonNull
    public final FontTextView tvAvailabilityStatusValue;
    @NonNull
    public final FontTextView tvFilledDateFirst;
    @NonNull
    public final FontTextView tvFilledDateFirstValue;
    @NonNull
    public final FontTextView tvFilledDateSecond;
    @NonNull
    public final FontTextView tvFilledDateSecondValue;
    @NonNull
    public final FontTextView tvPredictionDuration;
    @NonNull
    public final FontTextView tvPredictionDurationValue;
    @NonNull
    public final FontTextView tvPredictionHeight;
    @NonNull
    public final FontTextView tvPredictionHeightValue;
    @NonNull
    public final FontTextView tvPredictionInterval;
    @NonNull
    public final FontTextView tvPredictionIntervalValue;
    @NonNull
    public final FontTextView tvPredictionLatest;
    @NonNull
    public final FontTextView tvPredictionLatestValue;
    @NonNull
    public final FontTextView tvPredictionTitle;
    @NonNull
    public final FontTextView tvPredictionType;
    @NonNull
    public final FontTextView tvPredictionTypeValue;
    @NonNull
    public final FontTextView tvPredictionUpdated;
    @NonNull
    public final FontTextView tvPredictionWindow;
    @NonNull
    public final FontTextView tvPredictionWindowValue;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 belongs to
        // the root, so the ids take 1 to 23.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_prediction_title, 1);
        sViewsWithIds.put(R.id.tv_prediction_updated, 2);
        sViewsWithIds.put(R.id.rl_geyser_predictions_holder, 3);
        sViewsWithIds.put(R.id.tv_prediction_latest, 4);
        sViewsWithIds.put(R.id.tv_prediction_latest_value, 5);
        sViewsWithIds.put(R.id.tv_prediction_window, 6);
        sViewsWithIds.put(R.id.tv_prediction_window_value, 7);
        sViewsWithIds.put(R.id.tv_prediction_duration, 8);
        sViewsWithIds.put(R.id.tv_prediction_duration_value, 9);
        sViewsWithIds.put(R.id.tv_prediction_interval, 10);
        sViewsWithIds.put(R.id.tv_prediction_interval_value, 11);
        sViewsWithIds.put(R.id.tv_prediction_height, 12);
        sViewsWithIds.put(R.id.tv_prediction_height_value, 13);
        sViewsWithIds.put(R.id.tv_prediction_type, 14);
        sViewsWithIds.put(R.id.tv_prediction_type_value, 15);
        sViewsWithIds.put(R.id.rl_camping_data_holder, 16);
        sViewsWithIds.put(R.id.tv_availability_status, 17);
        sViewsWithIds.put(R.id.cv_camping_status_holder, 18);
        sViewsWithIds.put(R.id.tv_availability_status_value, 19);
        sViewsWithIds.put(R.id.tv_filled_date_first, 20);
        sViewsWithIds.put(R.id.tv_filled_date_first_value, 21);
        sViewsWithIds.put(R.id.tv_filled_date_second, 22);
        sViewsWithIds.put(R.id.tv_filled_date_second_value, 23);
    }

    public ViewLiveDataSiteItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and places each view whose id is in sViewsWithIds at its slot.
        // For example, R.id.cv_camping_status_holder maps to 18, so bindings[18] holds the
        // CardView cast below. The count 24 must stay one above the highest slot, 23, or that
        // index falls outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Sets every bit dirty before invalidateAll narrows it to 1; either nonzero value means a
        // rebind is pending.
        this.mDirtyFlags = -1;
        this.cvCampingStatusHolder = (CardView) bindings[18];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Once the views are mapped, the layout tag has been read; after it is cleared, a second
        // bind call on this same view fails the tag check and throws.
        this.mboundView0.setTag((Object) null);
        this.rlCampingDataHolder = (RelativeLayout) bindings[16];
        this.rlGeyserPredictionsHolder = (RelativeLayout) bindings[3];
        this.tvAvailabilityStatus = (FontTextView) bindings[17];
        this.tvAvailabilityStatusValue = (FontTextView) bindings[19];
        this.tvFilledDateFirst = (FontTextView) bindings[20];
        this.tvFilledDateFirstValue = (FontTextView) bindings[21];
        this.tvFilledDateSecond = (FontTextView) bindings[22];
        this.tvFilledDateSecondValue = (FontTextView) bindings[23];
        this.tvPredictionDuration = (FontTextView) bindings[8];
        this.tvPredictionDurationValue = (FontTextView) bindings[9];
        this.tvPredictionHeight = (FontTextView) bindings[12];
        this.tvPredictionHeightValue = (FontTextView) bindings[13];
        this.tvPredictionInterval = (FontTextView) bindings[10];
        this.tvPredictionIntervalValue = (FontTextView) bindings[11];
        this.tvPredictionLatest = (FontTextView) bindings[4];
        this.tvPredictionLatestValue = (FontTextView) bindings[5];
        this.tvPredictionTitle = (FontTextView) bindings[1];
        this.tvPredictionType = (FontTextView) bindings[14];
        this.tvPredictionTypeValue = (FontTextView) bindings[15];
        this.tvPredictionUpdated = (FontTextView) bindings[2];
        this.tvPredictionWindow = (FontTextView) bindings[6];
        this.tvPredictionWindowValue = (FontTextView) bindings[7];
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        this.setRootTag(root);
        // Leaves a rebind pending right after construction, so hasPendingBindings returns true
        // until executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }

        // requestRebind schedules executeBindings rather than running it at once, so the flag set
        // above stays visible until then.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flag as one locked step; no view values are set afterward, so a run
        // only ends the pending state.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewLiveDataSiteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLiveDataSiteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root. The cast relies on
        // DataBindingUtil choosing this class from the layout id.
        return (ViewLiveDataSiteItemBinding) DataBindingUtil.inflate(inflater, R.layout.view_live_data_site_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewLiveDataSiteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLiveDataSiteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then checks the root tag
        // through bind.
        return bind(inflater.inflate(R.layout.view_live_data_site_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewLiveDataSiteItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLiveDataSiteItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is missing or names another layout fails here; a null tag gives a
        // message that ends in "null".
        if (!"layout/view_live_data_site_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ViewLiveDataSiteItemBinding(bindingComponent, view);
        }
    }
}
