/*
 * Holds the views of an inflated fragment_onboarding_download tree: a RelativeLayout named
 * rlDownload and two FontTextView labels under a RelativeLayout root. The static block maps each
 * child id to a slot, and the constructor reads those slots out of the mapBindings array and marks
 * the binding dirty, while bind guards the constructor by checking the root's layout tag. No data
 * flows through the binding, so executeBindings only resets the dirty flag.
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
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for fragment_onboarding_download; the layout has no variables, so it only holds views.
 */
public class FragmentOnboardingDownloadBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root is private here; rlDownload is a separate child RelativeLayout at slot 1, not the
     * root.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlDownload;
    @NonNull
    public final FontTextView tvDownloadDescription;
    @NonNull
    public final FontTextView tvDownloadHint;
    /**
     * -1L sets every bit, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentOnboardingDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 4 must exceed the largest slot in the static table, which is 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlDownload = (RelativeLayout) bindings[1];
        // tv_download_description is slot 2 in the table, so it is read from bindings[2].
        this.tvDownloadDescription = (FontTextView) bindings[2];
        this.tvDownloadHint = (FontTextView) bindings[3];
        // Root registration comes after the fields are assigned and before invalidateAll requests
        // the first rebind.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_download, 1);
        sViewsWithIds.put(R.id.tv_download_description, 2);
        sViewsWithIds.put(R.id.tv_download_hint, 3);
    }

    /**
     * Resets the flag to its single used bit rather than OR-ing, which is enough because only one
     * bit is ever tracked.
     */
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

    public static FragmentOnboardingDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Here DataBindingUtil does the inflating and creates the binding; the parent supplies
        // layout params and is attached to only when attachToRoot is true.
        return (FragmentOnboardingDownloadBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_download, root, attachToRoot, bindingComponent);
    }

    public static FragmentOnboardingDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_onboarding_download, null, false), bindingComponent);
    }

    public static FragmentOnboardingDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingDownloadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with no tag, or with one from another layout, is rejected before any field is
        // cast.
        if (!"layout/fragment_onboarding_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOnboardingDownloadBinding(bindingComponent, view);
    }
}
