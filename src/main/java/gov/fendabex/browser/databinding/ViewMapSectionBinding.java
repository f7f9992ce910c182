/*
 * Holds references to a map section layout: a RelativeLayout root, a Mapbox MapView, and an
 * ImageView named ivSnap. The static id table assigns the map to slot 1 and the image to slot 2,
 * and the constructor casts those slots into fields. Every entry point rejects a root that is not
 * tagged for this layout. A lock-guarded dirty flag only tracks whether a rebind is pending, since
 * no view values are set here.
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
import android.widget.RelativeLayout;

import com.mapbox.mapboxsdk.maps.MapView;

import gov.fendabex.browser.R;

public class ViewMapSectionBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; guarded by synchronized (this) in every method that
     * touches it.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView ivSnap;
    @NonNull
    public final MapView mapView;
    /**
     * Root view from slot 0, public so callers can use it as a RelativeLayout without casting
     * getRoot().
     */
    @NonNull
    public final RelativeLayout parent;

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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.ivSnap, 2);
    }

    public ViewMapSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two ids from sViewsWithIds at 1 and 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mDirtyFlags = -1;
        this.ivSnap = (ImageView) bindings[2];
        this.mapView = (MapView) bindings[1];
        this.parent = (RelativeLayout) bindings[0];
        // With the layout tag cleared, a later bind on this same view throws, since a null tag no
        // longer matches.
        this.parent.setTag((Object) null);
        this.setRootTag(root);
        // Leaves a rebind pending; executeBindings will only reset the flag to zero.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }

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
        synchronized (this) {
            // Taking and zeroing the flag under the lock keeps a concurrent invalidateAll from
            // being half-seen.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewMapSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMapSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewMapSectionBinding) DataBindingUtil.inflate(inflater, R.layout.view_map_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewMapSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMapSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root tag in bind before
        // constructing.
        return bind(inflater.inflate(R.layout.view_map_section, null, false), bindingComponent);
    }

    @NonNull
    public static ViewMapSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMapSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any root not tagged layout/view_map_section_0, including a
        // root already bound here whose tag was cleared.
        if (!"layout/view_map_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ViewMapSectionBinding(bindingComponent, view);
        }
    }
}
