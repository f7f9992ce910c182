/*
 * Holds typed references to the onboarding screen's views: a parallax background, a pager with a
 * page indicator, a progress view, and a banner with icon, title, description and accessory image.
 * mapBindings fills a ten-slot array from the static id table, with slot 0 as the root, and the
 * constructor casts each slot to its field type. Creation goes through the inflate overloads,
 * which end in DataBindingUtil.inflate or in bind, where the root tag must name this layout. The
 * dirty flag, used under the instance lock, only records a pending rebind, because executeBindings
 * assigns nothing to the views.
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
import android.widget.TextView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.home.onboarding.pageindicator.PageIndicator;
import gov.fendabex.browser.ui.home.onboarding.paralax.OnboardingParallaxBackground;
import gov.fendabex.browser.ui.widget.onboadrding.OnboardingViewPager;

public class ViewOnboardingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind flag; any nonzero value counts as pending, and it is touched only inside
     * synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout bannerView;
    @NonNull
    public final ImageView ivBannerAccessory;
    @NonNull
    public final ImageView ivBannerIcon;
    @NonNull
    public final OnboardingParallaxBackground onboardingParallax;
    @NonNull
    public final PageIndicator pageIndicator;
    @NonNull
    public final RelativeLayout parent;
    @NonNull
    public final View progressView;
    @NonNull
    public final TextView tvBannerDescription;
    @NonNull
    public final TextView tvBannerTitle;
    @NonNull
    public final OnboardingViewPager viewPager;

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
        // Each cast in the constructor must read the slot its id maps to here; a mismatched slot
        // hands a field the wrong view or fails the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onboardingParallax, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.page_indicator, 3);
        sViewsWithIds.put(R.id.progressView, 4);
        sViewsWithIds.put(R.id.banner_view, 5);
        sViewsWithIds.put(R.id.iv_banner_icon, 6);
        sViewsWithIds.put(R.id.tv_banner_title, 7);
        sViewsWithIds.put(R.id.tv_banner_description, 8);
        sViewsWithIds.put(R.id.iv_banner_accessory, 9);
    }

    public ViewOnboardingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten is one above the highest slot, 9, which iv_banner_accessory uses.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mDirtyFlags = -1;
        this.bannerView = (RelativeLayout) bindings[5];
        this.ivBannerAccessory = (ImageView) bindings[9];
        this.ivBannerIcon = (ImageView) bindings[6];
        this.onboardingParallax = (OnboardingParallaxBackground) bindings[1];
        this.pageIndicator = (PageIndicator) bindings[3];
        this.parent = (RelativeLayout) bindings[0];
        // After the tag is cleared, bind on this view again throws, because a null tag fails the
        // check.
        this.parent.setTag((Object) null);
        // Cast only to View, so progressView carries no more specific type.
        this.progressView = (View) bindings[4];
        this.tvBannerDescription = (TextView) bindings[8];
        this.tvBannerTitle = (TextView) bindings[7];
        this.viewPager = (OnboardingViewPager) bindings[2];
        this.setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings returns true until executeBindings
        // runs.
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
            // Reads and zeroes the flag as one locked step; nothing is written to the views
            // afterward.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil building this class for R.layout.view_onboarding.
        return (ViewOnboardingBinding) DataBindingUtil.inflate(inflater, R.layout.view_onboarding, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then lets bind check the root tag before constructing.
        return bind(inflater.inflate(R.layout.view_onboarding, null, false), bindingComponent);
    }

    @NonNull
    public static ViewOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOnboardingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a root with no tag or a tag naming another layout.
        if (!"layout/view_onboarding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ViewOnboardingBinding(bindingComponent, view);
        }
    }
}
