/*
 * Binds the view_app_toast layout, a FrameLayout root holding one message TextView, to typed
 * fields. Callers either bind an already inflated root, which must carry the layout's marker tag,
 * or use an inflate overload that creates the root first. The constructor locates the message view
 * in a single hierarchy walk. The dirty-flag lifecycle is: set by invalidateAll, cleared by
 * executeBindings, read by hasPendingBindings, always under the instance lock.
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
import android.widget.TextView;

import gov.fendabex.browser.R;

public class ViewAppToastBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvToastMessage;
    
    static {
        sIncludes = null;
        // tv_toast_message gets slot 1 and slot 0 holds the root, giving the array size of 2.
        sViewsWithIds = new SparseIntArray();
        ViewAppToastBinding.sViewsWithIds.put(R.id.tv_toast_message, 1);
    }
    
    public ViewAppToastBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 0 observed local fields, which matches onFieldChange always answering false.
        super(bindingComponent, view, 0);
        // All bits dirty from the start, so the binding is pending even before invalidateAll.
        this.mDirtyFlags = -1L;
        // Walks the root once and stores the view with id tv_toast_message at index 1, where the
        // next cast expects a TextView.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 2, ViewAppToastBinding.sIncludes, ViewAppToastBinding.sViewsWithIds);
        this.mboundView0 = (FrameLayout)mapBindings[0];
        // Clears the marker tag from the root after bind has checked it.
        this.mboundView0.setTag((Object)null);
        this.tvToastMessage = (TextView)mapBindings[1];
        // Attaches the binding to its root view for later lookup.
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @NonNull
    public static ViewAppToastBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAppToastBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root tagged for this layout gets through. Any other tag, including null, ends in
        // the RuntimeException below, which names the tag.
        if ("layout/view_app_toast_0".equals(view.getTag())) {
            return new ViewAppToastBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static ViewAppToastBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAppToastBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates detached with a null parent, so the result must still pass bind's tag check.
        return bind(layoutInflater.inflate(R.layout.view_app_toast, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static ViewAppToastBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewAppToastBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Lets DataBindingUtil inflate into the supplied parent and produce the binding. The cast
        // depends on R.layout.view_app_toast belonging to this class.
        return (ViewAppToastBinding)DataBindingUtil.inflate(layoutInflater, R.layout.view_app_toast, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Copying and zeroing together under the lock keeps a concurrent invalidation from
            // being overwritten.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                // True whenever the flag is nonzero, so it stays true from construction until the
                // first executeBindings.
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requesting a rebind, so the request finds pending
            // work.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Always reports that the variable was accepted, though nothing is kept.
        return true;
    }
}
