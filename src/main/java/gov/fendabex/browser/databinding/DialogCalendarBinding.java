/*
 * Binds the dialog_calendar layout and exposes both of its views: the outer LinearLayout root and
 * the CalendarView inside it. inflate or bind checks the root's layout tag. The constructor then
 * runs mapBindings, reads slot 1 as the calendar and slot 0 as the container, stores itself on the
 * root and schedules a rebind. executeBindings has nothing to write to the views and just clears
 * the dirty flag.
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
import android.widget.CalendarView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;

/**
 * Binding for dialog_calendar; the layout has no variables, so it only holds views.
 */
public class DialogCalendarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final LinearLayout llContainerOuter;
    /**
     * Set to all bits before the constructor body runs, reset to 1 by invalidateAll, and set to 0
     * by executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Slot 1 comes from the calendar_view entry in sViewsWithIds. The cast fails if the view
        // the layout has there is not a CalendarView.
        this.calendarView = (CalendarView) bindings[1];
        this.llContainerOuter = (LinearLayout) bindings[0];
        // The root is a public field here, so callers can reach the container directly, but its
        // layout tag is still cleared.
        this.llContainerOuter.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only child views with ids need entries, because the root always lands in slot 0.
        sViewsWithIds.put(R.id.calendar_view, 1);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and ignored, since there is nothing in this layout to store it in.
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

    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true and root is not null, the inflated layout is added to that
        // parent.
        return (DialogCalendarBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_calendar, root, attachToRoot, bindingComponent);
    }

    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_calendar, null, false), bindingComponent);
    }

    public static DialogCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCalendarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a view inflated from dialog_alerts carries "layout/dialog_alerts_0" and
        // throws here.
        if (!"layout/dialog_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCalendarBinding(bindingComponent, view);
    }
}
