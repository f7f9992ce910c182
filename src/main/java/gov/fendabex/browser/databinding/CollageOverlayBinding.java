/*
 * Exposes the tv_park_name FontTextView of the collage_overlay layout as a public field and keeps
 * the RelativeLayout root private. Callers get an instance through inflate or bind. Construction
 * runs mapBindings over the view tree, which puts the root in slot 0 and the text view in the slot
 * given by the static id map. The constructor then tags the root with this binding and requests a
 * rebind, and that rebind only clears the dirty flag.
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
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for collage_overlay; the layout has no variables, so it only holds views.
 */
public class CollageOverlayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FontTextView tvParkName;
    private long mDirtyFlags = -1L;

    public CollageOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: slot 0 holds the root and slot 1 holds the view whose id maps to 1 below. The
        // array size must cover every slot number in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root's layout tag is cleared; tvParkName keeps whatever tag it has.
        this.tvParkName = (FontTextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps this view id to array slot 1, which the constructor reads back as tvParkName.
        sViewsWithIds.put(R.id.tv_park_name, 1);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings through the base class. Until that runs, hasPendingBindings
        // reports true.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static CollageOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing whatever DataBindingUtil currently
        // holds as its default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CollageOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class for this layout id and constructs it, which
        // is why the result is cast.
        return (CollageOverlayBinding) DataBindingUtil.inflate(inflater, R.layout.collage_overlay, root, attachToRoot, bindingComponent);
    }

    public static CollageOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CollageOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.collage_overlay, null, false), bindingComponent);
    }

    public static CollageOverlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CollageOverlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's own tag passes. A view inflated from another layout,
        // or one already bound here, throws.
        if (!"layout/collage_overlay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CollageOverlayBinding(bindingComponent, view);
    }
}
