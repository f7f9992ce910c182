/*
 * Exposes the root of holder_service_header, a HeaderGroupItem, through the public headerGroup
 * field. No child views are tracked. Inflating or binding leads to the constructor, which takes
 * the root from a single-slot map, removes its layout tag and hangs the binding on it. The only
 * state is a dirty flag, set by invalidateAll and cleared by executeBindings, which binds nothing.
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

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.headergroupiten.HeaderGroupItem;

/**
 * Binds holder_service_header. The header row of the services list: the root is the
 * HeaderGroupItem itself. The layout has no variables, so the binding only exposes its views.
 */
public class HolderServiceHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the root is captured: slot 0, found by its layout tag.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final HeaderGroupItem headerGroup;
    /**
     * Every bit is dirty until the first executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public HolderServiceHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot is enough because the root is the only view captured. The null id table leaves
        // mapBindings to match it by tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The cast requires the layout's root element to be a HeaderGroupItem; any other root type
        // throws ClassCastException here.
        this.headerGroup = (HeaderGroupItem) bindings[0];
        // Drops the inflation tag from the header view itself. Binding the same view again would
        // fail the check in bind.
        this.headerGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag: a full refresh, which here only clears the state.
            mDirtyFlags = 0x1L;
        }
        // Requested after the flag is set, so when the pass runs it finds work pending and clears
        // it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the scheduled pass has run executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HolderServiceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderServiceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class for the layout id. The cast relies on that
        // resolving to this class.
        return (HolderServiceHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.holder_service_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HolderServiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderServiceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.holder_service_header, null, false), bindingComponent);
    }

    @NonNull
    public static HolderServiceHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderServiceHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/holder_service_header_0 passes. The message carries the tag
        // that was found instead.
        if (!"layout/holder_service_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HolderServiceHeaderBinding(bindingComponent, view);
    }
}
