/*
 * Gives typed access to the views of the single-site map screen: a map view, a close icon, a
 * button holder, a user-location icon and a directions button. The constructor runs mapBindings
 * once to get six slots, with the tagged root in slot 0 and the others placed by the static id
 * table. It then casts each slot into a final field. The static inflate and bind methods produce
 * instances. The dirty flag records whether the scheduled rebind pass, which changes no views, has
 * run.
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

/**
 * Binding for fragment_site_map; the layout has no variables, so it only holds views.
 */
public class FragmentSiteMapBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers here set which bindings[] index each constructor cast reads; for example,
     * iv_close is slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout btnViewDirection;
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
    /**
     * -1L means pending from birth; invalidateAll makes it 1L and executeBindings makes it 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentSiteMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 equals the root slot plus slots 1 to 5; a new id at slot 6 needs this raised
        // to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnViewDirection = (LinearLayout) bindings[5];
        this.buttonHolder = (LinearLayout) bindings[3];
        this.ivClose = (ImageView) bindings[2];
        this.ivUserLocation = (ImageView) bindings[4];
        this.mapView = (MapView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that let mapBindings find the root; a second bind() on this root view
        // then fails.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Flags the binding dirty and schedules its first rebind pass.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.button_holder, 3);
        sViewsWithIds.put(R.id.iv_user_location, 4);
        sViewsWithIds.put(R.id.btn_view_direction, 5);
    }

    /**
     * The one bit in use is written under the lock before the rebind is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the lock; it is true until executeBindings has cleared it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Accepts any id and returns true without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No views are updated; the pass only resets the flag to 0.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentSiteMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates into root and creates the binding via its mapper, so the cast
     * depends on that mapper.
     */
    public static FragmentSiteMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSiteMapBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_site_map, root, attachToRoot, bindingComponent);
    }

    public static FragmentSiteMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, then relies on bind to verify the root tag.
     */
    public static FragmentSiteMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_site_map, null, false), bindingComponent);
    }

    public static FragmentSiteMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSiteMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the tag is null or belongs to another layout; the message names the tag found.
        if (!"layout/fragment_site_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSiteMapBinding(bindingComponent, view);
    }
}
