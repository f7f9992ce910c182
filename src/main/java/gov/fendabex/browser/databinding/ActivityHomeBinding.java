/*
 * Holds the views of the activity_home layout, found once by id when the binding is built. The
 * layout binds no variables, so the dirty flag only records whether a rebind is pending, and
 * executeBindings just clears it. Every inflate overload ends in DataBindingUtil.inflate or in
 * bind, and bind checks the root view's tag before building the binding.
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
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.apptoast.AppToast;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.ui.widget.tabbar.TabBarLayout;

/**
 * Binding for activity_home; the layout has no variables, so it only holds views.
 */
public class ActivityHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout bannerView;
    @NonNull
    public final ViewPager container;
    @NonNull
    public final ImageView ivBannerAccessory;
    @NonNull
    public final ImageView ivBannerIcon;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TabBarLayout tabBar;
    @NonNull
    public final AppToast toast;
    @NonNull
    public final FontTextView tvBannerDescription;
    @NonNull
    public final FontTextView tvBannerTitle;
    /**
     * -1 has every bit set, so a new binding counts as dirty until its first bind.
     */
    private long mDirtyFlags = -1L;

    public ActivityHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills a 9-slot array: slot 0 holds the root,
        // and slots 1 to 8 hold the views whose ids sViewsWithIds maps to those indexes, so each
        // cast below must match that table.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bannerView = (RelativeLayout) bindings[3];
        this.container = (ViewPager) bindings[1];
        this.ivBannerAccessory = (ImageView) bindings[5];
        this.ivBannerIcon = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout tag that bind checked; setRootTag then
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.tabBar = (TabBarLayout) bindings[2];
        this.toast = (AppToast) bindings[8];
        this.tvBannerDescription = (FontTextView) bindings[7];
        this.tvBannerTitle = (FontTextView) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // Maps each child view id to its slot in the array that the constructor reads; changing an
        // index here means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.tab_bar, 2);
        sViewsWithIds.put(R.id.banner_view, 3);
        sViewsWithIds.put(R.id.iv_banner_icon, 4);
        sViewsWithIds.put(R.id.iv_banner_accessory, 5);
        sViewsWithIds.put(R.id.tv_banner_title, 6);
        sViewsWithIds.put(R.id.tv_banner_description, 7);
        sViewsWithIds.put(R.id.toast, 8);
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because the layout has neither variables nor observed fields.
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from an invalidation until executeBindings has run.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so a field change never asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to write into views, so binding only clears the pending
            // flag.
            mDirtyFlags = 0;
        }
    }

    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; attachToRoot decides
        // whether the new views join root.
        return (ActivityHomeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }

    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then passed to bind, so the tag check also
        // applies here.
        return bind(inflater.inflate(R.layout.activity_home, null, false), bindingComponent);
    }

    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag "layout/activity_home_0" marks a root inflated from this layout; any other view,
        // including an untagged one, throws before a binding is built.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }
}
