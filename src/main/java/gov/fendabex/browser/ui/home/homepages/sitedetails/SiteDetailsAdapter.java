/*
 * Renders a site's detail page as a RecyclerView list of typed rows, backed by a
 * SiteDetailsInfoModel built from the site when the adapter is constructed. The model gives the
 * item count and the view type at each position. onCreateViewHolder turns each type into a
 * data-binding layout and holder, and onBindViewHolder picks how to bind by the holder's class.
 * The inner holders read the adapter's shared site, model, fragment and fragment manager. The
 * model calls back through OnSiteDetailsSectionListener when its sections are ready or its
 * expanded state changes, and the adapter then posts a full refresh to the main looper.
 */
package gov.fendabex.browser.ui.home.homepages.sitedetails;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.HolderFacilitiesBinding;
import gov.fendabex.browser.databinding.HolderRelatedListBinding;
import gov.fendabex.browser.databinding.HolderSdImageBinding;
import gov.fendabex.browser.databinding.HolderSdParagraphBinding;
import gov.fendabex.browser.databinding.HolderSdTitleBinding;
import gov.fendabex.browser.databinding.HolderSiteDetailsAudioDescriptionsSectionBinding;
import gov.fendabex.browser.databinding.HolderSiteDetailsInfoSectionBinding;
import gov.fendabex.browser.databinding.HolderSiteMapDirectionsBinding;
import gov.fendabex.browser.databinding.ItemSiteDetailsItemBinding;
import gov.fendabex.browser.databinding.ItemSiteLivedataBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homepages.sitedetails.content.SiteDetailsInfoModel;
import gov.fendabex.browser.ui.home.homepages.sitedetails.content.SiteDetailsInfoSection;
import gov.fendabex.browser.ui.widget.photpreviewdialog.PhotoPreviewDialog;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.utils.ui.MarkdownParser;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.SectionProtocol;
import gov.fendabex.browser.viewmodel.model.common.Size;

import java.util.List;

public class SiteDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements SiteDetailsInfoModel.OnSiteDetailsSectionListener {

	/**
	 * Tag for the per-bind debug log in onBindViewHolder.
	 */
	private String TAG = "SiteDetails";
	private Site mSite;
	private SiteDetailsInfoModel mModel;
	private LayoutInflater mLayoutInflater;
	private BaseFragment mFragment;
	/**
	 * Optional; onModelUpdated skips it while it is null.
	 */
	private OnViewExpandedListener mOnViewExpandedListener;
	/**
	 * Set only by onModelUpdated, so it reads false until the model first reports a change.
	 */
	private boolean mIsExpanded;
	private FragmentManager mFragmentManager;

	/**
	 * The fragment must already have a context, because both the inflater and the model are built
	 * from getContext(). The model is created last because it reads mSite and mFragment, which
	 * must be assigned first.
	 */
	SiteDetailsAdapter(Site site, BaseFragment fragment, FragmentManager fragmentManager) {
		mSite = site;
		mFragment = fragment;
		mFragmentManager = fragmentManager;
		mLayoutInflater = LayoutInflater.from(mFragment.getContext());
		prepareSiteInfoModel();
	}

	private void prepareSiteInfoModel() {
		// The adapter passes itself as the listener, so the model's later callbacks drive the
		// refreshes below.
		mModel = new SiteDetailsInfoModel(mSite, this, mFragment.getContext());
	}

