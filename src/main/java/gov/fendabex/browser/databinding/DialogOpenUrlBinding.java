/*
 * Binds the dialog_open_url layout to typed fields: a root view is inflated or passed in, its
 * layout tag is checked, and the children with IDs are mapped to a collapsing toolbar and a web
 * view. Every inflate overload ends either in DataBindingUtil.inflate or in bind, and bind ends in
 * the constructor. The constructor resolves the views with mapBindings and then marks the binding
 * dirty. The layout declares no variables, so invalidateAll, hasPendingBindings and
 * executeBindings only set and clear one flag and never touch a view.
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
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;

public class DialogOpenUrlBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Keys are view IDs and values are slots in the array that mapBindings returns; slot 0
        // holds the root, so child slots start at 1.
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.webview, 2);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.webkit.WebView webview;

    public DialogOpenUrlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 counts the root plus the two views that have IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once the view has been matched; setRootTag below then ties
        // this binding to the root.
        this.rootLayout.setTag(null);
        this.webview = (android.webkit.WebView) bindings[2];
        setRootTag(root);
        // Runs after every final field is assigned, so a scheduled rebind always sees the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough because the layout has no bound expressions.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings({"unchecked","StringEquality"})
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reading and zeroing the flags under the same lock that invalidateAll uses means an
            // invalidate on another thread is not lost between the read and the reset; no view is
            // updated because nothing is bound.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogOpenUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOpenUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogOpenUrlBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_open_url, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogOpenUrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOpenUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container's layout params apply, and passes the view to
        // bind, which enforces the tag check.
        return bind(inflater.inflate(R.layout.dialog_open_url, null, false), bindingComponent);
    }

    @NonNull
    public static DialogOpenUrlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOpenUrlBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal comes first, so a view with no tag fails the check instead of throwing
        // NullPointerException; such a view produces a message ending in "null".
        if (!"layout/dialog_open_url_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogOpenUrlBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and stores nothing, since the layout defines no
        // variables.
        return true;
    }
}
