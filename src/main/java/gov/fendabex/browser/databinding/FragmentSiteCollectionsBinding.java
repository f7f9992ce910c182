/*
 * Holds direct references to the views of the site-collections screen, where a map view sits
 * beside a recycler list, a toolbar and action buttons. The constructor runs the binding library's
 * mapBindings once over the inflated tree. That call fills an eight-slot array from the static id
 * table, and the constructor casts each slot into a final field. Instances come from the static
 * inflate and bind methods. The dirty flag only records whether the scheduled rebind pass has run,
 * since that pass writes nothing.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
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

/**
 * Binding for fragment_site_collections; the layout has no variables, so it only holds views.
 */
public class FragmentSiteCollectionsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the mapBindings array; the constructor's casts read the
     * same numbers, so both must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GroupsToolBar collapsingToolbarCustom;
    @NonNull
    public final CoordinatorLayout coordinator;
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
    /**
     * Starts at -1L so a new binding counts as pending; invalidateAll sets 1L and executeBindings
     * clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentSiteCollectionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 is slot 0 for the root plus slots 1 to 7 from sViewsWithIds; a view given
        // slot 8 needs this count raised, or the array write goes out of bounds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.collapsingToolbarCustom = (GroupsToolBar) bindings[4];
        this.coordinator = (CoordinatorLayout) bindings[2];
        this.fabFavourite = (FavouriteButton) bindings[6];
        this.fabRight = (ShareButton) bindings[7];
        this.ivClose = (ImageView) bindings[5];
        this.mapView = (MapView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that placed the root in slot 0, so a later bind() on this same
        // root view fails its tag check.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[3];
        // Stores this binding on the root view so the library can look it up from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar_custom, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.fab_favourite, 6);
        sViewsWithIds.put(R.id.fab_right, 7);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the scheduled executeBindings runs: -1L, then 1L, then 0.
     */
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
     * No observable is bound, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentSiteCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates into root and builds the binding through its mapper, so the cast
     * holds only while that mapper returns this class for this layout.
     */
    public static FragmentSiteCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSiteCollectionsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_site_collections, root, attachToRoot, bindingComponent);
    }

    public static FragmentSiteCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, then goes through bind, so the tag check runs here as well.
     */
    public static FragmentSiteCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_site_collections, null, false), bindingComponent);
    }

    public static FragmentSiteCollectionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSiteCollectionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails here, and the message shows the tag that was
        // found.
        if (!"layout/fragment_site_collections_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSiteCollectionsBinding(bindingComponent, view);
    }
}
