/*
 * Binds the dialog_transcription layout to typed fields: a root view is inflated or passed in, its
 * layout tag is checked, and the children with IDs are exposed as a toolbar and a RecyclerView.
 * The overloads without a parent inflate detached and then call bind, while the overloads with a
 * parent go through DataBindingUtil.inflate; both routes build the binding through the
 * constructor. The constructor fills the fields from mapBindings and marks the binding dirty. With
 * no variables in the layout, the dirty-flag cycle only sets and clears bit 0x1.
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
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;

public class DialogTranscriptionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Toolbar takes slot 1 and recycler takes slot 2; slot 0 is the root, so these numbers
        // must match the indexes read in the constructor.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }
    /**
     * -1 sets all bits, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;
    @NonNull
    public final GroupsToolBar toolbar;

    public DialogTranscriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two entries in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's plain tag is cleared after matching; the binding itself is attached by
        // setRootTag.
        this.rootLayout.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[2];
        this.toolbar = (GroupsToolBar) bindings[1];
        setRootTag(root);
        // Called last, after all final fields are set, to request the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than running it inline.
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
            // Captures and resets under the lock, so hasPendingBindings returns false afterwards;
            // no view changes because the layout binds nothing.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogTranscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTranscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogTranscriptionBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_transcription, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogTranscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTranscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing null as the parent with attach false gives a detached view, which bind then
        // validates.
        return bind(inflater.inflate(R.layout.dialog_transcription, null, false), bindingComponent);
    }

    @NonNull
    public static DialogTranscriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTranscriptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, ends here with a RuntimeException that
        // names the tag it found, e.g. "view tag isn't correct on view:null".
        if (!"layout/dialog_transcription_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTranscriptionBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is reported as accepted, and the value is ignored.
        return true;
    }
}