	/**
	 * There is one branch per view-type constant from the model. Any type without a branch reaches
	 * the exception, so a new type in the model needs a layout and holder here.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == SiteDetailsInfoModel.VIEW_HEADER_ITEM) {
			ItemSiteDetailsItemBinding itemBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.item_site_details_item, parent, false);
			holder = new SiteDetailsHeaderHolder(itemBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_SD_TITLE) {
			HolderSdTitleBinding holderSdTitleBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_sd_title, parent, false);
			holder = new SiteSectionTitleHolder(holderSdTitleBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_SD_PARAGRAPH) {
			HolderSdParagraphBinding holderSdParagraphBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_sd_paragraph, parent, false);
			holder = new SiteSectionParagraphHolder(holderSdParagraphBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_SD_IMAGE) {
			HolderSdImageBinding holderSdImageBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_sd_image, parent, false);
			holder = new SiteSectionImageHolder(holderSdImageBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_FACILITIES_ITEM) {
			HolderFacilitiesBinding facilitiesBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_facilities, parent, false);
			holder = new FacilitiesHolder(facilitiesBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_RELATED_ITEM) {
			HolderRelatedListBinding holderRelatedListBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_related_list, parent, false);
			holder = new RelatedListHolder(holderRelatedListBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_MAP_DIRECTION_ITEM) {
			HolderSiteMapDirectionsBinding mapDirectionsBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_site_map_directions, parent, false);
			holder = new MapSectionHolder(mapDirectionsBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_EXPANDED_SITE_ITEM) {
			HolderSiteDetailsInfoSectionBinding infoSectionBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_site_details_info_section, parent, false);
			holder = new SiteSectionExpandedHolder(infoSectionBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_AUDIO_DESCRIPTIONS_ITEM) {
			HolderSiteDetailsAudioDescriptionsSectionBinding audioDescriptionSectionBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_site_details_audio_descriptions_section,
							parent, false);
			holder = new AudioDescriptionsHolder(audioDescriptionSectionBinding);
		} else if (viewType == SiteDetailsInfoModel.VIEW_LIVEDATA_ITEM) {
			ItemSiteLivedataBinding siteLivedataBinding =
					DataBindingUtil.inflate(mLayoutInflater, R.layout.item_site_livedata, parent, false);
			holder = new SiteDetailLiveDataHolder(siteLivedataBinding);
		} else {
			throw new RuntimeException("No such view type");
		}
		return holder;
	}

	/**
	 * Dispatch checks the holder's class, not the view type. MapSectionHolder has no branch
	 * because it binds itself in its constructor, and its content depends only on mSite. Only the
	 * title holder receives the position, which it uses for text size.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
		if (SiteDetailsHeaderHolder.class.isInstance(holder)) {
			SiteDetailsHeaderHolder mainHolder = (SiteDetailsHeaderHolder) holder;
			// The header is bound from the whole site, not from a model section.
			mainHolder.bindModel(mSite);
		} else if (SiteSectionTitleHolder.class.isInstance(holder)) {
			SiteSectionTitleHolder mainSectionHolder = (SiteSectionTitleHolder) holder;
			// The model's section at a VIEW_SD_TITLE position must implement SectionProtocol, or this
			// cast fails.
			mainSectionHolder.bind((SectionProtocol) mModel.getSiteSection(position).getSection(), position);
		} else if (SiteSectionParagraphHolder.class.isInstance(holder)) {
			SiteSectionParagraphHolder paragraphHolder = (SiteSectionParagraphHolder) holder;
			paragraphHolder.bind(mModel.getSiteSection(position));
		} else if (SiteSectionImageHolder.class.isInstance(holder)) {
			SiteSectionImageHolder imageHolder = (SiteSectionImageHolder) holder;
			// The model's section at a VIEW_SD_IMAGE position must be a MediaImage, or this cast fails.
			imageHolder.bind((MediaImage) mModel.getSiteSection(position).getSection(), mModel.getSiteSection(position)
					.getMediaIndex());
		} else if (SiteSectionExpandedHolder.class.isInstance(holder)) {
			SiteSectionExpandedHolder expandedHolder = (SiteSectionExpandedHolder) holder;
			expandedHolder.bind();
		} else if (FacilitiesHolder.class.isInstance(holder)) {
			FacilitiesHolder facilitiesHolder = (FacilitiesHolder) holder;
			facilitiesHolder.bind();
		} else if (RelatedListHolder.class.isInstance(holder)) {
			RelatedListHolder relatedListHolder = (RelatedListHolder) holder;
			relatedListHolder.bind();
		} else if (AudioDescriptionsHolder.class.isInstance(holder)) {
			AudioDescriptionsHolder descriptionsHolder = (AudioDescriptionsHolder) holder;
			// The title is a fixed string, and only the text comes from the site.
			descriptionsHolder.bind("Audio Description", mSite.getAudioDescription());
		} else if (SiteDetailLiveDataHolder.class.isInstance(holder)) {
			SiteDetailLiveDataHolder siteDetailLiveDataHolder = (SiteDetailLiveDataHolder) holder;
			siteDetailLiveDataHolder.bind();
		}
	}

	/**
	 * The model maps positions to types, so its types must agree with its own item count and with
	 * the branches in onCreateViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		return mModel.getViewTypeByPosition(position);
	}

	@Override
	public int getItemCount() {
		return mModel.getItemCount();
	}

	/**
	 * Posting through a main-looper Handler runs notifyDataSetChanged on the main thread,
	 * whichever thread the model calls from. postAtFrontOfQueue runs it ahead of messages already
	 * waiting.
	 */
	@Override
	public void onSiteDetailsSectionPreparingComplete() {
		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(this::notifyDataSetChanged);
	}

