/*
 * Binds the fragment_audio_description layout, whose root is a LinearLayout, to a collapsing
 * toolbar and an AudioDescriptionList used as the recycler field. Inflation and bind both end in
 * the constructor, but only after the view's layout tag matches. The constructor collects the
 * views with mapBindings, stores them by slot, and requests the first bind. With no variables in
 * the layout, the dirty-flag methods only toggle one bit and no view content is set from here.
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

public class FragmentAudioDescriptionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Toolbar takes slot 1 and the list takes slot 2; these indexes are the ones the
        // constructor casts from.
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }
    /**
     * -1 marks the binding pending from creation until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final gov.fendabex.browser.ui.home.settingspages.audiodescription.AudioDescriptionList recycler;

    public FragmentAudioDescriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root plus the two views with IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[1];
        // The root is cast to LinearLayout, so the layout's top-level view must be one.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the marker that bind checks; setRootTag below
        // attaches this binding.
        this.rootLayout.setTag(null);
        // The view with ID recycler is cast to AudioDescriptionList, so the layout must declare
        // that class for this ID.
        this.recycler = (gov.fendabex.browser.ui.home.settingspages.audiodescription.AudioDescriptionList) bindings[2];
        setRootTag(root);
        // Called after all final fields are set, to schedule the initial bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the single bit this layout uses.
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
            // Zeroes the flags under the lock that invalidateAll uses, so hasPendingBindings
            // becomes false; nothing else happens because no expressions are bound.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAudioDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAudioDescriptionBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_audio_description, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAudioDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so a view with the wrong tag is
        // rejected here too.
        return bind(inflater.inflate(R.layout.fragment_audio_description, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAudioDescriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioDescriptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails the equals check, giving a RuntimeException whose message ends
        // with "null".
        if (!"layout/fragment_audio_description_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAudioDescriptionBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId without storing the value.
        return true;
    }
}
