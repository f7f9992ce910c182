/*
 * Shows related sites as a horizontal strip of cards that can be scrolled sideways. bindModel
 * copies the given sites into a list the view owns and tells the adapter to refresh. The adapter's
 * holders size each card from the screen width, load its background image and set its title. A tap
 * sends an analytics event and then opens that site's details through whichever router is
 * currently selected.
 */
package gov.fendabex.browser.ui.home.homepages.sitedetails.items;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.navigation.BaseApplicationRouter;
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.application.navigation.MapSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.ItemRelatedViewBinding;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.common.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that sets up its own adapter and horizontal layout manager in init.
 */
public class RelatedListView extends RecyclerView {

    /**
     * The adapter reads from this list, and bindModel replaces its contents in place rather than
     * keeping the caller's list.
     */
    private List<Site> mRelatedSitesList = new ArrayList<>();
    private RelatedListAdapter mAdapter;

    public RelatedListView(Context context) {
        super(context);
        init();
    }

    public RelatedListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelatedListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAdapter = new RelatedListAdapter();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(mAdapter);
    }

    /**
     * Clears and refills the list, then does a full refresh; passing an empty list leaves the
     * strip with no cards.
     */
    public void bindModel(List<Site> siteDetailsViewModels) {
        mRelatedSitesList.clear();
        mRelatedSitesList.addAll(siteDetailsViewModels);
        mAdapter.notifyDataSetChanged();
    }

    //Main adapter
    private class RelatedListAdapter extends RecyclerView.Adapter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RelatedHolder(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_related_view, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ((RelatedHolder) holder).bind(mRelatedSitesList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mRelatedSitesList.size();
        }

        /**
         * Keeps the card's binding so bind can set its image, size, title, click action and margin
         * on each reuse.
         */
        private class RelatedHolder extends RecyclerView.ViewHolder {

            private ItemRelatedViewBinding mBinding;

            public RelatedHolder(ItemRelatedViewBinding binding) {
                super(binding.getRoot());
                mBinding = binding;
            }

            /**
             * Card sizes come from the screen width: at 1080 px, the height is 1080 / 3.7 = 291
             * and the width is 1080 / 2.2 = 490, after truncation.
             */
            void bind(final Site site, int position) {
                int collectionViewImageHeight = (int) (getContext().getResources().getDisplayMetrics().widthPixels / 3.7);
                int collectionViewImageWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels / 2.2);

                //Fill image content
                ImageLoaderHelper.loadImage(mBinding.ivBackground, new Size(collectionViewImageWidth, collectionViewImageHeight), site.getBackground().getImageItem());

                // The card's own size is set to match the size the image was requested at.
                mBinding.parent.getLayoutParams().height = collectionViewImageHeight;
                mBinding.parent.getLayoutParams().width = collectionViewImageWidth;

                mBinding.tvTitle.setText(site.getName());

                SelectorHelper.applySelectorAlpha(mBinding.getRoot(), 0.5f);
                // The listener is replaced on every bind, so a recycled card always opens the site
                // it currently shows.
                mBinding.getRoot().setOnClickListener(view -> {
                    // The analytics event uses the current park code as its category and the site
                    // name as its label, and it is sent before navigation.
                    ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                            .setLabel(site.getName())
                            .setAction("Related site opened")
                            .build());

                    BaseApplicationRouter baseApplicationRouter = ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter();
                    // Only the home and map routers are handled; if the router is null or of
                    // another type, the tap is tracked but nothing opens.
                    if (baseApplicationRouter != null && HomeSubFlowFragmentRouter.class.isInstance(baseApplicationRouter))
                        ((HomeSubFlowFragmentRouter) baseApplicationRouter).showSiteDetails(site.getIdentifier());
                    else if (baseApplicationRouter != null && MapSubFlowFragmentRouter.class.isInstance(baseApplicationRouter))
                        ((MapSubFlowFragmentRouter) baseApplicationRouter).showSiteDetails(site.getIdentifier());
                });

                // Only the first card gets a 15 dp left margin; the else branch resets it to zero
                // because recycled holders keep the margin from their previous position.
                if (position == 0) {
                    ((RecyclerView.LayoutParams) mBinding.getRoot().getLayoutParams()).setMargins(Utils.dpToPx(15, ParkMobileApplication.INSTANCE), 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) mBinding.getRoot().getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            }
        }
    }
}
