/*
 * Binds the fragment_collage_photo_list layout to typed fields for its app bar, collapsing
 * toolbar, header, the selected and unselected header rows with their icons and texts, the
 * RecyclerView and a no-permission text. A static table gives twelve view ids slots 1 to 12;
 * mapBindings fills an array of thirteen, and the root CoordinatorLayout at slot 0 is itself a
 * public field, coordinator. Every inflate and bind overload ends in the constructor, bind after
 * checking the root's layout tag. The dirty flags, guarded by the instance lock, only record
 * whether a binding pass is pending, because the layout binds no variables.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class FragmentCollagePhotoListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.header_container, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.rlNoSelected, 5);
        sViewsWithIds.put(R.id.tvSubTitle, 6);
        sViewsWithIds.put(R.id.tvAction, 7);
        sViewsWithIds.put(R.id.ivAutomagicCollage, 8);
        sViewsWithIds.put(R.id.rlSelected, 9);
        sViewsWithIds.put(R.id.ivCreateCollage, 10);
        sViewsWithIds.put(R.id.recycler, 11);
        sViewsWithIds.put(R.id.tv_no_permission, 12);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RelativeLayout headerContainer;
    @NonNull
    public final ImageView ivAutomagicCollage;
    @NonNull
    public final ImageView ivCreateCollage;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout rlNoSelected;
    @NonNull
    public final RelativeLayout rlSelected;
    @NonNull
    public final FontTextView tvAction;
    @NonNull
    public final FontTextView tvNoPermission;
    @NonNull
    public final FontTextView tvSubTitle;
    @NonNull
    public final FontTextView tvTitle;
    /**
     * Starting at -1, every bit set, makes hasPendingBindings true before the constructor's
     * invalidateAll stores 1.
     */
    private long mDirtyFlags = -1;

    public FragmentCollagePhotoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the root at 0 plus the twelve listed ids; each cast below must match the
        // layout's view type or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        // Slot 0 is always the root, so coordinator and root refer to the same view.
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clearing the tag has to follow mapBindings, which used it to find the root; after this,
        // bind(View) on the same root sees a null tag and throws.
        this.coordinator.setTag(null);
        this.headerContainer = (RelativeLayout) bindings[3];
        this.ivAutomagicCollage = (ImageView) bindings[8];
        this.ivCreateCollage = (ImageView) bindings[10];
        this.recycler = (RecyclerView) bindings[11];
        this.rlNoSelected = (RelativeLayout) bindings[5];
        this.rlSelected = (RelativeLayout) bindings[9];
        this.tvAction = (FontTextView) bindings[7];
        this.tvNoPermission = (FontTextView) bindings[12];
        this.tvSubTitle = (FontTextView) bindings[6];
        this.tvTitle = (FontTextView) bindings[4];
        // Stores this binding on the root so DataBindingUtil can return it when asked for the
        // view's binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requests a pass instead of calling executeBindings directly; the flag was already set
        // under the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Layout has no variables; binding only clears the dirty flags.
        synchronized (this) {
            // After this, hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Keeps neither the id nor the value and returns true for every call.
        return variableSet;
    }

    @NonNull
    public static FragmentCollagePhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollagePhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with root supplying layout params, attaches to it only if
        // attachToRoot is true, and returns the new binding.
        return (FragmentCollagePhotoListBinding)DataBindingUtil.<FragmentCollagePhotoListBinding>inflate(inflater, R.layout.fragment_collage_photo_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCollagePhotoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollagePhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, so no container layout params apply, then hands
        // the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_collage_photo_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCollagePhotoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollagePhotoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag passes; a null tag or one from another layout
        // throws with the tag in the message.
        if (!"layout/fragment_collage_photo_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCollagePhotoListBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding registers no observable fields.
        return false;
    }
}
