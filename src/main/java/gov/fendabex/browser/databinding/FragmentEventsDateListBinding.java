/*
 * Binds fragment_events_date_list, a RelativeLayout root with a RecyclerView and a FontTextView,
 * by mapping their IDs to slots 1 and 2 in one pass over the inflated tree. Instances come from
 * the constructor, either through bind, which checks the root's layout tag, or through
 * DataBindingUtil.inflate. There are no variables or observed fields, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one flag.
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
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class FragmentEventsDateListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final FontTextView tvNoEvent;
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.tvNoEvent, 2);
    }

    public FragmentEventsDateListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 3 covers the root at 0, recycler at 1 and tvNoEvent at 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout)bindings[0];
        // Drops the root's layout tag once the views are mapped.
        this.rootLayout.setTag(null);
        this.recycler = (RecyclerView)bindings[1];
        this.tvNoEvent = (FontTextView)bindings[2];
        // Records this binding on the root view so it can be recovered from that view.
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending, and 1 is the only bit this class uses.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true without a switch. The value passed in is ignored for every ID.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so control always reaches return false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 inside the lock pairs with invalidateAll, so a concurrent
            // invalidation is either seen here or left pending.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentEventsDateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEventsDateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // No cast is needed here, because the generic type argument fixes the return type.
        return DataBindingUtil.<FragmentEventsDateListBinding>inflate(inflater, R.layout.fragment_events_date_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEventsDateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEventsDateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and sends the root through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_events_date_list, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentEventsDateListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEventsDateListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view tagged for another layout, or one with no tag, throws here instead of being
        // wrapped.
        if (!"layout/fragment_events_date_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEventsDateListBinding(bindingComponent, view);
    }
}
