/*
 * Holds the views of the fragment_settings_list layout: its LinearLayout root, a GroupsToolBar and
 * a RecyclerView. Every static inflate or bind call ends in the constructor, which maps the tree
 * once and casts slots 1 and 2 to the two public fields. No data feeds the views. mDirtyFlags,
 * locked on this, is set by invalidateAll, zeroed by executeBindings and read by
 * hasPendingBindings.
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
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;

public class FragmentSettingsListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives collapsing_toolbar slot 1 and recycler slot 2; slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    /**
     * -1 has every bit set, so a freshly built binding already counts as pending.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the root plus the two ids mapped above; a view of another type at either slot would
        // make its cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tag makes any second bind on this root fail its check.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Asks for the rebind only after the flag is set and the lock is released.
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
        // The super call gives 0 observed fields, so there is never a field change to react to.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // One locked step reads and resets the flag, so a concurrent invalidateAll either
            // lands before it and is consumed or lands after it and leaves work pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSettingsListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_settings_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentSettingsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then runs the view through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_settings_list, null, false), bindingComponent);
    }

    public static FragmentSettingsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // An absent tag or one for another layout throws, naming the tag found.
        if (!"layout/fragment_settings_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsListBinding(bindingComponent, view);
    }
}
