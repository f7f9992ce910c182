/*
 * Binds the fragment_about_the_app layout to a recycler, a collapsing toolbar and a
 * scroll-to-bottom image view. A root view, either inflated or passed to bind, must carry the
 * layout's tag before the constructor walks it with mapBindings. mapBindings fills a four-slot
 * array, with the root at slot 0 and the three views with IDs at slots 1 to 3. The constructor
 * then assigns the fields by slot and requests a rebind. With no variables in the layout,
 * rebinding only clears the single dirty bit that invalidateAll sets.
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

public class FragmentAboutTheAppBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The order here sets the slot numbers: recycler 1, collapsing toolbar 2, ivScrollBottom
        // 3; the casts in the constructor rely on these exact indexes.
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.ivScrollBottom, 3);
    }
    /**
     * Initialised to all bits set, so a fresh binding reports pending work.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    public final android.widget.ImageView ivScrollBottom;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;

    public FragmentAboutTheAppBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 4 covers the root plus three views with IDs; adding an entry above means
        // raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[2];
        this.ivScrollBottom = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the plain tag from the root after it has been matched; setRootTag below then
        // links the view back to this binding.
        this.rootLayout.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // Last step, once every final field holds its view, so the rebind it schedules can rely on
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all flags with the one bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has zeroed the flags.
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings({"unchecked","StringEquality"})
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reading and clearing happen under one lock, matching invalidateAll; no view is
            // updated.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAboutTheAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutTheAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class for this layout id, which is why the result
        // can be cast to this type.
        return (FragmentAboutTheAppBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_about_the_app, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAboutTheAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutTheAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and then goes through bind, so the tag check also applies on this
        // path.
        return bind(inflater.inflate(R.layout.fragment_about_the_app, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAboutTheAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutTheAppBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag makes equals return false, so bind throws RuntimeException with
        // that tag in the message.
        if (!"layout/fragment_about_the_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAboutTheAppBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and keeps nothing.
        return true;
    }
}
