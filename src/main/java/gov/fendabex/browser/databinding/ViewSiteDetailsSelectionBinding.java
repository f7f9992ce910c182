/*
 * Gives typed access to the views of a collapsible site details section: the container for its
 * parts, the shadow and the read-more button. Each factory inflates or takes a view, checks its
 * layout tag and runs the constructor, which maps the views and marks the binding dirty. There are
 * no variables or observed fields, so a rebind pass only resets the dirty flag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for a site details info section: the parts go into llParent, and the shadow and
 * read-more button show while the section is collapsed.
 */
public class ViewSiteDetailsSelectionBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these three ids take slots 1 to 3 and mapBindings is asked for 4
        // slots.
        sViewsWithIds.put(R.id.ll_parent, 1);
        sViewsWithIds.put(R.id.ll_shadow, 2);
        sViewsWithIds.put(R.id.btn_read_more, 3);
    }
    // views
    @NonNull
    public final FontTextView btnReadMore;
    @NonNull
    public final LinearLayout llParent;
    @NonNull
    public final LinearLayout llShadow;
    @NonNull
    public final RelativeLayout rlParent;
    // dirty flag
    private long mDirtyFlags = -1;

    public ViewSiteDetailsSelectionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Fills the slots by walking the tree once. The casts below rely on each slot holding the
        // view type named here.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnReadMore = (FontTextView) bindings[3];
        this.llParent = (LinearLayout) bindings[1];
        this.llShadow = (LinearLayout) bindings[2];
        this.rlParent = (RelativeLayout) bindings[0];
        // Here the root is public as rlParent rather than hidden. Its layout tag is cleared, so
        // bind on this root would no longer match.
        this.rlParent.setTag(null);
        // Stores the binding on the root so DataBindingUtil can later get it back from the view.
        setRootTag(root);
        // The flag begins at -1 (nonzero), so the binding is pending from the start. This call
        // sets it to 1 and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is written under the lock first, so the pass that requestRebind schedules sees
        // the change.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the flag to 0.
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
        // Nothing observable is registered, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock. No view values depend on them, so this reset is all
        // a pass does.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewSiteDetailsSelectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteDetailsSelectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates and binds together. root may be null only when attachToRoot is false.
        return DataBindingUtil.<ViewSiteDetailsSelectionBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_site_details_selection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewSiteDetailsSelectionBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteDetailsSelectionBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent, then routes through bind for the tag check.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_site_details_selection, null, false), bindingComponent);
    }

    @NonNull
    public static ViewSiteDetailsSelectionBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteDetailsSelectionBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root marker, including one with a null tag, makes
        // bind throw instead of mis-casting its children.
        if (!"layout/view_site_details_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSiteDetailsSelectionBinding(bindingComponent, view);
    }
}
