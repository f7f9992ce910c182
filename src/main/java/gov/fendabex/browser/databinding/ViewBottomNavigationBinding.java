/*
 * Exposes typed fields for the view_bottom_navigation layout: a RelativeLayout root with five
 * items named home, map, saved, collage and settings. Each item has a LinearLayout, an ImageView
 * and a FontTextView. bind checks the root's layout marker, and each inflate overload inflates
 * first and then ends in the same constructor. The constructor fills a sixteen-slot array in one
 * walk and picks each field out by slot. A lock-guarded dirty flag records pending work between
 * invalidateAll and executeBindings; no variable or observed field drives any view.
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

public class ViewBottomNavigationBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final ImageView ivItemCollage;
    @NonNull
    public final ImageView ivItemHome;
    @NonNull
    public final ImageView ivItemMap;
    @NonNull
    public final ImageView ivItemSaved;
    @NonNull
    public final ImageView ivItemSettings;
    @NonNull
    public final LinearLayout llItemCollage;
    @NonNull
    public final LinearLayout llItemHome;
    @NonNull
    public final LinearLayout llItemMap;
    @NonNull
    public final LinearLayout llItemSaved;
    @NonNull
    public final LinearLayout llItemSettings;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FontTextView tvItemCollage;
    @NonNull
    public final FontTextView tvItemHome;
    @NonNull
    public final FontTextView tvItemMap;
    @NonNull
    public final FontTextView tvItemSaved;
    @NonNull
    public final FontTextView tvItemSettings;
    
    static {
        sIncludes = null;
        // Ids are numbered in groups of three per item: the item at position k (from 0) has its
        // LinearLayout at slot 3k+1, its ImageView at 3k+2 and its FontTextView at 3k+3. For
        // saved, k is 2, giving slots 7, 8 and 9. The five items end at slot 15.
        sViewsWithIds = new SparseIntArray();
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.ll_item_home, 1);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.iv_item_home, 2);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.tv_item_home, 3);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.ll_item_map, 4);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.iv_item_map, 5);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.tv_item_map, 6);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.ll_item_saved, 7);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.iv_item_saved, 8);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.tv_item_saved, 9);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.ll_item_collage, 10);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.iv_item_collage, 11);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.tv_item_collage, 12);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.ll_item_settings, 13);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.iv_item_settings, 14);
        ViewBottomNavigationBinding.sViewsWithIds.put(R.id.tv_item_settings, 15);
    }
    
    public ViewBottomNavigationBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // The 0 is the count of observed local fields, so onFieldChange has nothing to track.
        super(bindingComponent, view, 0);
        // Starts fully dirty; invalidateAll at the end of the constructor replaces this with 1L.
        this.mDirtyFlags = -1L;
        // 16 is the root's slot 0 plus the fifteen mapped ids. Adding a sixth item would need its
        // three ids in the map and this size raised to 19.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 16, ViewBottomNavigationBinding.sIncludes, ViewBottomNavigationBinding.sViewsWithIds);
        // Fields are assigned in alphabetical order, so slots here jump around. The static map,
        // not this order, decides each slot: ivItemCollage is 11 because collage is the fourth
        // item (k = 3, 3k+2 = 11).
        this.ivItemCollage = (ImageView)mapBindings[11];
        this.ivItemHome = (ImageView)mapBindings[2];
        this.ivItemMap = (ImageView)mapBindings[5];
        this.ivItemSaved = (ImageView)mapBindings[8];
        this.ivItemSettings = (ImageView)mapBindings[14];
        this.llItemCollage = (LinearLayout)mapBindings[10];
        this.llItemHome = (LinearLayout)mapBindings[1];
        this.llItemMap = (LinearLayout)mapBindings[4];
        this.llItemSaved = (LinearLayout)mapBindings[7];
        this.llItemSettings = (LinearLayout)mapBindings[13];
        this.mboundView0 = (RelativeLayout)mapBindings[0];
        // Clears the layout marker from the root once the binding owns it.
        this.mboundView0.setTag((Object)null);
        this.tvItemCollage = (FontTextView)mapBindings[12];
        this.tvItemHome = (FontTextView)mapBindings[3];
        this.tvItemMap = (FontTextView)mapBindings[6];
        this.tvItemSaved = (FontTextView)mapBindings[9];
        // tvItemSettings takes the last slot, 15, because settings is the fifth item (k = 4, 3k+3
        // = 15).
        this.tvItemSettings = (FontTextView)mapBindings[15];
        // Stores this binding on the root view so it can be retrieved from that view later.
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @NonNull
    public static ViewBottomNavigationBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewBottomNavigationBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A root whose tag is not this layout's marker is rejected with a RuntimeException naming
        // the tag, or "null" if there is none.
        if ("layout/view_bottom_navigation_0".equals(view.getTag())) {
            return new ViewBottomNavigationBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static ViewBottomNavigationBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewBottomNavigationBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and no attachment, then relies on bind to confirm the root came
        // from this layout.
        return bind(layoutInflater.inflate(R.layout.view_bottom_navigation, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static ViewBottomNavigationBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        // Fills in the default component so both inflate paths with a parent end in the same
        // DataBindingUtil call.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ViewBottomNavigationBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates into the parent, attaching only when attachToRoot is true, and
        // returns the binding that the cast narrows to this class.
        return (ViewBottomNavigationBinding)DataBindingUtil.inflate(layoutInflater, R.layout.view_bottom_navigation, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The copy and the reset share one locked block, so an invalidateAll on another thread
            // lands either before the reset and is cleared with it, or after it and stays pending.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether the initial -1L or the 1L from invalidateAll, means work
            // is pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind ensures the scheduled pass sees a pending
            // state. The lock covers only the write.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Never reports a change, because the constructor registered no observed fields.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Answers true for every id and discards the value, so setting a variable has no effect on
        // the views.
        return true;
    }
}
