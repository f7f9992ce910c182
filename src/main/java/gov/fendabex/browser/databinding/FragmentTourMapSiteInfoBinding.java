/*
 * Gives typed access to the views of the site info panel on the tour map: the site image, the
 * position and title texts, the route frame, and the audio controls with back, play/pause, forward
 * and a progress bar. inflate and bind both reach the constructor. The constructor maps the tree
 * once into an 11-slot array and casts each slot to its field. The layout has no expressions, so
 * invalidateAll, executeBindings and hasPendingBindings only move one dirty flag between 1 and 0
 * under the object's lock.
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
import android.widget.ProgressBar;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for fragment_tour_map_site_info; the layout has no variables, so it only holds views.
 */
public class FragmentTourMapSiteInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 1 through 10. Slot 0 is the root, which is matched by its
     * layout tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar audioProgress;
    @NonNull
    public final LinearLayout containerAudioControls;
    @NonNull
    public final LinearLayout containerSiteInfo;
    @NonNull
    public final FrameLayout flButtonRoute;
    @NonNull
    public final ImageView ivAudioBack;
    @NonNull
    public final ImageView ivAudioForward;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final ImageView ivSite;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final FontTextView tvPosition;
    @NonNull
    public final FontTextView tvTitle;
    /**
     * Nonzero while a rebind is pending. invalidateAll sets it to 1 and executeBindings resets it
     * to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentTourMapSiteInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 is the root plus ten mapped ids. A slot added to sViewsWithIds above 10 needs this
        // size raised too.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Slot order follows sViewsWithIds, not the field order. For example, audioProgress is
        // slot 10 and ivSite is slot 2.
        this.audioProgress = (ProgressBar) bindings[10];
        this.containerAudioControls = (LinearLayout) bindings[6];
        this.containerSiteInfo = (LinearLayout) bindings[1];
        this.flButtonRoute = (FrameLayout) bindings[5];
        this.ivAudioBack = (ImageView) bindings[7];
        this.ivAudioForward = (ImageView) bindings[9];
        this.ivPlayPause = (ImageView) bindings[8];
        this.ivSite = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root held a binding tag. The child views were found by id, so setTag is not
        // called on them.
        this.mboundView0.setTag(null);
        this.tvPosition = (FontTextView) bindings[3];
        this.tvTitle = (FontTextView) bindings[4];
        // Stores this binding as the root's tag so it can later be found from the view.
        this.setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number here is the slot the constructor reads for that view. Changing one means
        // changing the matching index and cast there as well.
        sViewsWithIds.put(R.id.container_site_info, 1);
        sViewsWithIds.put(R.id.iv_site, 2);
        sViewsWithIds.put(R.id.tv_position, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.fl_button_route, 5);
        sViewsWithIds.put(R.id.container_audio_controls, 6);
        sViewsWithIds.put(R.id.iv_audio_back, 7);
        sViewsWithIds.put(R.id.iv_play_pause, 8);
        sViewsWithIds.put(R.id.iv_audio_forward, 9);
        sViewsWithIds.put(R.id.audio_progress, 10);
    }

    /**
     * Writes the flag inside the lock shared with hasPendingBindings and executeBindings, then
     * requests a rebind outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as handled. The layout declares no variables, so the value is
        // dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    /**
     * With no expressions to evaluate, the rebind consists only of clearing the flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentTourMapSiteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTourMapSiteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library maps the layout id to this binding class, so the cast holds. With
        // attachToRoot false, root is used only for layout parameters.
        return (FragmentTourMapSiteInfoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tour_map_site_info, root, attachToRoot, bindingComponent);
    }

    public static FragmentTourMapSiteInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTourMapSiteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the panel gets no parent layout parameters. bind then
        // validates the tag.
        return bind(inflater.inflate(R.layout.fragment_tour_map_site_info, null, false), bindingComponent);
    }

    public static FragmentTourMapSiteInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTourMapSiteInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without exactly this tag, including a null tag, throws a RuntimeException that
        // names the tag it found.
        if (!"layout/fragment_tour_map_site_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTourMapSiteInfoBinding(bindingComponent, view);
    }
}
