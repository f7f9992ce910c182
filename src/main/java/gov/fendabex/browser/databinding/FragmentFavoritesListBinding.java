/*
 * Exposes the views of fragment_favorites_list: a GroupsToolBar, a FavoritesMapView, a
 * RecyclerView and an empty-state LinearLayout, all under a private LinearLayout root. The static
 * inflate and bind methods validate the root's layout tag and construct the binding. The
 * constructor fills five slots through mapBindings using the static id table, casts each slot to
 * its field type, registers itself on the root and requests a rebind. executeBindings only resets
 * the dirty flag, so this class never shows or hides views such as llEmpty.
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
import gov.fendabex.browser.ui.widget.mapsectionview.FavoritesMapView;

/**
 * Binding for fragment_favorites_list; the layout has no variables, so it only holds views.
 */
public class FragmentFavoritesListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final FavoritesMapView map;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    /**
     * -1 sets all bits, so the binding is dirty until executeBindings runs for the first time.
     */
    private long mDirtyFlags = -1L;

    public FragmentFavoritesListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count of 5 is the root plus the four ids mapped in the static block, slots 1 to
        // 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[1];
        // llEmpty reads slot 4 and map reads slot 2. The order of these assignments does not
        // matter, only the slot numbers do.
        this.llEmpty = (LinearLayout) bindings[4];
        this.map = (FavoritesMapView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is no longer needed once the binding is stored on the root by
        // setRootTag below.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // Keyed by view id and valued by slot. These slots must match what the constructor reads,
        // so changing one side means changing the other too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.ll_empty, 4);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Asks the base class to run executeBindings later; that call only clears the flag set
        // just above.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the id and value and returns true, since the layout declares nothing to receive
        // them.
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

    public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns null-safe only as far as DataBindingUtil does; the cast assumes the result was
        // built for this layout.
        return (FragmentFavoritesListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_favorites_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Going through bind means a wrongly tagged root throws a RuntimeException instead of
        // producing a binding.
        return bind(inflater.inflate(R.layout.fragment_favorites_list, null, false), bindingComponent);
    }

    public static FragmentFavoritesListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFavoritesListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag was already cleared by an earlier bind, or replaced by app code, fails
        // here.
        if (!"layout/fragment_favorites_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFavoritesListBinding(bindingComponent, view);
    }
}
