/*
 * Holds the views of the fragment_plan_your_visit layout: its root, a RecyclerView and a
 * GroupsToolBar. The inflate overloads either pass the layout to DataBindingUtil or inflate it
 * detached and hand it to bind. bind checks the root tag before calling the constructor, which
 * maps the tree once into three slots. A dirty flag locked on this marks whether executeBindings
 * still has to run.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;

public class FragmentPlanYourVisitBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts recycler in slot 1 and collapsing_toolbar in slot 2 of the array from mapBindings; slot
     * 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    /**
     * -1 sets every bit, so a new binding reports pending work before invalidateAll is called.
     */
    private long mDirtyFlags = -1L;

    public FragmentPlanYourVisitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 covers the root plus the two ids in sViewsWithIds. Slot 2 is the toolbar, even though
        // it is assigned first in this constructor.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root, so calling bind again on this view throws.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requests the rebind after the locked write, so executeBindings finds the flag at 1.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so this never reports that a rebind is needed.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flag together under the lock, so hasPendingBindings is false
            // right after and a concurrent invalidateAll is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentPlanYourVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPlanYourVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPlanYourVisitBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_plan_your_visit, root, attachToRoot, bindingComponent);
    }

    public static FragmentPlanYourVisitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPlanYourVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Builds the tree without a parent or attaching it, then sends it through the same tag
        // check as a direct bind.
        return bind(inflater.inflate(R.layout.fragment_plan_your_visit, null, false), bindingComponent);
    }

    public static FragmentPlanYourVisitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPlanYourVisitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged for another layout, or with no tag, throws, and the message quotes the
        // actual tag.
        if (!"layout/fragment_plan_your_visit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlanYourVisitBinding(bindingComponent, view);
    }
}
