/*
 * Binds the item_section_protocol layout, a LinearLayout root with a title and a subtitle text
 * view, to typed fields. Both the inflate and bind paths reach the constructor only after the
 * root's layout tag is verified. The constructor maps the views, attaches the binding to the root
 * and marks it dirty. The layout declares no variables, so executeBindings just resets the flags
 * and callers fill the text views themselves.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class ItemSectionProtocolBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Title goes to slot 1 and subtitle to slot 2. The order here fixes which array index each
        // field reads in the constructor.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_subtitle, 2);
    }
    // views
    @NonNull
    public final LinearLayout siteDetailsInfoView;
    @NonNull
    public final FontTextView tvSubtitle;
    @NonNull
    public final FontTextView tvTitle;

    /**
     * Every bit set at creation, so the binding reports pending bindings before anything else
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ItemSectionProtocolBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Three slots are requested: the root plus the two ids. The root lands at 0 because its
        // tag ends in _0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.siteDetailsInfoView = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping has used it. A repeated bind on this view
        // would then fail the tag check.
        this.siteDetailsInfoView.setTag(null);
        this.tvSubtitle = (FontTextView) bindings[2];
        this.tvTitle = (FontTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. requestRebind arranges for executeBindings
                // to run and clear it.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset share one synchronized block so an invalidation from another
            // thread is not lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemSectionProtocolBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Supplies the default component. The given parent provides layout parameters and is
        // attached to only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionProtocolBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return (ItemSectionProtocolBinding)DataBindingUtil.<ItemSectionProtocolBinding>inflate(inflater, gov.fendabex.browser.R.layout.item_section_protocol, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSectionProtocolBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionProtocolBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the root through bind for the tag
        // check.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.item_section_protocol, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSectionProtocolBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionProtocolBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged by this layout, so the field casts in the constructor see the
        // expected tree; otherwise it throws and reports the tag.
        if (!"layout/item_section_protocol_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSectionProtocolBinding(bindingComponent, view);
    }
}
