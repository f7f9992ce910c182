/*
 * Wraps the FrameLayout root of the activity_site_details layout. The static inflate and bind
 * methods either inflate the layout or take a view that is already inflated, check the view's
 * layout tag, and then construct the binding. The constructor maps the root, stores the binding on
 * it and marks itself dirty. No data is bound, so the dirty flag that invalidateAll sets is only
 * cleared again by executeBindings, and no view is ever updated.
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

import gov.fendabex.browser.R;

/**
 * Binding for activity_site_details; the layout has no variables, so it only holds views.
 */
public class ActivitySiteDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as dirty from the moment it exists. The
     * constructor's call to invalidateAll then narrows it to the single bit 1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySiteDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tells the base class there are no observable fields to track, which matches
        // onFieldChange never asking for a rebind.
        super(bindingComponent, root, 0);
        // With no id map, mapBindings fills only slot 0 of this one-slot array, with the root view
        // found through its layout tag.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the tag after mapping means a second bind on the same view fails the tag check
        // and throws.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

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
        // Accepts and ignores every variable id and value, and reports true to the caller.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivitySiteDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySiteDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySiteDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_site_details, root, attachToRoot, bindingComponent);
    }

    public static ActivitySiteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySiteDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent. bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_site_details, null, false), bindingComponent);
    }

    public static ActivitySiteDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySiteDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails here, because equals(null) is false; the message then ends in
        // "null".
        if (!"layout/activity_site_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySiteDetailsBinding(bindingComponent, view);
    }
}
