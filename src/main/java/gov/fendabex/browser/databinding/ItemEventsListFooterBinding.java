/*
 * Wraps an inflated footer row of the events list so callers reach its title text view as a field.
 * Every static inflate and bind path ends in the constructor. There, the base class maps the root
 * to slot 0 and tv_title to slot 1, and the binding is then marked dirty. A dirty-flag long
 * guarded by the instance lock tracks a pending rebind: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reports it. No method writes to the views.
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
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for a footer row of the events list: the title of one of the calendar's text pages.
 */
public class ItemEventsListFooterBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps the view id to its slot in the mapBindings array; the cast in the constructor uses slot
     * 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final FontTextView tvTitle;
    // dirty flag
    private long mDirtyFlags = -1;

    public ItemEventsListFooterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root at 0 and tv_title at 1. The count must be one more than the largest
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so a later static bind on this same root fails
        // instead of wrapping it again.
        this.mboundView0.setTag(null);
        this.tvTitle = (FontTextView) bindings[1];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // The flags start at -1 and are set to 0x1 here, and the first executeBindings is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write visible to executeBindings and hasPendingBindings on other
        // threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it only schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: true after construction (0x1), false after executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables; every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observable fields, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means an invalidateAll that lands after this point leaves the
        // flags set and a rebind pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemEventsListFooterBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the component set app-wide through DataBindingUtil, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEventsListFooterBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // The typed call lets DataBindingUtil return this binding type without a cast; the given
        // parent supplies the root's layout params.
        return DataBindingUtil.<ItemEventsListFooterBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_events_list_footer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemEventsListFooterBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEventsListFooterBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied against one,
        // then checks the tag in bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_events_list_footer, null, false), bindingComponent);
    }

    @NonNull
    public static ItemEventsListFooterBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEventsListFooterBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only the root of item_events_list_footer carries this tag. A view from another layout,
        // or one with a null tag, throws.
        if (!"layout/item_events_list_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEventsListFooterBinding(bindingComponent, view);
    }
}
