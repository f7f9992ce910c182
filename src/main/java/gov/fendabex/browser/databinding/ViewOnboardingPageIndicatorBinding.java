/*
 * Holds references to the onboarding page indicator layout: a LinearLayout root, a FontTextView
 * for the swipe hint, and an inner LinearLayout for the indicator. The constructor takes them from
 * a three-slot array filled by mapBindings, with the root at 0, tv_swipe at 1 and
 * ll_indicator_parent at 2. Entry points either inflate through DataBindingUtil, or inflate
 * detached and then check the root tag in bind. The lock-guarded dirty flag only marks a pending
 * rebind.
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

public class ViewOnboardingPageIndicatorBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind flag shared by invalidateAll, hasPendingBindings and executeBindings under
     * synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout llIndicatorParent;
    /**
     * Root from slot 0; private, so callers reach it through getRoot().
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final FontTextView tvSwipe;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_swipe, 1);
        sViewsWithIds.put(R.id.ll_indicator_parent, 2);
    }

    public ViewOnboardingPageIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers slot 0 plus the two ids registered above; adding an id with slot 3 would
        // need this raised to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mDirtyFlags = -1;
        this.llIndicatorParent = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag cleared, passing this root to bind again throws.
        this.mboundView0.setTag((Object) null);
        this.tvSwipe = (FontTextView) bindings[1];
        this.setRootTag(root);
        // Leaves a rebind pending right after construction.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The lock makes reading and zeroing one step: a concurrent invalidateAll either lands
            // before it and is cleared, or lands after it and stays pending.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewOnboardingPageIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOnboardingPageIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewOnboardingPageIndicatorBinding) DataBindingUtil.inflate(inflater, R.layout.view_onboarding_page_indicator, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewOnboardingPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOnboardingPageIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent; bind then checks the tag before constructing.
        return bind(inflater.inflate(R.layout.view_onboarding_page_indicator, null, false), bindingComponent);
    }

    @NonNull
    public static ViewOnboardingPageIndicatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOnboardingPageIndicatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or no tag at all, throws a RuntimeException naming the tag that was
        // found.
        if (!"layout/view_onboarding_page_indicator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ViewOnboardingPageIndicatorBinding(bindingComponent, view);
        }
    }
}
