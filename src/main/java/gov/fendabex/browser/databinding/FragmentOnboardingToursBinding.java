/*
 * Holds the views of the fragment_onboarding_tours layout: the root, a header image, a title and a
 * description. The static inflate and bind methods create the view tree or accept one already
 * built, then hand it to the constructor, which collects those views into final fields. One dirty
 * flag, locked on this, tracks whether a rebind is pending. invalidateAll raises the flag and
 * executeBindings lowers it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class FragmentOnboardingToursBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot: iv_header to 1, tv_title to 2 and tv_description to 3,
     * with 0 kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivHeader;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FontTextView tvDescription;
    @NonNull
    public final FontTextView tvTitle;
    /**
     * Begins nonzero, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentOnboardingToursBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 sizes the array to the root plus the three ids. Slots follow the id map, not
        // the order the fields are declared, so tvDescription reads slot 3 and tvTitle reads slot
        // 2.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivHeader = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // With the layout tag removed here, a later bind on this root fails its tag check.
        this.mboundView0.setTag(null);
        this.tvDescription = (FontTextView) bindings[3];
        this.tvTitle = (FontTextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the rebind request always sees the flag already
        // set to 1.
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
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset share one lock, so no flag set by another thread is lost
            // between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentOnboardingToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentOnboardingToursBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_tours, root, attachToRoot, bindingComponent);
    }

    public static FragmentOnboardingToursBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is built detached, with a null parent, and then checked by bind like any other
        // view.
        return bind(inflater.inflate(R.layout.fragment_onboarding_tours, null, false), bindingComponent);
    }

    public static FragmentOnboardingToursBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingToursBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, ends in a RuntimeException that reports the tag found.
        if (!"layout/fragment_onboarding_tours_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOnboardingToursBinding(bindingComponent, view);
    }
}
