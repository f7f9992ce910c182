/*
 * Holds the views of the fragment_onboarding_splash layout: the root, a logo image and two font
 * text views. Every inflate and bind path ends in the constructor, which walks the view tree once
 * and stores those views in final fields. No variables or observed fields feed the views, so the
 * only state is mDirtyFlags. It is guarded by this: invalidateAll sets it, executeBindings clears
 * it, and hasPendingBindings reads it.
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

public class FragmentOnboardingSplashBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each id the slot it takes in the array from mapBindings; slot 0 is kept for the root,
     * so iv_logo, tv_park and tv_version land in slots 1, 2 and 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FontTextView tvPark;
    @NonNull
    public final FontTextView tvVersion;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending from the moment it is
     * created; any nonzero value means a rebind is due.
     */
    private long mDirtyFlags = -1L;

    public FragmentOnboardingSplashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivLogo = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checks, so passing this same root to bind a second time
        // throws.
        this.mboundView0.setTag(null);
        this.tvPark = (FontTextView) bindings[2];
        this.tvVersion = (FontTextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_park, 2);
        sViewsWithIds.put(R.id.tv_version, 3);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so no change can reach here that needs a
        // rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing in one locked step means an invalidateAll from another thread is
            // either consumed here or leaves the flag nonzero for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentOnboardingSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentOnboardingSplashBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_splash, root, attachToRoot, bindingComponent);
    }

    public static FragmentOnboardingSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind, so the tag check
        // applies to this path.
        return bind(inflater.inflate(R.layout.fragment_onboarding_splash, null, false), bindingComponent);
    }

    public static FragmentOnboardingSplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOnboardingSplashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, or with a null tag, throws; the message shows the tag it
        // actually found.
        if (!"layout/fragment_onboarding_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOnboardingSplashBinding(bindingComponent, view);
    }
}
