/*
 * Holds the views of the text pages screen: a collapsing toolbar, a scroll-to-bottom image and a
 * recycler whose type is TextPagesList. The constructor runs mapBindings once for four slots, with
 * the tagged root in slot 0 and the rest placed by the static id table. It then casts each slot
 * into a final field. Instances come from the static inflate and bind methods. The dirty flag only
 * tracks whether the empty rebind pass has run.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.home.textpage.TextPagesList;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;

/**
 * Binding for fragment_text_pages; the layout has no variables, so it only holds views.
 */
public class FragmentTextPagesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids map to slots 1 to 3; the constructor's bindings[] indexes must follow this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    public final ImageView ivScrollBottom;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextPagesList recycler;
    /**
     * -1L counts as pending; executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentTextPagesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 is the root in slot 0 plus three id slots.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[2];
        this.ivScrollBottom = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the root's layout tag after use, so bind() on this same root view then throws.
        this.mboundView0.setTag(null);
        // Throws ClassCastException if the layout's recycler view is not a TextPagesList.
        this.recycler = (TextPagesList) bindings[1];
        this.setRootTag(root);
        // Marks the binding dirty and queues its first, empty pass.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.ivScrollBottom, 3);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings clears the flag set by invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Returns true for any id without keeping the value.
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
     * No views are written; only the flag returns to 0.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentTextPagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates and builds the binding via its mapper; the cast depends on that
     * mapping.
     */
    public static FragmentTextPagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTextPagesBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_text_pages, root, attachToRoot, bindingComponent);
    }

    public static FragmentTextPagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, then passes through bind's tag check.
     */
    public static FragmentTextPagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_text_pages, null, false), bindingComponent);
    }

    public static FragmentTextPagesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTextPagesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly; null or a foreign tag throws with the tag shown.
        if (!"layout/fragment_text_pages_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTextPagesBinding(bindingComponent, view);
    }
}