	/**
	 * The listener is called on the caller's thread before mIsExpanded is assigned, so a listener
	 * that calls isExpanded() sees the previous state. The refresh is posted to the end of the
	 * queue, unlike the one in onSiteDetailsSectionPreparingComplete.
	 */
	@Override
	public void onModelUpdated(boolean expanded) {
		if (mOnViewExpandedListener != null) {
			mOnViewExpandedListener.expanded(expanded);
		}
		mIsExpanded = expanded;
		new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
	}

	public SiteDetailsInfoModel getModel() {
		return mModel;
	}

	public void setOnViewExpandedListener(OnViewExpandedListener onViewExpandedListener) {
		mOnViewExpandedListener = onViewExpandedListener;
	}

	public boolean isExpanded() {
		return mIsExpanded;
	}

	/**
	 * Header row: the expandable toolbar gets the site's media and the fragment manager, the right
	 * button is keyed by the site name, and the favourite button by the identifier.
	 */
	private class SiteDetailsHeaderHolder extends RecyclerView.ViewHolder {

		private final ItemSiteDetailsItemBinding mBinding;

		SiteDetailsHeaderHolder(ItemSiteDetailsItemBinding binding) {
			super(binding.getRoot());
			mBinding = binding;
		}

		/**
		 * The parameter shadows the adapter field of the same name; both hold the same site here.
		 */
		public void bindModel(Site mSite) {
			mBinding.expandableToolbar.bindHeaderItems(mSite.getMedia(), mFragmentManager);
			mBinding.fabRight.initWithIdentifier(mSite.getName());
			mBinding.favButton.initWithIdentifier(mSite.getIdentifier());
		}
	}

	private class SiteSectionTitleHolder extends RecyclerView.ViewHolder {

		private HolderSdTitleBinding mBinding;

		SiteSectionTitleHolder(HolderSdTitleBinding sectionBinding) {
			super(sectionBinding.getRoot());
			mBinding = sectionBinding;
		}

		/**
		 * The title at adapter position 1 gets size 28, and every other title gets 22. A null or
		 * empty title hides the row with GONE, but it still takes a position. The VISIBLE branch
		 * is needed because a recycled holder may have been hidden by an earlier bind.
		 */
		public void bind(SectionProtocol sectionProtocol, int position) {
			mBinding.tvTitle.setText(sectionProtocol.getSectionTitle());

			if (position == 1) {
				mBinding.tvTitle.setTextSize(28);
			} else {
				mBinding.tvTitle.setTextSize(22);
			}

			if (TextUtils.isEmpty(sectionProtocol.getSectionTitle())) {
				mBinding.getRoot().setVisibility(View.GONE);
			} else {
				mBinding.getRoot().setVisibility(View.VISIBLE);
			}
		}
	}

