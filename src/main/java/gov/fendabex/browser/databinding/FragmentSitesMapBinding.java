/*
 * Keeps references to the views of the sites map screen: a map view, a close icon, a button
 * holder, a user-location icon, a road status view and a site card. The constructor gets a
 * seven-slot array from a single mapBindings pass, with slot 0 as the tagged root and slots 1 to 6
 * taken from the static id table. Each slot is cast into a final field. Instances come from the
 * static inflate and bind methods. The rebind cycle only toggles a dirty flag, because no
 * variables exist.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mapbox.mapboxsdk.maps.MapView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.mapsitecard.MapSiteCard;
import gov.fendabex.browser.ui.widget.roadstatusview.RoadStatusView;

/**
 * Binding for fragment_sites_map; the layout has no variables, so it only holds views.
 */
public class FragmentSitesMapBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns each id its array slot; road_status is slot 5 and site_card is slot 6, matching the
     * casts below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout buttonHolder;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivUserLocation;
    @NonNull
    public final MapView mapView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RoadStatusView roadStatus;
    @NonNull
    public final MapSiteCard siteCard;
    /**
     * Initial -1L keeps hasPendingBindings true until the first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentSitesMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 7 is the root slot plus six id slots; it must track the highest slot in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonHolder = (LinearLayout) bindings[3];
        this.ivClose = (ImageView) bindings[2];
        this.ivUserLocation = (ImageView) bindings[4];
        this.mapView = (MapView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after it has been matched into slot 0, so bind() on the
        // same root view will throw.
        this.mboundView0.setTag(null);
        this.roadStatus = (RoadStatusView) bindings[5];
        // A ClassCastException here means the layout's site_card view is not a MapSiteCard.
        this.siteCard = (MapSiteCard) bindings[6];
        this.setRootTag(root);
        // Starts with a pending, empty rebind.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.button_holder, 3);
        sViewsWithIds.put(R.id.iv_user_location, 4);
        sViewsWithIds.put(R.id.road_status, 5);
        sViewsWithIds.put(R.id.site_card, 6);
    }

    /**
     * Sets the flag to 1L under the lock, then defers the actual pass to the library.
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

    /**
     * Returns true for every id and ignores the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observables are bound, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; no view is touched.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentSitesMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds while DataBindingUtil's mapper builds this class for this layout.
     */
    public static FragmentSitesMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSitesMapBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_sites_map, root, attachToRoot, bindingComponent);
    }

    public static FragmentSitesMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then checks the tag through bind.
     */
    public static FragmentSitesMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_sites_map, null, false), bindingComponent);
    }

    public static FragmentSitesMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSitesMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws, reporting the tag that was found.
        if (!"layout/fragment_sites_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSitesMapBinding(bindingComponent, view);
    }
}
