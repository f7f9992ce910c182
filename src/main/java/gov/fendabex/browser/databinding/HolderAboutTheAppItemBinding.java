/*
 * Exposes the title and license text views of one row in the about-the-app list, plus the row's
 * root layout. Construction maps the inflated tree into three slots and casts them. invalidateAll,
 * executeBindings and hasPendingBindings only toggle a dirty flag, since the layout binds no data.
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

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for holder_about_the_app_item; the layout has no variables, so it only holds views.
 */
public class HolderAboutTheAppItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts tv_title in slot 1 and tv_license in slot 2. The root takes slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final FontTextView tvLicense;
    @NonNull
    public final FontTextView tvTitle;
    /**
     * Nonzero while a rebind is pending. It is 1 after invalidateAll and 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;

    public HolderAboutTheAppItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two mapped text views.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvLicense comes from slot 2 even though it is declared first. The slot decides, not the
        // field order.
        this.tvLicense = (FontTextView) bindings[2];
        this.tvTitle = (FontTextView) bindings[1];
        // Keeps this binding as the root's tag.
        this.setRootTag(root);
        // Schedules the first rebind.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_license, 2);
    }

    /**
     * Sets the flag inside the lock, then asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id. There are no variables to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing ever triggers a rebind from here.
        return false;
    }

    /**
     * Clearing the flag is all a rebind does, since no view takes a bound value.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static HolderAboutTheAppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HolderAboutTheAppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because the library maps this layout id to this class. With attachToRoot
        // false, root only lends layout parameters.
        return (HolderAboutTheAppItemBinding) DataBindingUtil.inflate(inflater, R.layout.holder_about_the_app_item, root, attachToRoot, bindingComponent);
    }

    public static HolderAboutTheAppItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HolderAboutTheAppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root's tag in bind.
        return bind(inflater.inflate(R.layout.holder_about_the_app_item, null, false), bindingComponent);
    }

    public static HolderAboutTheAppItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HolderAboutTheAppItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or non-matching root tag throws a RuntimeException that includes the tag it
        // found.
        if (!"layout/holder_about_the_app_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HolderAboutTheAppItemBinding(bindingComponent, view);
    }
}
