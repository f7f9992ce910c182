/*
 * Binds the fragment_calendar layout to typed view fields: a static table gives five view ids
 * their slots in the array that mapBindings fills, and the constructor casts each slot into a
 * public final field. Every static inflate and bind entry point ends in the constructor, either
 * directly or through DataBindingUtil, and bind first checks the root's layout tag. A dirty-flag
 * word guarded by the instance lock records whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it. No variables or observed fields are
 * bound, so a binding pass changes no view.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class FragmentCalendarBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is kept for the root, so
     * these ids start at 1, and a view whose id is not listed gets neither a slot nor a field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.ivPrevDate, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivNextDate, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    public final ImageView ivNextDate;
    @NonNull
    public final ImageView ivPrevDate;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final FontTextView tvTitle;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Starts at -1, every bit set, so the binding already counts as pending before the
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root at 0 plus the five listed ids at 1 to 5; for example
        // R.id.ivNextDate maps to 4, so bindings[4] becomes ivNextDate below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[1];
        this.ivNextDate = (ImageView) bindings[4];
        this.ivPrevDate = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tag has to follow mapBindings, which reads it to find the root;
        // afterwards bind(View) on this same root sees a null tag and throws.
        this.mboundView0.setTag(null);
        this.tvTitle = (FontTextView) bindings[3];
        this.viewPager = (ViewPager) bindings[5];
        // Records this binding on the root view so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Layout has no variables; binding only clears the dirty flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCalendarBinding)DataBindingUtil.<FragmentCalendarBinding>inflate(inflater, gov.fendabex.browser.R.layout.fragment_calendar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means no container's layout params apply; the detached view
        // then goes through the tag check in bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.fragment_calendar, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout fails here, including one whose tag is null.
        if (!"layout/fragment_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCalendarBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
