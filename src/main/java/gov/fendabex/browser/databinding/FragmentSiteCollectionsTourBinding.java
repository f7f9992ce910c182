/*
 * Exposes the views of the site-collections tour screen as final fields. The screen holds a map
 * view, a recycler list, a toolbar, a close icon, two action buttons and an audio tour starter.
 * The constructor asks mapBindings for an eight-slot array, in which slot 0 is the tagged root and
 * slots 1 to 7 come from the static id table. It then casts each slot to its view type. Instances
 * come from the static inflate and bind methods. The binding's only state is a dirty flag that
 * records whether the scheduled rebind pass, which writes nothing, has run.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mapbox.mapboxsdk.maps.MapView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;
import gov.fendabex.browser.ui.widget.favouritebutton.FavouriteButton;
import gov.fendabex.browser.ui.widget.sharebutton.ShareButton;
import gov.fendabex.browser.ui.widget.tourfooter.StartAudioTourView;

/**
 * Binding for fragment_site_collections_tour; the layout has no variables, so it only holds views.
 */
public class FragmentSiteCollectionsTourBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ties each view id to an array slot; the constructor reads those same slots, so a renumbered
     * id needs its cast moved too.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GroupsToolBar collapsingToolbarCustom;
    @NonNull
    public final FavouriteButton fabFavourite;
    @NonNull
    public final ShareButton fabRight;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final MapView mapView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final StartAudioTourView startAudioTourView;
    /**
     * -1L marks a fresh binding as pending; invalidateAll sets it to 1L and executeBindings sets
     * it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentSiteCollectionsTourBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 is the root slot plus slots 1 to 7, the last being start_audio_tour_view.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.collapsingToolbarCustom = (GroupsToolBar) bindings[3];
        this.fabFavourite = (FavouriteButton) bindings[5];
        this.fabRight = (ShareButton) bindings[6];
        this.ivClose = (ImageView) bindings[4];
        this.mapView = (MapView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag has already served to place it in slot 0; once it is cleared,
        // bind() on this root view fails its check.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        // If the layout's view with this id is not a StartAudioTourView, this cast throws
        // ClassCastException.
        this.startAudioTourView = (StartAudioTourView) bindings[7];
        this.setRootTag(root);
        // Sets the flag and schedules the first executeBindings pass.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar_custom, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.fab_favourite, 5);
        sViewsWithIds.put(R.id.fab_right, 6);
        sViewsWithIds.put(R.id.start_audio_tour_view, 7);
    }

    /**
     * Writes the single flag bit under the binding's lock, then asks the library to run
     * executeBindings later.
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
        return true;
    }

    /**
     * Nothing observable is tracked, so field changes are never reported as handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Has no views to update; it only marks the pending pass as done.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentSiteCollectionsTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on DataBindingUtil's mapper returning this class for this layout.
     */
    public static FragmentSiteCollectionsTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSiteCollectionsTourBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_site_collections_tour, root, attachToRoot, bindingComponent);
    }

    public static FragmentSiteCollectionsTourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and not attached, then hands the view to bind, which checks its tag.
     */
    public static FragmentSiteCollectionsTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_site_collections_tour, null, false), bindingComponent);
    }

    public static FragmentSiteCollectionsTourBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSiteCollectionsTourBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag throws here, and the message shows the tag.
        if (!"layout/fragment_site_collections_tour_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSiteCollectionsTourBinding(bindingComponent, view);
    }
}
