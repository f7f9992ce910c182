/*
 * Gives callers direct, typed handles to the views of the site_card_map layout: a CardView root,
 * two ImageViews and two FontTextViews. An instance comes from bind, which checks the root's
 * layout tag, or from an inflate overload, which inflates the layout and then reaches the same tag
 * check. The constructor finds every view in a single pass over the hierarchy. mDirtyFlags,
 * guarded by the instance lock, is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings; no variable or observable field feeds any view.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class SiteCardMapBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivSite;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final FontTextView tvInfo;
    @NonNull
    public final FontTextView tvTitle;
    
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so four ids need five slots, which is the size the constructor passes.
        sViewsWithIds = new SparseIntArray();
        SiteCardMapBinding.sViewsWithIds.put(R.id.iv_site, 1);
        SiteCardMapBinding.sViewsWithIds.put(R.id.tv_title, 2);
        SiteCardMapBinding.sViewsWithIds.put(R.id.tv_info, 3);
        SiteCardMapBinding.sViewsWithIds.put(R.id.iv_arrow, 4);
    }
    
    public SiteCardMapBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // react to.
        super(bindingComponent, view, 0);
        // All bits set marks everything dirty until invalidateAll narrows the value to 1L. In both
        // states hasPendingBindings reports true until executeBindings first runs.
        this.mDirtyFlags = -1L;
        // Places each view at its mapped slot. For example, the view with id iv_site lands at
        // index 1, which is why ivSite is cast from mapBindings[1]. A slot and cast that disagreed
        // would throw ClassCastException here.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 5, SiteCardMapBinding.sIncludes, SiteCardMapBinding.sViewsWithIds);
        this.ivArrow = (ImageView)mapBindings[4];
        this.ivSite = (ImageView)mapBindings[1];
        this.mboundView0 = (CardView)mapBindings[0];
        // Clears the layout marker that bind checked, so the root's plain tag is free for other
        // use.
        this.mboundView0.setTag((Object)null);
        this.tvInfo = (FontTextView)mapBindings[3];
        this.tvTitle = (FontTextView)mapBindings[2];
        // Attaches this binding to the root view so it can be looked up again from that view.
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @NonNull
    public static SiteCardMapBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SiteCardMapBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root carrying this layout's marker is accepted. An untagged view reaches the
        // exception with a message ending in "null".
        if ("layout/site_card_map_0".equals(view.getTag())) {
            return new SiteCardMapBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static SiteCardMapBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SiteCardMapBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // A null parent with attachToRoot false returns the layout's own root, unattached, before
        // the tag check.
        return bind(layoutInflater.inflate(R.layout.site_card_map, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static SiteCardMapBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SiteCardMapBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return (SiteCardMapBinding)DataBindingUtil.inflate(layoutInflater, R.layout.site_card_map, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock so that an invalidateAll racing with this
        // call is not lost between the two steps.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag first makes hasPendingBindings true at once. requestRebind then
            // runs outside the lock.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for every id and keeps nothing, so no value ever reaches a view.
        return true;
    }
}
