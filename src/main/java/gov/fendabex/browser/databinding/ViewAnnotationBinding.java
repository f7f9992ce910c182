/*
 * Binds the view_annotation layout to typed fields: a RelativeLayout root holding two
 * FrameLayouts, pin and cluster, four ImageViews and a count TextView. The bind and inflate entry
 * points all end in the constructor, which resolves the eight views in one hierarchy walk. A
 * single dirty-flag field, read and written only under the instance lock, tracks whether a rebind
 * is pending. invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it;
 * nothing observable or variable is bound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import gov.fendabex.browser.R;

public class ViewAnnotationBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final ImageView ivClusterBg;
    @NonNull
    public final ImageView ivClusterIcon;
    @NonNull
    public final ImageView ivMarker;
    @NonNull
    public final ImageView ivPinIcon;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FrameLayout rlClusterParent;
    @NonNull
    public final FrameLayout rlPinParent;
    @NonNull
    public final TextView tvCount;
    
    static {
        sIncludes = null;
        // Seven ids take slots 1 to 7, with slot 0 for the root. The ids for the pin group (1 to
        // 3) come before those of the cluster group (4 to 7).
        sViewsWithIds = new SparseIntArray();
        ViewAnnotationBinding.sViewsWithIds.put(R.id.rl_pin_parent, 1);
        ViewAnnotationBinding.sViewsWithIds.put(R.id.iv_marker, 2);
        ViewAnnotationBinding.sViewsWithIds.put(R.id.iv_pin_icon, 3);
        ViewAnnotationBinding.sViewsWithIds.put(R.id.rl_cluster_parent, 4);
        ViewAnnotationBinding.sViewsWithIds.put(R.id.iv_cluster_bg, 5);
        ViewAnnotationBinding.sViewsWithIds.put(R.id.iv_cluster_icon, 6);
        ViewAnnotationBinding.sViewsWithIds.put(R.id.tv_count, 7);
    }
    
    public ViewAnnotationBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // The 0 is the number of observed local fields, so onFieldChange is never given anything
        // to track.
        super(bindingComponent, view, 0);
        // Every bit starts dirty, so a binding queried before invalidateAll still reports pending
        // work.
        this.mDirtyFlags = -1L;
        // The count of 8 must equal the highest slot plus one. Adding an id at slot 8 without
        // raising it would leave that slot out of the array.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 8, ViewAnnotationBinding.sIncludes, ViewAnnotationBinding.sViewsWithIds);
        // Slot numbers follow the static map, not declaration order. For example,
        // rl_cluster_parent at 4 is read from mapBindings[4] even though its field is declared
        // later.
        this.ivClusterBg = (ImageView)mapBindings[5];
        this.ivClusterIcon = (ImageView)mapBindings[6];
        this.ivMarker = (ImageView)mapBindings[2];
        this.ivPinIcon = (ImageView)mapBindings[3];
        this.mboundView0 = (RelativeLayout)mapBindings[0];
        // Removes the layout marker from the root once the binding owns it.
        this.mboundView0.setTag((Object)null);
        this.rlClusterParent = (FrameLayout)mapBindings[4];
        this.rlPinParent = (FrameLayout)mapBindings[1];
        this.tvCount = (TextView)mapBindings[7];
        // Lets the binding be found again from its root view.
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @NonNull
    public static ViewAnnotationBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAnnotationBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The marker check rejects roots from other layouts with a RuntimeException naming the tag
        // found. An untagged view reports "null".
        if ("layout/view_annotation_0".equals(view.getTag())) {
            return new ViewAnnotationBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static ViewAnnotationBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAnnotationBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent and without attaching, then sends the root through the same
        // tag check as bind.
        return bind(layoutInflater.inflate(R.layout.view_annotation, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static ViewAnnotationBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAnnotationBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Delegates to DataBindingUtil, which inflates into the given parent and returns the
        // binding for this layout. The cast relies on R.layout.view_annotation mapping to this
        // class.
        return (ViewAnnotationBinding)DataBindingUtil.inflate(layoutInflater, R.layout.view_annotation, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step so a concurrent invalidateAll either
        // precedes the reset or survives it.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial all-bits -1L, counts as pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, then requestRebind is called after the lock is
            // released.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // False reports that no observed field changed, consistent with the 0 field count.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Reports success for any id without storing the value.
        return true;
    }
}
