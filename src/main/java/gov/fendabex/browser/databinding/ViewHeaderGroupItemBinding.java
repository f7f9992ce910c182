/*
 * Binds the group header item layout and shows a Group's title in its title text. The constructor
 * maps four slots (root, title, hint and subtitle), keeps them as fields and marks the binding
 * dirty. setGroup stores the group, sets bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears the bits under the lock and rewrites the title when
 * either bit is set. Hint and subtitle are only exposed as fields; this class never writes them.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.viewmodel.model.group.Group;

public class ViewHeaderGroupItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 2 and 3; slot 0 is the root and slot 1 the bound title, and neither
        // needs an entry here.
        sViewsWithIds.put(R.id.tv_hint_text, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
    }

    // views
    @NonNull
    public final LinearLayout parent;
    public final FontTextView tvHintText;
    public final FontTextView tvSubtitle;
    public final FontTextView tvTitle;
    /**
     * 0x1 means the group changed and 0x2 a full refresh; executeBindings tests the mask 0x3,
     * which covers both.
     */
    private long mDirtyFlags = -1;

    public ViewHeaderGroupItemBinding(@NonNull final DataBindingComponent bindingComponent,
                                      @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.parent = (LinearLayout) bindings[0];
        // Clears the mapping tag from the root, which is also the public parent field.
        this.parent.setTag(null);
        this.tvHintText = (FontTextView) bindings[2];
        this.tvSubtitle = (FontTextView) bindings[3];
        this.tvTitle = (FontTextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Runs after all fields are set. With no group yet, the first pass sets the title to null
        // text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 3 is declared; any other id returns false and leaves the binding unchanged. A value
     * that is not a Group throws ClassCastException at the cast.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean hasVariableId = true;
        switch (variableId) {
            case 3:
                setGroup((Group) variable);
                break;
            default:
                hasVariableId = false;
                break;
        }
        return hasVariableId;
    }

    @Nullable
    public Group getGroup() {
        return mGroup;
    }

    public void setGroup(@Nullable final Group Group) {
        this.mGroup = Group;
        synchronized (this) {
            // Set under the lock so that a concurrent pass cannot clear the bit before it is seen.
            mDirtyFlags |= 0x1L;
        }
        // The same id 3 that setVariable maps to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting the bits in one locked step means a setGroup during this pass
            // marks the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupTitle = null;
        gov.fendabex.browser.viewmodel.model.group.Group group = mGroup;

        // Example: setGroup after the first pass leaves 0x1, and 0x1 & 0x3 = 0x1, so the title is
        // rewritten. A null group gives a null title, which empties the text.
        if ((dirtyFlags & 0x3L) != 0) {

            if (group != null) {
                // read group.title
                groupTitle = group.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, groupTitle);
        }
    }

    @Nullable
    private Group mGroup;

    @NonNull
    public static ViewHeaderGroupItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup root,
                                                     final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHeaderGroupItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup root,
                                                     final boolean attachToRoot,
                                                     @Nullable final DataBindingComponent bindingComponent) {
        return (ViewHeaderGroupItemBinding)DataBindingUtil.<ViewHeaderGroupItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_header_group_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewHeaderGroupItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHeaderGroupItemBinding inflate(
        @NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // No parent is passed, so no parent layout parameters apply before bind checks the tag.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_header_group_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewHeaderGroupItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHeaderGroupItemBinding bind(@NonNull final View view,
                                                  @Nullable final DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root and puts the found tag in the message.
        if (!"layout/view_header_group_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHeaderGroupItemBinding(bindingComponent, view);
    }
}
