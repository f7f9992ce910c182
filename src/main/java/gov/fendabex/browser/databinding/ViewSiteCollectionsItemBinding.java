/*
 * Gives typed access to the six views of one site collection row, found once when the binding is
 * created. Every inflate or bind factory ends in the constructor, which walks the view tree,
 * stores the binding on the root and marks it dirty. The layout has no variables or observed
 * fields, so the dirty flag is the only state, and executeBindings just clears it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for one site row of a collection: image, title, subtitle and the live data label.
 */
public class ViewSiteCollectionsItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so these ids take slots 1 to 6 and the array size passed below is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_parent, 1);
        sViewsWithIds.put(R.id.iv_site, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
        sViewsWithIds.put(R.id.rl_livedata_holder, 5);
        sViewsWithIds.put(R.id.tv_livedata_status, 6);
    }
    // views
    @NonNull
    public final LinearLayout contentParent;
    @NonNull
    public final ImageView ivSite;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlLivedataHolder;
    @NonNull
    public final FontTextView tvLivedataStatus;
    @NonNull
    public final FontTextView tvSubtitle;
    @NonNull
    public final FontTextView tvTitle;
    // dirty flag
    private long mDirtyFlags = -1;

    public ViewSiteCollectionsItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree once and puts each view in its slot from sViewsWithIds, with the
        // tagged root in slot 0. The casts below depend on those slots matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentParent = (LinearLayout) bindings[1];
        this.ivSite = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root, the same tag that bind checks. After this, getTag()
        // on this root no longer returns the layout marker.
        this.mboundView0.setTag(null);
        this.rlLivedataHolder = (RelativeLayout) bindings[5];
        this.tvLivedataStatus = (FontTextView) bindings[6];
        this.tvSubtitle = (FontTextView) bindings[4];
        this.tvTitle = (FontTextView) bindings[3];
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // The dirty flag starts at -1, so the binding already counts as pending. This call sets it
        // to 1 and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set under the lock before scheduling, so the executeBindings that runs later
        // sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock that invalidateAll uses. There are no
        // expressions to apply, so clearing is the whole effect.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewSiteCollectionsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteCollectionsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one step and attaches to root when attachToRoot is
        // true. root may be null when not attaching.
        return DataBindingUtil.<ViewSiteCollectionsItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_site_collections_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewSiteCollectionsItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteCollectionsItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row stays unattached and its XML layout params are not
        // resolved against a parent. bind then checks the tag.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_site_collections_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewSiteCollectionsItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteCollectionsItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only the root of view_site_collections_item carries this tag. Any other view, or a null
        // tag, throws.
        if (!"layout/view_site_collections_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSiteCollectionsItemBinding(bindingComponent, view);
    }
}
