/*
 * Wraps the onboarding background layout in a data-binding object with no variables. The root is a
 * custom horizontal scroll view, exposed as hrsvParent in slot 0. A frame and four images come
 * from slots 1 to 5 through the id table and are all public, so callers can move or scroll them
 * directly. The dirty flag only lets invalidateAll schedule a pass that executeBindings clears
 * under the object's lock. inflate and bind reach the constructor after the root's layout tag is
 * checked.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.onboadrding.OnboardingHorizontalScrollView;

/**
 * Binding for the onboarding parallax background: four image layers in a scroll view whose
 * scrolling can be switched off.
 */
public class ViewHorizontalOnboardingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The frame takes slot 1 and the four images take slots 2 to 5. For example,
        // R.id.iv_lg_gray is slot 3 and becomes ivLgGray. Each slot must match its cast.
        sViewsWithIds.put(R.id.fl_parent, 1);
        sViewsWithIds.put(R.id.iv_dr_green, 2);
        sViewsWithIds.put(R.id.iv_lg_gray, 3);
        sViewsWithIds.put(R.id.iv_dr_gray, 4);
        sViewsWithIds.put(R.id.iv_lg_yellow, 5);
    }
    // views
    @NonNull
    public final FrameLayout flParent;
    @NonNull
    public final OnboardingHorizontalScrollView hrsvParent;
    @NonNull
    public final ImageView ivDrGray;
    @NonNull
    public final ImageView ivDrGreen;
    @NonNull
    public final ImageView ivLgGray;
    @NonNull
    public final ImageView ivLgYellow;
    // dirty flag
    private long mDirtyFlags = -1;

    public ViewHorizontalOnboardingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Count 6 is the root plus the five ids. It bounds the array that mapBindings fills.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flParent = (FrameLayout) bindings[1];
        // Unlike the other views, the root has no id in the table. It is slot 0 because
        // mapBindings always places the root there.
        this.hrsvParent = (OnboardingHorizontalScrollView) bindings[0];
        // Clearing the root's layout tag after mapping means bind rejects this view if it is
        // passed again.
        this.hrsvParent.setTag(null);
        this.ivDrGray = (ImageView) bindings[4];
        this.ivDrGreen = (ImageView) bindings[2];
        this.ivLgGray = (ImageView) bindings[3];
        this.ivLgYellow = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single refresh bit, then schedules executeBindings for a later frame
            // instead of running it now.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until a pass runs after construction or invalidateAll.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags is the whole pass, as no view receives a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewHorizontalOnboardingBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the default component set for the four-argument path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHorizontalOnboardingBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewHorizontalOnboardingBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_horizontal_onboarding, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewHorizontalOnboardingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHorizontalOnboardingBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates detached, then verifies the tag through bind.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_horizontal_onboarding, null, false), bindingComponent);
    }

    @NonNull
    public static ViewHorizontalOnboardingBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHorizontalOnboardingBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, or is null, throws a RuntimeException
        // naming it.
        if (!"layout/view_horizontal_onboarding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHorizontalOnboardingBinding(bindingComponent, view);
    }
}
