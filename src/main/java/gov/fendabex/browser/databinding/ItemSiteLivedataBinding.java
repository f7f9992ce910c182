/*
 * Binds the item_site_livedata layout, a RelativeLayout root with a divider view and a live-data
 * site item widget, to typed fields. The root is held privately while the two children are public.
 * Every inflate and bind path checks the root's layout tag, then the constructor maps the tree,
 * attaches the binding to the root and requests a first rebind. With no variables, executeBindings
 * only resets the dirty flags.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.livedataitems.LiveDataSiteItem;

public class ItemSiteLivedataBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Divider takes slot 1 and the site item slot 2; the constructor reads each field from
        // those indices.
        sViewsWithIds.put(R.id.v_divider, 1);
        sViewsWithIds.put(R.id.ldsi_main, 2);
    }
    // views
    @NonNull
    public final LiveDataSiteItem ldsiMain;
    /**
     * The root is stored only to clear its tag, so it stays private here and callers reach it
     * through the binding's root view.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final View vDivider;

    /**
     * All bits set on creation, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;

    public ItemSiteLivedataBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Requests three slots: the root at 0 and the two ids. Each cast below assumes the
        // layout's view type at that id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ldsiMain = (LiveDataSiteItem) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag after mapping means a second bind call on the same view fails
        // the tag comparison.
        this.mboundView0.setTag(null);
        this.vDivider = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero marks pending work, and requestRebind then queues executeBindings to
                // consume it.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means an invalidation either lands
            // before this pass or triggers the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemSiteLivedataBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSiteLivedataBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Uses the given parent for layout parameters and attaches to it only when attachToRoot is
        // true.
        return (ItemSiteLivedataBinding)DataBindingUtil.<ItemSiteLivedataBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_site_livedata, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSiteLivedataBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSiteLivedataBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attachment; the inflated root is validated and wrapped by bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_site_livedata, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSiteLivedataBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSiteLivedataBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root without this layout's tag, including one already bound, and reports the
        // tag it found.
        if (!"layout/item_site_livedata_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSiteLivedataBinding(bindingComponent, view);
    }
}
