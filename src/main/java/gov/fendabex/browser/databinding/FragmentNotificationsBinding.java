/*
 * Holds the views of an inflated fragment_notifications tree: a GroupsToolBar and two CheckBox
 * views under a LinearLayout root. The constructor fills a four-slot array through mapBindings,
 * using the static id table to place each child, then casts the slots to their fields and
 * registers the binding on the root. Since the layout binds no data, the dirty flag set at
 * construction only lasts until the scheduled executeBindings clears it.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;

/**
 * Binding for fragment_notifications; the layout has no variables, so it only holds views.
 */
public class FragmentNotificationsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox checkboxAll;
    @NonNull
    public final CheckBox checkboxSaved;
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots: the root at 0, and the toolbar and both checkboxes at 1 to 3 from
        // the static table.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // checkbox_all is mapped to 2 below, so it is read from bindings[2] even though the
        // toolbar field is assigned later.
        this.checkboxAll = (CheckBox) bindings[2];
        this.checkboxSaved = (CheckBox) bindings[3];
        this.collapsingToolbar = (GroupsToolBar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is cleared, because the children were found by id, not by tag.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // The order of the put calls does not matter, since each id is looked up in the table when
        // mapBindings reaches that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.checkbox_all, 2);
        sViewsWithIds.put(R.id.checkbox_saved, 3);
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

    /**
     * Accepts any id and ignores the value, because the layout declares no variables.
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
     * Clears the flag under the same lock used by invalidateAll and hasPendingBindings, so a
     * concurrent invalidateAll either lands before the clear or sets the bit again afterward.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNotificationsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, root, attachToRoot, bindingComponent);
    }

    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then passes the view through bind, so the tag check still applies on
        // this path.
        return bind(inflater.inflate(R.layout.fragment_notifications, null, false), bindingComponent);
    }

    public static FragmentNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_notifications_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNotificationsBinding(bindingComponent, view);
    }
}
