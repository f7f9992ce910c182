/*
 * Holds the views of an inflated fragment_map_tab_navigation tree, where the root FrameLayout
 * itself is exposed as childContainer. Each inflate overload either lets DataBindingUtil build the
 * binding or inflates the layout and passes the view to bind, which checks the root's tag before
 * calling the constructor. The constructor marks the binding dirty, and the scheduled
 * executeBindings simply clears the flag since nothing in the layout is bound.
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
 * Binding for fragment_map_tab_navigation; the layout has no variables, so it only holds views.
 */
public class FragmentMapTabNavigationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout childContainer;
    private long mDirtyFlags = -1L;

    public FragmentMapTabNavigationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot is enough because, with no included layouts and no id table, the only captured
        // view is the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.childContainer = (FrameLayout) bindings[0];
        // Clearing the layout tag stops this view from being bound a second time through bind,
        // which would throw on the failed tag check.
        this.childContainer.setTag(null);
        // Stores this binding on the root so the binding can be looked up from the view later.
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

    /**
     * Returns true from construction until the first executeBindings run, and again after any
     * invalidateAll.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentMapTabNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is passed through unchanged to the
        // constructor.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMapTabNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMapTabNavigationBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_map_tab_navigation, root, attachToRoot, bindingComponent);
    }

    public static FragmentMapTabNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMapTabNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false leaves the view detached, so the
        // caller must add getRoot to a container.
        return bind(inflater.inflate(R.layout.fragment_map_tab_navigation, null, false), bindingComponent);
    }

    public static FragmentMapTabNavigationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMapTabNavigationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_map_tab_navigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMapTabNavigationBinding(bindingComponent, view);
    }
}