	private class SiteSectionParagraphHolder extends RecyclerView.ViewHolder {

		private HolderSdParagraphBinding mBinding;

		SiteSectionParagraphHolder(HolderSdParagraphBinding paragraphBinding) {
			super(paragraphBinding.getRoot());
			mBinding = paragraphBinding;
		}

		/**
		 * Markdown is applied even when the paragraph is empty, and then the row is hidden.
		 * VISIBLE is restored on rebinding for the same recycled-holder reason as titles.
		 */
		public void bind(SiteDetailsInfoSection sectionProtocol) {
			MarkdownParser.applyMarkdownText(sectionProtocol.getParagraph(), mBinding.tvSubtitle);
			if (TextUtils.isEmpty(sectionProtocol.getParagraph())) {
				mBinding.getRoot().setVisibility(View.GONE);
			} else {
				mBinding.getRoot().setVisibility(View.VISIBLE);
			}
		}
	}

	private class SiteSectionImageHolder extends RecyclerView.ViewHolder {

		private HolderSdImageBinding mBinding;

		SiteSectionImageHolder(HolderSdImageBinding imageBinding) {
			super(imageBinding.getRoot());
			mBinding = imageBinding;
		}

		/**
		 * The load size is the converted 300 for width and half the converted 200 for height. For
		 * example, if the conversion gives 600 and 400, the requested size is 600 by 200. A tap
		 * opens the preview over all of the model's media at index + 1. Each bind replaces the
		 * earlier click listener.
		 */
		public void bind(MediaImage imageProtocol, int index) {
			mBinding.tvContentTitle.setText(imageProtocol.getCaption());
			ImageLoaderHelper.loadImage(mBinding.ivSectionMedia, new Size(Utils.dpToPx(300, mFragment.getContext()),
					Utils.dpToPx(200, mFragment.getContext()) / 2), imageProtocol);
			SelectorHelper.applySelectorAlpha(mBinding.ivSectionMedia, 0.5f);
			mBinding.ivSectionMedia.setOnClickListener(view -> {
				PhotoPreviewDialog photoPreviewDialog =
						PhotoPreviewDialog.newInstance(mModel.getAllMedia(), index + 1, null);
				photoPreviewDialog.show(mFragmentManager, "photo_preview");
			});
		}
	}

	private class SiteSectionExpandedHolder extends RecyclerView.ViewHolder {

		private HolderSiteDetailsInfoSectionBinding mBinding;

		SiteSectionExpandedHolder(HolderSiteDetailsInfoSectionBinding mainSectionBinding) {
			super(mainSectionBinding.getRoot());
			mBinding = mainSectionBinding;
		}

		public void bind() {
			// The sections are added once per view, as the view's tag shows; a rebind, such as a
			// live-data redraw, leaves them.
			boolean firstBind = mBinding.siteDetailsInfoView.getTag() == null;
			// bindModel runs on every bind; only the section adding below depends on firstBind.
			mBinding.siteDetailsInfoView.bindModel(mModel);
			for (SiteDetailsInfoSection section : mModel.getPartOfSections()) {
				if (firstBind) {
					mBinding.siteDetailsInfoView.bindSection(section);
				}
			}
		}
	}

	/**
	 * Facilities row: the whole model is handed to the view, which reads what it needs.
	 */
	private class FacilitiesHolder extends RecyclerView.ViewHolder {

		private HolderFacilitiesBinding mBinding;

		FacilitiesHolder(HolderFacilitiesBinding facilitiesBinding) {
			super(facilitiesBinding.getRoot());
			mBinding = facilitiesBinding;
		}

