/*
 * Binds the site/collection tile layout to two variables and writes one derived string, a name,
 * into tvTitle. Each setter stores its value, ORs its own dirty bit (0x1 for collection, 0x2 for
 * site), notifies listeners of its property id and schedules a rebind. invalidateAll sets 0x4.
 * executeBindings takes the flags under the lock and marks a local bit, 0x10 or 0x8, that decides
 * which name is read. It then writes the result through TextViewBindingAdapter. The other views
 * reach the binding only through the id table and are left for callers to set.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;

/**
 * Binding for a site or collection tile. The title is the collection's name when a collection is
 * set, else the site's name.
 */
public class ViewSiteCollectionShadowBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slot 1 is tvTitle. tvTitle carries a binding expression and
        // is found by mapBindings through its view tag rather than through this table.
        sViewsWithIds.put(R.id.parent, 2);
        sViewsWithIds.put(R.id.iv_background, 3);
        sViewsWithIds.put(R.id.shadow, 4);
        sViewsWithIds.put(R.id.tv_site_count, 5);
    }
    // views
    @NonNull
    public final RoundedImageView ivBackground;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final CardView parent;
    @NonNull
    public final View shadow;
    @NonNull
    public final FontTextView tvSiteCount;
    @NonNull
    public final FontTextView tvTitle;
    // variables
    @Nullable
    private SitesCollection mCollection;
    @Nullable
    private Site mSite;
    // dirty flag
    private long mDirtyFlags = -1;

    public ViewSiteCollectionShadowBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Count 6 covers the root, tvTitle and the four table ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivBackground = (RoundedImageView) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parent = (CardView) bindings[2];
        this.shadow = (View) bindings[4];
        this.tvSiteCount = (FontTextView) bindings[5];
        this.tvTitle = (FontTextView) bindings[1];
        // tvTitle's binding tag is cleared once mapped, just as the root's layout tag is two lines
        // above.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is neither variable bit but lies inside the 0x7 mask, so a full refresh
            // recomputes the title even when no setter ran.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero after any setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 6 are the ones the setters pass to notifyPropertyChanged. Any other id returns
        // false. A value of the wrong type under a matched id throws in the cast.
        if (1 == variableId) {
            setCollection((SitesCollection) variable);
        }
        else if (6 == variableId) {
            setSite((Site) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCollection(@Nullable SitesCollection Collection) {
        this.mCollection = Collection;
        // OR keeps earlier pending bits. For example, setSite then setCollection before the next
        // frame leaves 0x3, and both are handled in one pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for property 1, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public SitesCollection getCollection() {
        return mCollection;
    }

    public void setSite(@Nullable Site Site) {
        this.mSite = Site;
        synchronized (this) {
            // 0x2 alone, without 0x1, still falls inside 0x7, so a site change recomputes the
            // title even when a collection is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public Site getSite() {
        return mSite;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The swap happens under the lock, so a setter racing with this pass has its bit
            // either consumed here or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SitesCollection collection = mCollection;
        String siteName = null;
        String collectionName = null;
        boolean collectionJavaLangObjectNull = false;
        String collectionJavaLangObjectNullCollectionNameSiteName = null;
        Site site = mSite;

        // Any of 0x1, 0x2 or 0x4 means the title needs recomputing. The branch is recorded as 0x10
        // when a collection is present and 0x8 when it is absent, so only one name is read.
        if ((dirtyFlags & 0x7L) != 0) {
                // read collection != null
                collectionJavaLangObjectNull = (collection) != (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(collectionJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // Example: collection null and site set gives flags 0x2. 0x8 is then added, the site's
        // name is read, and collectionName stays null.
        if ((dirtyFlags & 0x8L) != 0) {
                // When the site is null too, siteName stays null and the title is set to null.
                if (site != null) {
                    // read site.name
                    siteName = site.getName();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                if (collection != null) {
                    // read collection.name
                    collectionName = collection.getName();
                }
        }

        // The choice depends on whether the collection exists, not on whether its name is null. A
        // collection with a null name gives a null title even when a site is set.
        if ((dirtyFlags & 0x7L) != 0) {
                // read collection != null ? collection.name : site.name
                collectionJavaLangObjectNullCollectionNameSiteName = ((collectionJavaLangObjectNull) ? (collectionName) : (siteName));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Written only when one of the three source bits was set. A pass with none of them
            // leaves the text as it was.
            TextViewBindingAdapter.setText(this.tvTitle, collectionJavaLangObjectNullCollectionNameSiteName);
        }
    }

    @NonNull
    public static ViewSiteCollectionShadowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the default component for the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteCollectionShadowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewSiteCollectionShadowBinding>inflate(inflater, gov.fendabex.browser.R.layout.view_site_collection_shadow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewSiteCollectionShadowBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteCollectionShadowBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates unattached and unparented, then passes the root to bind for its tag check.
        return bind(inflater.inflate(gov.fendabex.browser.R.layout.view_site_collection_shadow, null, false), bindingComponent);
    }

    @NonNull
    public static ViewSiteCollectionShadowBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSiteCollectionShadowBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any other tag, or a root already cleared by an earlier binding, throws a
        // RuntimeException naming the tag.
        if (!"layout/view_site_collection_shadow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSiteCollectionShadowBinding(bindingComponent, view);
    }
}
