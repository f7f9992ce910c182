/*
 * Holds search results as one flat list of mixed objects in a SearchModel and shows each one as
 * one of five row kinds. SearchModel picks the view type from each item's class, and the adapter
 * inflates and binds the matching holder. Every holder highlights the current query in its title
 * and description through MarkdownParser and opens a detail screen through the application's
 * router when tapped. The query and the list are replaced together in notifyDataSetChanged, so
 * rebinding rows sees the new query.
 */
package gov.fendabex.browser.ui.home.homepages.search;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.HolderSearchHeaderBinding;
import gov.fendabex.browser.databinding.HolderSearchSiteItemBinding;
import gov.fendabex.browser.databinding.HolderSearchTextItemBinding;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.utils.ui.MarkdownParser;
import gov.fendabex.browser.viewmodel.model.business.SearchList;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.business.Tour;
import gov.fendabex.browser.viewmodel.model.common.Size;

import java.util.List;

/**
 * Search UI adapter
 *
 */
public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get a LayoutInflater for new rows; each holder reads resources from its own
     * root view's context.
     */
    private final Context mContext;
    private final SearchModel mModel;
    /**
     * Starts empty and is read by every holder's bind call to highlight matches. It changes only
     * through setQuery, so rows already on screen keep their old highlighting until they are bound
     * again.
     */
    private String mQuery = "";

    public SearchAdapter(Context context) {
        mContext = context;
        // The model gets a reference to this adapter so its own notifyDataSetChanged can refresh
        // the RecyclerView after it swaps in new data.
        mModel = new SearchModel(this);
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type constant maps to one layout and one holder. Sites and tours share the site
        // item layout, and FAQs and text pages share the text item layout, so they differ only in
        // how they bind.
        if (viewType == SearchModel.HEADER) {
            HolderSearchHeaderBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.holder_search_header, parent, false);
            return new HeaderHolder(binding);
        } else if (viewType == SearchModel.SITE) {
            HolderSearchSiteItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.holder_search_site_item, parent, false);
            return new SiteHolder(binding);
        } else if (viewType == SearchModel.TOURS) {
            HolderSearchSiteItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.holder_search_site_item, parent, false);
            return new TourHolder(binding);
        } else if (viewType == SearchModel.FAQ) {
            HolderSearchTextItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.holder_search_text_item, parent, false);
            return new FAQsHolder(binding);
        } else if (viewType == SearchModel.MORE) {
            HolderSearchTextItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.holder_search_text_item, parent, false);
            return new MoreHolder(binding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type. This matches because
        // onCreateViewHolder built the holder from the type SearchModel gives for that position,
        // and each getter casts the item at that position.
        if (HeaderHolder.class.isInstance(holder)) {
            ((HeaderHolder) holder).bind(mModel.getHeaderTitle(position));
        } else if (SiteHolder.class.isInstance(holder)) {
            ((SiteHolder) holder).bind(mModel.getSite(position));
        } else if (TourHolder.class.isInstance(holder)) {
            ((TourHolder) holder).bind(mModel.getTour(position));
        } else if (FAQsHolder.class.isInstance(holder)) {
            ((FAQsHolder) holder).bind(mModel.getFaq(position));
        } else if (MoreHolder.class.isInstance(holder)) {
            ((MoreHolder) holder).bind(mModel.getMoreSection(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the class of the stored item, so the model list alone decides which
        // layout each position gets.
        return mModel.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mModel.getItemCount();
    }

    public void notifyDataSetChanged(List data, String query) {
        // The query must be set before the model notifies the adapter, because that notification
        // rebinds rows and each bind reads mQuery.
        setQuery(query);
        mModel.notifyDataSetChanged(data);
    }

    /**
     * Shows a group title; the bound value is the String item stored in the result list at that
     * position.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        private HolderSearchHeaderBinding mBinding;

        HeaderHolder(HolderSearchHeaderBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bind(String title) {
            mBinding.tvTitle.setText(title);
        }
    }

    /**
     * Wrap the Site item
     */
    private class SiteHolder extends RecyclerView.ViewHolder {

        private HolderSearchSiteItemBinding mBinding;

        SiteHolder(HolderSearchSiteItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bind(final Site item) {
            // Converts 75 dp to pixels and rounds to the nearest pixel. At density 2.0 this is 75
            // × 2.0 + 0.5 = 150.5, which the int cast cuts to 150.
            int siteSize = (int) (75 * mBinding.getRoot().getContext().getResources().getDisplayMetrics().density + 0.5f);
            ImageLoaderHelper.loadImage(mBinding.ivLogo,
                    new Size(siteSize, siteSize), item);

            // A missing name or description becomes an empty string, so the markdown and highlight
            // calls always get non-null text.
            String title = !TextUtils.isEmpty(item.getName()) ? item.getName() : "";
            String description = !TextUtils.isEmpty(item.getSiteDescription()) ? item.getSiteDescription() : "";
            MarkdownParser.applyHighlightText(mBinding.tvTitle, title, mQuery);
            // Markdown is rendered first. The displayed text is then read back and highlighted, so
            // matches are found in the visible text and not in the markdown source.
            MarkdownParser.applyMarkdownText(description, mBinding.tvDescription);
            MarkdownParser.applyHighlightText(mBinding.tvDescription, mBinding.tvDescription.getText().toString(), mQuery);

            // Tapping opens that site's details, looked up by its identifier.
            mBinding.getRoot().setOnClickListener(v -> ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSiteDetails(item.getIdentifier()));
        }
    }

    private class TourHolder extends RecyclerView.ViewHolder {

        private HolderSearchSiteItemBinding mBinding;

        TourHolder(HolderSearchSiteItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bind(final SitesCollection item) {
            // The row shows the tour inside the collection, but a tap passes the whole collection
            // on.
            final Tour tour = item.getTour();
            final int siteSize = (int) (75 * mBinding.getRoot().getContext().getResources().getDisplayMetrics().density + 0.5f);

            // The image comes from the tour's primary image, whereas a site row passes the site
            // itself to the image loader.
            ImageLoaderHelper.loadImage(mBinding.ivLogo,
                    new Size(siteSize, siteSize), tour.getPrimaryImage());

            String title = !TextUtils.isEmpty(tour.getName()) ? tour.getName() : "";
            String description = !TextUtils.isEmpty(tour.getTourDescription()) ? tour.getTourDescription() : "";
            MarkdownParser.applyHighlightText(mBinding.tvTitle, title, mQuery);
            MarkdownParser.applyMarkdownText(description, mBinding.tvDescription);
            MarkdownParser.applyHighlightText(mBinding.tvDescription, mBinding.tvDescription.getText().toString(), mQuery);

            // Opens the tour's own screen.
            mBinding.getRoot().setOnClickListener(v -> ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSiteCollection(item));
        }
    }

    /**
     * Wrap the FAQ subsection item
     */
    private class FAQsHolder extends RecyclerView.ViewHolder {

        private HolderSearchTextItemBinding mBinding;

        FAQsHolder(HolderSearchTextItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bind(final SearchList.FAQSubsectionWrapper item) {
            // A question becomes the row title and its answer the description. Both are
            // highlighted directly, with no markdown pass.
            String title = item.getFAQSubsection().getQuestion();
            String description = item.getFAQSubsection().getAnswer();

            MarkdownParser.applyHighlightText(mBinding.tvTitle, title, mQuery);
            MarkdownParser.applyHighlightText(mBinding.tvDescription, description, mQuery);

            // The tap opens the parent text page that owns this FAQ subsection, using the parent's
            // identifier.
            mBinding.getRoot().setOnClickListener(v -> ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSubTextPage(item.getParentTextItem().getIdentifier()));
        }
    }

    /**
     * Wrap the text page item
     */
    private class MoreHolder extends RecyclerView.ViewHolder {

        private HolderSearchTextItemBinding mBinding;

        MoreHolder(HolderSearchTextItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bind(final TextItem item) {
            // A text page shows its name and page description, both highlighted without a markdown
            // pass.
            String title = item.getName();
            String description = item.getPageDescription();

            MarkdownParser.applyHighlightText(mBinding.tvTitle, title, mQuery);
            MarkdownParser.applyHighlightText(mBinding.tvDescription, description, mQuery);

            // The tap opens this text page itself by its own identifier.
            mBinding.getRoot().setOnClickListener(v -> ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSubTextPage(item.getIdentifier()));
        }
    }
}
