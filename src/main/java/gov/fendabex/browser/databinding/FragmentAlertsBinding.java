/*
 * Binds the fragment_alerts layout, which has six views with IDs: an inner container, two
 * FontTextView labels, an alert image, a recycler and a progress bar. A root view reaches the
 * constructor only through bind's tag check or through DataBindingUtil.inflate. The constructor
 * resolves all six views in one mapBindings pass and stores each one in a final field by its slot.
 * It then sets the dirty flag and requests a rebind. Because the layout declares no variables,
 * executeBindings only clears that flag and no view is ever changed by the binding.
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

import gov.fendabex.browser.R;

public class FragmentAlertsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 6 follow the put order here, and slot 0 is the root; each cast in the
        // constructor uses one of these indexes.
        sViewsWithIds.put(R.id.rl_root, 1);
        sViewsWithIds.put(R.id.tv_park, 2);
        sViewsWithIds.put(R.id.iv_alert, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.tv_continue, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
    /**
     * All bits set at creation, so hasPendingBindings starts out true.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView ivAlert;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;
    @NonNull
    public final android.widget.RelativeLayout rlRoot;
    @NonNull
    public final gov.fendabex.browser.ui.widget.fonttextview.FontTextView tvContinue;
    @NonNull
    public final gov.fendabex.browser.ui.widget.fonttextview.FontTextView tvPark;

    public FragmentAlertsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six views with IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The fields are not assigned in slot order; each one is matched by index, e.g. ivAlert is
        // slot 3 because iv_alert was registered third.
        this.ivAlert = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // After matching, the root's plain tag is cleared, and setRootTag below attaches the
        // binding instead.
        this.rootLayout.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[6];
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[4];
        // rlRoot is a second RelativeLayout inside the tree, separate from the private rootLayout
        // at slot 0.
        this.rlRoot = (android.widget.RelativeLayout) bindings[1];
        this.tvContinue = (gov.fendabex.browser.ui.widget.fonttextview.FontTextView) bindings[5];
        this.tvPark = (gov.fendabex.browser.ui.widget.fonttextview.FontTextView) bindings[2];
        setRootTag(root);
        // Runs after all seven final fields are set, so the rebind it schedules sees every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, because nothing in the layout is bound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings({"unchecked","StringEquality"})
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a concurrent invalidateAll either
            // lands before the clear or sets the bit again after it.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAlertsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_alerts, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then validates the result through bind.
        return bind(inflater.inflate(R.layout.fragment_alerts, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAlertsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAlertsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing the literal against getTag tolerates a null tag; a mismatch throws
        // RuntimeException with the tag it found.
        if (!"layout/fragment_alerts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAlertsBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true whatever variableId is passed, and does not keep the value.
        return true;
    }
}
