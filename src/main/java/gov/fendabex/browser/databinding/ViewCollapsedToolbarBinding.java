/*
 * Binds the collapsed-toolbar layout, a FrameLayout root that holds two back buttons, a right
 * button, a secondary toolbar and a title. The constructor maps the six views, builds three click
 * listeners and calls invalidateAll. That call sets bit 0x2, so the first executeBindings attaches
 * the listeners. Each listener passes its source id to _internalCallbackOnClick, which reads the
 * model at click time. Because of this, setModel needs no rebind, and a model set after binding
 * still receives the clicks.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBarModel;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for the GroupsToolBar content. The back buttons call the model's onBackClick and the
 * right button its onRightButtonClick.
 */
public class ViewCollapsedToolbarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views are found by their layout ids at slots 4 and 5, while the three buttons
        // and the root are found by binding tags.
        sViewsWithIds.put(R.id.secondary_toolbar, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
    }
    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBackPrimary;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RelativeLayout secondaryToolbar;
    @NonNull
    public final FontTextView tvTitle;
    // variables
    @Nullable
    private GroupsToolBarModel mModel;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = -1;

    public ViewCollapsedToolbarBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There are six slots: 0 is the root, 1 ivBackPrimary, 2 ivBack, 3 ivRight, 4
        // secondaryToolbar and 5 tvTitle.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[2];
        this.ivBack.setTag(null);
        this.ivBackPrimary = (ImageView) bindings[1];
        this.ivBackPrimary.setTag(null);
        this.ivRight = (ImageView) bindings[3];
        this.ivRight.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // secondaryToolbar and tvTitle were located by id, not by marker tag, so their tags are
        // left as they are.
        this.secondaryToolbar = (RelativeLayout) bindings[4];
        this.tvTitle = (FontTextView) bindings[5];
        setRootTag(root);
        // Source ids 1, 2 and 3 are paired in executeBindings with ivBackPrimary, ivBack and
        // ivRight respectively.
        mCallback1 = callbackArg_0 -> _internalCallbackOnClick(1, callbackArg_0);
        mCallback2 = callbackArg_0 -> _internalCallbackOnClick(2, callbackArg_0);
        mCallback3 = callbackArg_0 -> _internalCallbackOnClick(3, callbackArg_0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means "listeners must be attached"; this class never sets bit 0x1.
            mDirtyFlags = 0x2L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted; any other id returns false and leaves the model unchanged. A
        // value that is not a GroupsToolBarModel throws ClassCastException.
        if (5 == variableId) {
            setModel((GroupsToolBarModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable GroupsToolBarModel Model) {
        // Sets no dirty flag and requests no rebind; none is needed because the callbacks read
        // mModel only when a button is clicked.
        this.mModel = Model;
    }

    @Nullable
    public GroupsToolBarModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so changes inside the model never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after the constructor the flags are 0x2, so this branch runs once. A later
        // pass with flags 0 skips it, and the listeners already attached stay in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallback2);
            this.ivBackPrimary.setOnClickListener(mCallback1);
            this.ivRight.setOnClickListener(mCallback3);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // An unknown source id matches no case and does nothing.
        switch (sourceId) {
            case 1:
            // Both back buttons share one action, so ivBackPrimary and ivBack behave the same.
            case 2: {
                // localize variables for thread safety
                GroupsToolBarModel model = mModel;
                // With no model set, a click on any of the three buttons is ignored.
                if (model != null) {
                    model.onBackClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                GroupsToolBarModel model = mModel;
                // The right button's only action is onRightButtonClick on the current model.
                if (model != null) {
                    model.onRightButtonClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static ViewCollapsedToolbarBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCollapsedToolbarBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewCollapsedToolbarBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_collapsed_toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewCollapsedToolbarBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCollapsedToolbarBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates a detached root with no parent layout params, then bind checks its tag and
        // builds the listeners.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_collapsed_toolbar, null, false), bindingComponent);
    }

    @NonNull
    public static ViewCollapsedToolbarBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCollapsedToolbarBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A root with any other tag throws before any listener is created.
        if (!"layout/view_collapsed_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCollapsedToolbarBinding(bindingComponent, view);
    }
}
