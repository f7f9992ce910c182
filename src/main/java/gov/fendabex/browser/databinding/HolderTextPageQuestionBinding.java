/*
 * Gives the question holder typed handles on the question and answer texts, their parent
 * LinearLayout, the shadow view and the more and less buttons of holder_text_page_question. The
 * constructor fills a seven-slot array from the view tree and assigns each field from the slot its
 * id was given. It keeps the RelativeLayout root private and clears the root's layout tag. Since
 * the layout reads no data, rebinds only clear the dirty flag, and all text and visibility changes
 * are left to the holder.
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
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

/**
 * Binds holder_text_page_question. A question of a text page: question, answer, the fading shadow
 * and the more/less buttons. The layout has no variables, so the binding only exposes its views.
 */
public class HolderTextPageQuestionBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow document order from 1; the root takes 0, so six ids need seven slots.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; the views found by id follow in document order.
        sViewsWithIds.put(R.id.ll_question_parent, 1);
        sViewsWithIds.put(R.id.tv_question, 2);
        sViewsWithIds.put(R.id.tv_answer, 3);
        // The field for this slot is a plain View, so the cast holds whatever view class sits
        // under this id.
        sViewsWithIds.put(R.id.ll_shadow, 4);
        sViewsWithIds.put(R.id.btn_parent_more, 5);
        sViewsWithIds.put(R.id.btn_parent_less, 6);
    }

    // views
    @NonNull
    public final FontTextView btnParentLess;
    @NonNull
    public final FontTextView btnParentMore;
    @NonNull
    public final LinearLayout llQuestionParent;
    @NonNull
    public final View llShadow;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FontTextView tvAnswer;
    @NonNull
    public final FontTextView tvQuestion;
    /**
     * Every bit is dirty until the first executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public HolderTextPageQuestionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Count 7 must stay one above the highest slot, here btn_parent_less at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Fields are read out of slot order: btnParentLess from 6, btnParentMore from 5, and so on
        // by each id's slot.
        this.btnParentLess = (FontTextView) bindings[6];
        this.btnParentMore = (FontTextView) bindings[5];
        this.llQuestionParent = (LinearLayout) bindings[1];
        this.llShadow = (View) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Cleared only after mapBindings has used the tag; binding the same root again then fails.
        this.mboundView0.setTag(null);
        this.tvAnswer = (FontTextView) bindings[3];
        this.tvQuestion = (FontTextView) bindings[2];
        setRootTag(root);
        // Last, so all seven fields are set before any rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag: a full refresh, which here only clears the state.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only invalidateAll sets a bit after construction, since setVariable and
            // onFieldChange never touch the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views, so text and visibility set by the holder are left
            // as they are.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HolderTextPageQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderTextPageQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HolderTextPageQuestionBinding) DataBindingUtil.inflate(inflater, R.layout.holder_text_page_question, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HolderTextPageQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderTextPageQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes are not applied before bind checks
        // the tag.
        return bind(inflater.inflate(R.layout.holder_text_page_question, null, false), bindingComponent);
    }

    @NonNull
    public static HolderTextPageQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderTextPageQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from any other layout and for a root already bound here, whose tag is
        // then null.
        if (!"layout/holder_text_page_question_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HolderTextPageQuestionBinding(bindingComponent, view);
    }
}
