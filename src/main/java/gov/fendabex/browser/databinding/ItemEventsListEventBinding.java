/*
 * Wraps an inflated events-list row so callers reach its time and title text views as fields.
 * Every static inflate and bind path ends in the constructor, which has the base class walk the
 * view tree once, fill an array indexed by the slots in sViewsWithIds, and cast each slot to its
 * field. A dirty-flag long guarded by the instance lock tracks a pending rebind: invalidateAll
 * sets it and schedules the rebind, executeBindings clears it, and hasPendingBindings reports it.
 * No method writes to the views.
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
 * Binds item_events_list_event. A row of the events list: the event's time and name. The layout
 * has no variables, so the binding only exposes its views.
 */
public class ItemEventsListEventBinding extends ViewDataBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the mapBindings array. The casts in the constructor depend
     * on these numbers, so a slot change needs the matching cast changed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; the views found by id follow in document order.
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final FontTextView tvTime;
    @NonNull
    public final FontTextView tvTitle;
    /**
     * Every bit is dirty until the first executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public ItemEventsListEventBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0 plus tv_time at 1 and tv_title at 2. The count must be one more
        // than the largest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so a later static bind on this same root fails
        // instead of wrapping it twice.
        this.mboundView0.setTag(null);
        this.tvTime = (FontTextView) bindings[1];
        this.tvTitle = (FontTextView) bindings[2];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Sets the flags to 0x1 in place of -1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write visible to executeBindings and hasPendingBindings on other
        // threads.
        synchronized (this) {
            // 0x1 is the only flag: a full refresh, which here only clears the state.
            mDirtyFlags = 0x1L;
        }
        // Outside the lock; this schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: true right after construction, false once executeBindings has set the flags
            // to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observable fields, so no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, clearing the flags is the whole rebind and no view is touched.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemEventsListEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component set app-wide through DataBindingUtil, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEventsListEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent, when given, supplies the root's layout params; DataBindingUtil builds this
        // binding through the app's binding mapper.
        return (ItemEventsListEventBinding) DataBindingUtil.inflate(inflater, R.layout.item_events_list_event, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemEventsListEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEventsListEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied against one,
        // then checks the tag in bind.
        return bind(inflater.inflate(R.layout.item_events_list_event, null, false), bindingComponent);
    }

    @NonNull
    public static ItemEventsListEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEventsListEventBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_events_list_event carries this tag. Any other view, including one
        // with a null tag, makes this throw.
        if (!"layout/item_events_list_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEventsListEventBinding(bindingComponent, view);
    }
}
