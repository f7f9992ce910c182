/*
 * Wraps the fragment_directions_map layout, holding a Mapbox MapView, a ViewPager and three other
 * views as fields that are filled once in the constructor. Callers reach it through inflate, which
 * either delegates to DataBindingUtil or inflates detached and calls bind, or through bind on an
 * existing root. No variables are bound, so the only state is a dirty flag that invalidateAll sets
 * and executeBindings clears.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mapbox.mapboxsdk.maps.MapView;

import gov.fendabex.browser.R;

public class FragmentDirectionsMapBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 5 go to the five IDs and slot 0 to the root, which is why mapBindings is told to
     * expect 6 views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout btnViewDirection;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivUserLocation;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final ViewPager viewPagerSites;
    /**
     * A value of -1 sets every bit, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.view_pager_sites, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.iv_user_location, 4);
        sViewsWithIds.put(R.id.btn_view_direction, 5);
    }

    public FragmentDirectionsMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // R.id.mapView maps to 1, so bindings[1] is cast to MapView. A cast fails if the view with
        // that ID is of another type.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnViewDirection = (LinearLayout)bindings[5];
        this.ivClose = (ImageView)bindings[3];
        this.ivUserLocation = (ImageView)bindings[4];
        this.mapView = (MapView)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        // The root's tag is cleared after mapping, so it no longer carries the layout marker.
        this.rootLayout.setTag(null);
        this.viewPagerSites = (ViewPager)bindings[2];
        // Stores this binding on the root, so later lookups from that view find it.
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every ID and keeps no value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }

    /**
     * Returns false for every field, so field changes never schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flag under the lock is the whole rebind. hasPendingBindings turns false
            // after this.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDirectionsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDirectionsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDirectionsMapBinding)DataBindingUtil.<FragmentDirectionsMapBinding>inflate(inflater, R.layout.fragment_directions_map, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDirectionsMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDirectionsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The detached root still goes through bind, so its tag is checked like any other view's.
        return bind(inflater.inflate(R.layout.fragment_directions_map, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDirectionsMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDirectionsMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the string literal handles a null tag without a NullPointerException.
        // The RuntimeException then reports null.
        if (!"layout/fragment_directions_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDirectionsMapBinding(bindingComponent, view);
    }
}
