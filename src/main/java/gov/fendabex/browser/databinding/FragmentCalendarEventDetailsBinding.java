/*
 * Binds the fragment_calendar_event_details layout to typed view fields for its toolbar,
 * container, five text views and two buttons. A static table gives nine view ids their slots,
 * mapBindings fills an array of ten with the root at slot 0, and the constructor casts each slot
 * into a field before marking the binding dirty. The inflate overloads either go through
 * DataBindingUtil with the given parent or inflate detached and pass the view to bind, which
 * checks the root's layout tag before constructing. The lock-guarded dirty flags only record
 * whether a pass is pending, since the layout binds no variables.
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
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;
import gov.fendabex.browser.ui.widget.favouritebutton.FavouriteButton;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.ui.widget.sharebutton.ShareButton;

public class FragmentCalendarEventDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.mainContainer, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.tv_location, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_fee, 7);
        sViewsWithIds.put(R.id.fav_button, 8);
        sViewsWithIds.put(R.id.share_button, 9);
    }

    @NonNull
    public final GroupsToolBar collapsingToolbar;
    @NonNull
    public final FavouriteButton favButton;
    @NonNull
    public final LinearLayout mainContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ShareButton shareButton;
    @NonNull
    public final FontTextView tvDescription;
    @NonNull
    public final FontTextView tvFee;
    @NonNull
    public final FontTextView tvLocation;
    @NonNull
    public final FontTextView tvTime;
    @NonNull
    public final FontTextView tvTitle;
    /**
     * Initial -1 sets every bit, so hasPendingBindings reports true from the moment the object
     * exists.
     */
    private long mDirtyFlags = -1;

    public FragmentCalendarEventDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 slots: slot 0 for the root and one for each of the nine listed ids; each cast below
        // must match the view type in the layout, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (GroupsToolBar) bindings[1];
        this.favButton = (FavouriteButton) bindings[8];
        this.mainContainer = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared only after mapBindings has used it to locate the root,
        // so calling bind(View) again on this root throws.
        this.mboundView0.setTag(null);
        this.shareButton = (ShareButton) bindings[9];
        this.tvDescription = (FontTextView) bindings[4];
        this.tvFee = (FontTextView) bindings[7];
        this.tvLocation = (FontTextView) bindings[5];
        this.tvTime = (FontTextView) bindings[6];
        this.tvTitle = (FontTextView) bindings[3];
        // Stores this binding on the root so a later DataBindingUtil lookup from the view returns
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set under the lock before the rebind is requested, so a pass that runs after
        // the request sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, the initial -1 included, counts as pending; only executeBindings
            // sets it back to 0.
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
        // Stores nothing for any id or value and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static FragmentCalendarEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, using root for layout params and attaching when
        // attachToRoot is true, then returns this binding type.
        return (FragmentCalendarEventDetailsBinding)DataBindingUtil.<FragmentCalendarEventDetailsBinding>inflate(inflater, R.layout.fragment_calendar_event_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCalendarEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_calendar_event_details, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCalendarEventDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarEventDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; a null or other tag raises the
        // exception with that tag in its message.
        if (!"layout/fragment_calendar_event_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCalendarEventDetailsBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
