/*
 * Wraps the full-screen image pager layout in a data-binding object with no variables. The
 * constructor maps five id'd views into slots 1 to 5 of the array that mapBindings returns, casts
 * each to its widget type and exposes it as a public field for callers to drive. The root sits in
 * slot 0 and keeps a private reference. The dirty flag is used only so that invalidateAll
 * schedules a pass and executeBindings clears it. inflate and bind both end in the constructor
 * after a tag check.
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
import gov.fendabex.browser.ui.widget.viewpagertoolbar.ImageViewPager;

/**
 * Binding for the full screen photo preview: the pager, close and share buttons, the "n of m"
 * count and the caption.
 */
public class ViewFullScreenImagePagerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is paired with its slot in the mapped array. For example, R.id.tv_count maps to
        // slot 3, and the constructor casts slot 3 to tvCount. A slot number and the cast that
        // reads it must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.iv_share, 4);
        sViewsWithIds.put(R.id.tv_content_title, 5);
    }
    // views
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageViewPager pager;
    @NonNull
    public final FontTextView tvContentTitle;
    @NonNull
    public final FontTextView tvCount;
    // dirty flag
    private long mDirtyFlags = -1;

    public ViewFullScreenImagePagerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 6 covers the root in slot 0 plus the five ids above. A smaller count would leave
        // the higher slots outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[2];
        this.ivShare = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared once mapped, so the same view cannot pass bind's tag
        // check again.
        this.mboundView0.setTag(null);
        this.pager = (ImageViewPager) bindings[1];
        this.tvContentTitle = (FontTextView) bindings[5];
        this.tvCount = (FontTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 0x1 marks the one state this binding has. requestRebind schedules
            // executeBindings for a later frame rather than running it now.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or invalidateAll until the next executeBindings zeroes the flags.
        synchronized (this) {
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
        // Taking and clearing the flags under the lock is all the pass does, since no view here is
        // written from an expression.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewFullScreenImagePagerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the default component, then follows the same path as the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFullScreenImagePagerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewFullScreenImagePagerBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_full_screen_image_pager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewFullScreenImagePagerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFullScreenImagePagerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflated without a parent, so layout params from a future parent are not applied here.
        // bind then verifies the root tag.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_full_screen_image_pager, null, false), bindingComponent);
    }

    @NonNull
    public static ViewFullScreenImagePagerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFullScreenImagePagerBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's root tag, including a root that an
        // earlier binding already cleared.
        if (!"layout/view_full_screen_image_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewFullScreenImagePagerBinding(bindingComponent, view);
    }
}
