/*
 * Holds the views of the fragment_search layout: the root, a toolbar, a search row with a back
 * image and a SearchView, a RecyclerView and an empty-state text. Views come either from an
 * inflate overload or from bind on an existing tree, and the constructor maps the tree once into
 * seven slots cast to those fields. Nothing is bound to data; the lone mDirtyFlags field, locked
 * on this, is set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class FragmentSearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Sets the slot order for mapBindings: toolbar 1, ll_search 2, iv_back 3, search_badge 4,
     * recycler 5, tv_empty 6, with 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SearchView searchBadge;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FontTextView tvEmpty;
    /**
     * Every bit is set at first, so the binding is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the root plus the six ids above. Each cast must match the view type at that slot;
        // for example, slot 4 must hold a SearchView, or the cast throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[3];
        this.llSearch = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag checked by bind is cleared here, so binding this root again fails.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[5];
        this.searchBadge = (SearchView) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.tvEmpty = (FontTextView) bindings[6];
        this.setRootTag(root);
        // Comes last, so the flag and the rebind request come only after all six fields and the
        // root are assigned.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_search, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.search_badge, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.tv_empty, 6);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Runs outside the lock, after the flag is already 1.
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
        // 0 observed fields were registered in the super call, so no field change triggers a
        // rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is read and zeroed in one locked step, so an invalidateAll from another
            // thread is not dropped between the two.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSearchBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot, bindingComponent);
    }

    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, then passes the view through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_search, null, false), bindingComponent);
    }

    public static FragmentSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag or another layout's tag throws, with the found tag in the message.
        if (!"layout/fragment_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchBinding(bindingComponent, view);
    }
}