		public void bind() {
			mBinding.siteDetailsInfoView.bindModel(mModel);
		}
	}

	private class RelatedListHolder extends RecyclerView.ViewHolder {

		private HolderRelatedListBinding mBinding;

		RelatedListHolder(HolderRelatedListBinding sectionListBinding) {
			super(sectionListBinding.getRoot());
			mBinding = sectionListBinding;
		}

		/**
		 * The related sites list is taken from the model on every bind.
		 */
		public void bind() {
			mBinding.rlListView.bindModel(mModel.getRelatedSitesList());
		}
	}

	/**
	 * Content and click handling are set once, in the constructor, because they depend only on
	 * mSite. A tap goes through the application router to "FragmentSiteMap" with the site
	 * identifier.
	 */
	private class MapSectionHolder extends RecyclerView.ViewHolder {

		private HolderSiteMapDirectionsBinding mBinding;

		MapSectionHolder(HolderSiteMapDirectionsBinding mBinding) {
			super(mBinding.getRoot());
			this.mBinding = mBinding;
			bind();
		}

		public void bind() {
			mBinding.mapAndDirectionView.bindModel(mSite);
			SelectorHelper.applySelectorAlpha(mBinding.getRoot(), .5f);
			mBinding.getRoot().setOnClickListener(view -> {
				ParkMobileApplication.INSTANCE.getParkRouter()
						.getSelectedRouter()
						.getRouter()
						.navigateTo("FragmentSiteMap", mSite.getIdentifier());
			});
		}
	}

	/**
	 * Receives the model's new expanded state each time onModelUpdated fires.
	 */
	public interface OnViewExpandedListener {
		void expanded(boolean isExpanded);
	}

	/**
	 * Static, so it cannot reach adapter state; the caller supplies both the title and the text.
	 */
	public static class AudioDescriptionsHolder extends RecyclerView.ViewHolder {
		private HolderSiteDetailsAudioDescriptionsSectionBinding mBinding;

		public AudioDescriptionsHolder(HolderSiteDetailsAudioDescriptionsSectionBinding mBinding) {
			super(mBinding.getRoot());
			this.mBinding = mBinding;
		}

		public void bind(String title, String text) {
			mBinding.tvTitle.setText(title);
			MarkdownParser.applyMarkdownText(text, mBinding.tvText);
		}
	}

	/**
	 * Live-data row: a geyser prediction is bound only when the model has one. The database query
	 * is then observed against the fragment's lifecycle.
	 */
	private class SiteDetailLiveDataHolder extends RecyclerView.ViewHolder {

		private ItemSiteLivedataBinding mBinding;
		/**
		 * The query currently observed by this holder; null until the first bind.
		 */
		private LiveData<List<LiveDataItemInfo>> mLiveData;

		public SiteDetailLiveDataHolder(ItemSiteLivedataBinding itemLiveDataBinding) {
			super(itemLiveDataBinding.getRoot());
			mBinding = itemLiveDataBinding;
		}

		public void bind() {
			if(mModel.getGeyserPredictions() != null) {
				mBinding.ldsiMain.bindGeyserPrediction(mModel.getGeyserPredictions());
			}
			initLiveData();
		}

		private void initLiveData() {
			// Rebinding a recycled holder would otherwise stack a second observer on the old
			// query, and both would write into the same view.
			if (mLiveData != null) {
				mLiveData.removeObservers(mFragment);
				mLiveData = null;
			}
			// The query is keyed by the model's live-data group. Each emission binds the new list
			// together with the model's live-data item.
			mLiveData = LiveDataDB.getAppDatabase(mFragment.getContext())
					.mLiveDataItemDAO()
					.getItemListByNpMapIdLive(mModel.getLiveDataGroup());
			mLiveData.observe(mFragment,
					liveDataItemInfo -> mBinding.ldsiMain.bindLiveData(liveDataItemInfo, mModel.getLiveDataItem()));
		}
	}
}
