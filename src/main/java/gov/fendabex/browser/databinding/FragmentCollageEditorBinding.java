/*
 * Binds the fragment_collage_editor layout to typed fields for its title, button row, save and
 * share icons, start-over controls and the CollageLayout with its container. A static table gives
 * eight view ids their slots; mapBindings fills an array of nine with the private root
 * RelativeLayout at slot 0, and the constructor casts each slot into its field. All inflate
 * overloads reach the constructor, the detached ones through bind, which first checks the root's
 * layout tag. A dirty-flag word under the instance lock tracks whether a binding pass is pending,
 * though a pass only clears it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.collage.CollageLayout;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

public class FragmentCollageEditorBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow the order of the puts, 1 to 8; R.id.collage_layout maps to 8, so bindings[8] is
     * cast to CollageLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.llButtons, 2);
        sViewsWithIds.put(R.id.ivSave, 3);
        sViewsWithIds.put(R.id.ivShare, 4);
        sViewsWithIds.put(R.id.rlStartOver, 5);
        sViewsWithIds.put(R.id.tvStartOver, 6);
        sViewsWithIds.put(R.id.collageContainer, 7);
        sViewsWithIds.put(R.id.collage_layout, 8);
    }

    @NonNull
    public final RelativeLayout collageContainer;
    @NonNull
    public final CollageLayout collageLayout;
    @NonNull
    public final ImageView ivSave;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final LinearLayout llButtons;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlStartOver;
    @NonNull
    public final FontTextView tvStartOver;
    @NonNull
    public final FontTextView tvTitle;
    /**
     * -1 has every bit set, so a pass counts as pending before invalidateAll sets the word to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentCollageEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0 plus eight listed ids; each cast below must match the view's type
        // in the layout or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.collageContainer = (RelativeLayout) bindings[7];
        this.collageLayout = (CollageLayout) bindings[8];
        this.ivSave = (ImageView) bindings[3];
        this.ivShare = (ImageView) bindings[4];
        this.llButtons = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Runs after mapBindings because mapping reads this tag to find the root; once it is null,
        // bind(View) on the same root throws.
        this.mboundView0.setTag(null);
        this.rlStartOver = (RelativeLayout) bindings[5];
        this.tvStartOver = (FontTextView) bindings[6];
        this.tvTitle = (FontTextView) bindings[1];
        // Attaches this binding to the root view so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any nonzero word, the starting -1 included, until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Layout has no variables; binding only clears the dirty flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value, keeps none of them and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static FragmentCollageEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollageEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent for layout params, attaches only when
        // attachToRoot is true, and returns the binding it creates.
        return (FragmentCollageEditorBinding)DataBindingUtil.<FragmentCollageEditorBinding>inflate(inflater, gov.fendabex.browser.R.layout.fragment_collage_editor, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCollageEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollageEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no container layout params are applied before bind checks
        // the tag.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.fragment_collage_editor, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCollageEditorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCollageEditorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one whose tag is null, ends here with the exception.
        if (!"layout/fragment_collage_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCollageEditorBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because no observable field is tracked.
        return false;
    }
}
