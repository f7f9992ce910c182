/*
 * Copies the fields of an AudioDescriptionModel into one row of the audio description settings
 * list. setModel stores the model, marks bit 0x1 and schedules a rebind, while invalidateAll marks
 * 0x2. executeBindings then takes and clears the flags under the lock and reads each model getter
 * once. It writes the title, the checkbox's checked state and label, the action button's label and
 * the description, and shows the checkbox and button only when the model says it has them. All
 * five views are found by their binding tags, so sViewsWithIds is null.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.home.settingspages.audiodescription.AudioDescriptionList;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binding for holder_audio_description. Its model fills the title, the checkbox (shown, checked and
 * labelled), the action button (shown and labelled) and the description.
 */
public class HolderAudioDescriptionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FontTextView mboundView1;
    @NonNull
    private final Button mboundView3;
    @NonNull
    public final FontTextView tvDescription;
    // variables
    @Nullable
    private AudioDescriptionList.AudioDescriptionModel mModel;
    /**
     * Bit 0x1 means the model was set and bit 0x2 means a full invalidate. executeBindings acts
     * when either is present (mask 0x3). The constructor's invalidateAll replaces the starting
     * all-ones value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public HolderAudioDescriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, 0 to 4, one per bound view. Each cast below must match the view type the
        // layout has at that position.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[2];
        // Each bound view's tag is cleared once mapping is done. The root's tag is then replaced
        // by setRootTag.
        this.checkbox.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDescription = (FontTextView) bindings[4];
        this.tvDescription.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 rather than 0x1 so a full refresh is kept apart from a model change. Both
            // fall under the 0x3 mask, so either one rewrites every view.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 5 is the same id that setModel passes to notifyPropertyChanged. Any other id returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (5 == variableId) {
            setModel((AudioDescriptionList.AudioDescriptionModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable AudioDescriptionList.AudioDescriptionModel Model) {
        // The field is written outside the lock; only the flag update is synchronized. null is
        // accepted, and the next rebind then clears the texts, unchecks the checkbox and hides
        // both the checkbox and the button.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 5 before the rebind is scheduled. The views change only
        // when executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public AudioDescriptionList.AudioDescriptionModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a copy and zeroing it under the lock means a setModel that arrives during
            // this method sets a fresh bit and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelTitle = null;
        String modelCheckboxTitle = null;
        boolean modelCheckboxSelected = false;
        String modelActionButtonTitle = null;
        String modelDescription = null;
        // Starts at 0, which equals View.VISIBLE, but it reaches a view only after being
        // reassigned under the same 0x3 check.
        int modelHasCheckboxVISIBLEGONE = 0;
        int modelHasActionButtonVISIBLEGONE = 0;
        // Read once into a local, so every getter below sees the same model even if setModel
        // replaces the field meanwhile.
        AudioDescriptionList.AudioDescriptionModel model = mModel;

        // For example, after setModel the flags are 0x1 and 0x1 & 0x3 is 1, so the model is read.
        // With flags at 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean modelHasCheckbox = false;
            boolean modelHasActionButton = false;
            // With a null model the defaults stand: null texts, unchecked, and both flags false,
            // so the checkbox and the button become GONE.
            if (model != null) {
                // read model.title, model.hasCheckbox, model.checkboxSelected, ...
                modelTitle = model.getTitle();
                modelHasCheckbox = model.isHasCheckbox();
                modelCheckboxSelected = model.isCheckboxSelected();
                modelCheckboxTitle = model.getCheckboxTitle();
                modelHasActionButton = model.isHasActionButton();
                modelActionButtonTitle = model.getActionButtonTitle();
                modelDescription = model.getDescription();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= modelHasCheckbox ? 0x4L : 0x8L;
                dirtyFlags |= modelHasActionButton ? 0x10L : 0x20L;
            }
            // read model.hasCheckbox ? View.VISIBLE : View.GONE (and the same for the button)
            modelHasCheckboxVISIBLEGONE = modelHasCheckbox ? View.VISIBLE : View.GONE;
            modelHasActionButtonVISIBLEGONE = modelHasActionButton ? View.VISIBLE : View.GONE;
        }
        // Every dirty pass writes all seven view properties. There is no per-field check, so any
        // model change rewrites them all.
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkbox.setChecked(modelCheckboxSelected);
            // Goes through the library's text adapter, which also takes the CheckBox and the
            // Button because both extend TextView.
            TextViewBindingAdapter.setText(this.checkbox, modelCheckboxTitle);
            this.checkbox.setVisibility(modelHasCheckboxVISIBLEGONE);
            TextViewBindingAdapter.setText(this.mboundView1, modelTitle);
            TextViewBindingAdapter.setText(this.mboundView3, modelActionButtonTitle);
            this.mboundView3.setVisibility(modelHasActionButtonVISIBLEGONE);
            TextViewBindingAdapter.setText(this.tvDescription, modelDescription);
        }
    }

    public static HolderAudioDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HolderAudioDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library maps this layout id to this class, so the cast holds. With attachToRoot
        // false, root only supplies layout parameters.
        return (HolderAudioDescriptionBinding) DataBindingUtil.inflate(inflater, R.layout.holder_audio_description, root, attachToRoot, bindingComponent);
    }

    public static HolderAudioDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HolderAudioDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row has no parent layout parameters until it is added,
        // then validates the tag in bind.
        return bind(inflater.inflate(R.layout.holder_audio_description, null, false), bindingComponent);
    }

    public static HolderAudioDescriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HolderAudioDescriptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or non-matching root tag throws a RuntimeException that carries the tag it found.
        if (!"layout/holder_audio_description_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HolderAudioDescriptionBinding(bindingComponent, view);
    }
}
