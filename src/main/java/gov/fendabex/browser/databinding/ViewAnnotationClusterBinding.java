/*
 * Wraps the view_annotation_cluster layout, a RelativeLayout root with one count TextView, in
 * typed fields. bind accepts a root only when its layout marker matches. The inflate overloads
 * inflate the layout and end in the same constructor, which fills a two-slot array and sets
 * tvCount from it. invalidateAll, executeBindings and hasPendingBindings share one lock-guarded
 * dirty flag, and no view depends on any bound value.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import gov.fendabex.browser.R;

public class ViewAnnotationClusterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    
    static {
        sIncludes = null;
        // One id at slot 1 plus the root at slot 0 gives the array size of 2 used below.
        sViewsWithIds = new SparseIntArray();
        ViewAnnotationClusterBinding.sViewsWithIds.put(R.id.tv_count, 1);
    }
    
    public ViewAnnotationClusterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // The third argument, 0, is the number of observed local fields, so change callbacks never
        // fire for this binding.
        super(bindingComponent, view, 0);
        // Starts with all bits dirty before invalidateAll sets the value to 1L. Both values are
        // nonzero, so pending work is reported.
        this.mDirtyFlags = -1L;
        // Fills slot 0 with the root and slot 1 with the view whose id is tv_count. That view must
        // be a TextView, or the cast below throws.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 2, ViewAnnotationClusterBinding.sIncludes, ViewAnnotationClusterBinding.sViewsWithIds);
        this.mboundView0 = (RelativeLayout)mapBindings[0];
        // Drops the layout marker from the root now that the binding has claimed it.
        this.mboundView0.setTag((Object)null);
        this.tvCount = (TextView)mapBindings[1];
        // Stores this binding against the root so it can later be retrieved from that view.
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @NonNull
    public static ViewAnnotationClusterBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAnnotationClusterBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A root with a different or missing marker is refused with a RuntimeException that
        // includes the tag it found.
        if ("layout/view_annotation_cluster_0".equals(view.getTag())) {
            return new ViewAnnotationClusterBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static ViewAnnotationClusterBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAnnotationClusterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // With a null parent and attachToRoot false, the layout's root comes back detached and
        // then passes through bind's tag check.
        return bind(layoutInflater.inflate(R.layout.view_annotation_cluster, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static ViewAnnotationClusterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAnnotationClusterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates through DataBindingUtil into the given parent, attaching only when attachToRoot
        // is true.
        return (ViewAnnotationClusterBinding)DataBindingUtil.inflate(layoutInflater, R.layout.view_annotation_cluster, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // The read and the reset sit in one locked block so an invalidation arriving in between is
        // not erased.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending exactly while the flag is nonzero; after executeBindings runs it stays false
            // until the next invalidateAll.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the binding's lock is not held while scheduling.
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every id is accepted and ignored.
        return true;
    }
}
