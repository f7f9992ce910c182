/*
 * Binds the home header layout and shows a ParkContent's title and subtitle in two text views. The
 * layout is a collapsing toolbar with a background, a search card, a progress bar and two click
 * areas. The constructor maps eleven slots, keeps public fields for the views with ids and private
 * ones for the two bound texts, then marks the binding dirty. setContent sets bit 0x1 and
 * invalidateAll bit 0x2; executeBindings reads and clears these under the lock and writes both
 * texts when either bit is set. The inflate and bind methods create instances from the layout
 * resource or from an already inflated root.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.viewmodel.model.ParkContent;

public class ViewHeaderHomeItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 3 to 10; slot 0 is the root and slots 1 and 2 are the two bound
        // texts, which need no entry here.
        sViewsWithIds.put(R.id.iv_background, 3);
        sViewsWithIds.put(R.id.viewClick1, 4);
        sViewsWithIds.put(R.id.shadow, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.viewClick2, 7);
        sViewsWithIds.put(R.id.cv_search, 8);
        sViewsWithIds.put(R.id.iv_search, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }

    // views
    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;
    public final CardView cvSearch;
    public final ImageView ivBackground;
    public final ImageView ivSearch;
    /**
     * Title text, reachable only inside the binding, so callers change it by setting content, not
     * directly.
     */
    @NonNull
    private final FontTextView mboundView1;
    @NonNull
    private final FontTextView mboundView2;
    public final ProgressBar progress;
    public final View shadow;
    public final Toolbar toolbar;
    public final View viewClick1;
    public final View viewClick2;
    /**
     * 0x1 means the content changed and 0x2 a full refresh; the 0x3 mask in executeBindings covers
     * both.
     */
    private long mDirtyFlags = -1;

    public ViewHeaderHomeItemBinding(@NonNull final DataBindingComponent bindingComponent,
                                     @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 11 is the highest slot, 10 for progress, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.collapsingLayout = (CollapsingToolbarLayout) bindings[0];
        // The mapping tags on the root and on the two bound texts are cleared after mapping;
        // setRootTag then links the binding to the root view.
        this.collapsingLayout.setTag(null);
        this.cvSearch = (CardView) bindings[8];
        this.ivBackground = (ImageView) bindings[3];
        this.ivSearch = (ImageView) bindings[9];
        this.mboundView1 = (FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progress = (ProgressBar) bindings[10];
        this.shadow = (View) bindings[5];
        this.toolbar = (Toolbar) bindings[6];
        this.viewClick1 = (View) bindings[4];
        this.viewClick2 = (View) bindings[7];
        setRootTag(root);
        // The first pass runs with no content, so both texts get null text until setContent is
        // called.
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
     * Only id 2 is accepted and any other id returns false. A value that is not a ParkContent
     * fails at the cast.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean hasVariableId = true;
        switch (variableId) {
            case 2:
                setContent((ParkContent) variable);
                break;
            default:
                hasVariableId = false;
                break;
        }
        return hasVariableId;
    }

    @Nullable
    public ParkContent getContent() {
        return mContent;
    }

    public void setContent(@Nullable final ParkContent Content) {
        this.mContent = Content;
        synchronized (this) {
            // Set under the lock so the bit is not lost to a pass that is resetting the flags.
            mDirtyFlags |= 0x1L;
        }
        // Id 2, the same id that setVariable maps here.
        notifyPropertyChanged(2);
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
            // Snapshot and clear happen together, so a setContent during this pass marks the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentParkSubtitle = null;
        java.lang.String contentParkTitle = null;
        ParkContent content = mContent;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so both getters are
        // read. A null content leaves both strings null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (content != null) {
                // read content.parkSubtitle
                contentParkSubtitle = content.getParkSubtitle();
                // read content.parkTitle
                contentParkTitle = content.getParkTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written together because one bit covers both, so a content whose
            // title alone changed still rewrites the subtitle.
            TextViewBindingAdapter.setText(this.mboundView1, contentParkTitle);
            TextViewBindingAdapter.setText(this.mboundView2, contentParkSubtitle);
        }
    }

    @Nullable
    private ParkContent mContent;

    @NonNull
    public static ViewHeaderHomeItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root,
                                                    final boolean attachToRoot) {
        // Fills in the app-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHeaderHomeItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root,
                                                    final boolean attachToRoot,
                                                    @Nullable final DataBindingComponent bindingComponent) {
        return (ViewHeaderHomeItemBinding)DataBindingUtil.<ViewHeaderHomeItemBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_header_home_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewHeaderHomeItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHeaderHomeItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters apply, then bind checks the root
        // tag.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_header_home_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewHeaderHomeItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHeaderHomeItemBinding bind(@NonNull final View view,
                                                 @Nullable final DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root marker, or is null, throws with the found tag
        // in the message.
        if (!"layout/view_header_home_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHeaderHomeItemBinding(bindingComponent, view);
    }
}
