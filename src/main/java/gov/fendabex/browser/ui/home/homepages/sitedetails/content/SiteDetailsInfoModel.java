/*
 * Builds the row model behind the site details list. The constructor turns a site's name and
 * description, its information sections and its media images into title, paragraph and image rows
 * through SiteInfoContentGenerator callouts, collects facilities and related sites, then looks up
 * any live data. getItemCount and getViewTypeByPosition arrange the list around those rows: a
 * header at position 0, then either the content rows or a single expand row while collapsed, then
 * an optional live data row, the map direction row, and the facilities, related and audio
 * description rows when present. setExpandedMode switches between the two layouts and informs the
 * listener.
 */
package gov.fendabex.browser.ui.home.homepages.sitedetails.content;

import android.content.Context;
import android.text.TextUtils;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.SiteInfoContentGenerator;
import gov.fendabex.browser.viewmodel.SiteInfoContentGeneratorCallouts;
import gov.fendabex.browser.viewmodel.model.business.Facility;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.CampingData;
import gov.fendabex.browser.viewmodel.model.business.livedata.GeyserPredictions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.business.media.BaseMedia;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.SectionProtocol;
import gov.fendabex.browser.viewmodel.model.common.SimpleInfoSection;

import java.util.ArrayList;
import java.util.List;

public class SiteDetailsInfoModel {
	/**
	 * These are the row view types returned by getViewTypeByPosition. The fragment compares
	 * against them to decide which way the scroll arrow points.
	 */
	public final static int VIEW_HEADER_ITEM = 0;
	public final static int VIEW_EXPANDED_SITE_ITEM = 1;
	public final static int VIEW_MAP_DIRECTION_ITEM = 2;
	public final static int VIEW_FACILITIES_ITEM = 3;
	public final static int VIEW_RELATED_ITEM = 4;
	public final static int VIEW_SD_TITLE = 5;
	public final static int VIEW_SD_PARAGRAPH = 6;
	public final static int VIEW_SD_IMAGE = 7;
	public final static int VIEW_AUDIO_DESCRIPTIONS_ITEM = 8;
	public final static int VIEW_LIVEDATA_ITEM = 9;

	private boolean mModelPreparingInProgress;
	private boolean mIsExpanded = false;
	private boolean mHasLiveData;
	private boolean mHasRelatedList = false;

	/**
	 * Running index given to image rows in the order the generator emits them, starting at 0.
	 */
	private int mMediaIndexCount = 0;

	private List<SiteDetailsInfoSection> mSiteDetailsInfoList;
	private List<Facility> mFacilitiesList;
	private List<Site> mRelatedSitesList;

	private LiveDataItem mLiveDataItem;
	private GeyserPredictions mGeyserPredictions;
	private CampingData mCampingData;

	private Site mSite;

	private OnSiteDetailsSectionListener mListener;
	private Context mContext;

	public SiteDetailsInfoModel(Site site, OnSiteDetailsSectionListener listener, Context context) {
		mModelPreparingInProgress = true;
		mListener = listener;
		mSiteDetailsInfoList = new ArrayList<>();
		mFacilitiesList = new ArrayList<>();
		mRelatedSitesList = new ArrayList<>();
		mContext = context;
		prepareSections(site);
	}

	private String TAG = getClass().getSimpleName();
	private void prepareSections(Site site) {
		mSite = site;
		// Calling run() rather than start() executes the lambda on the calling thread. All rows,
		// lists and live data fields are therefore filled before the constructor returns.
		Thread r = new Thread(() -> {
			List<SectionProtocol> allSectionList = new ArrayList<>();
			// The site's name and description form the first section, ahead of its information
			// sections.
			allSectionList.add(new SimpleInfoSection(site.getName(), site.getSiteDescription()));
			List<? extends SectionProtocol> temp = site.getInformationSections();
			allSectionList.addAll(temp);

			List<MediaImage> mediaList = site.mediaImages();
			// The first image is left out of the content rows. For example, with three images only
			// the second and third become image rows.
			if (mediaList.size() > 0) {
				mediaList = mediaList.subList(1, mediaList.size());
			}

			mFacilitiesList.addAll(site.getFacilities());

			List<Site> temp1 = ParkMobileApplication.INSTANCE.getCurrentPark().getRelatedSitesProvider().getRelatedSites(site);
			// mHasRelatedList becomes true only when at least one related site exists, and
			// getItemCount uses it to add the related row.
			if (temp1.size() > 0) {
				mHasRelatedList = true;
			}
			mRelatedSitesList.addAll(temp1);

			SiteInfoContentGenerator generator = new SiteInfoContentGenerator(
					allSectionList,
					mediaList);

			/*Sequential call*/
			generator.generateSequentiallyWithCallouts(new SiteInfoContentGeneratorCallouts() {

				// Each section name becomes a title row, and isParagraph stays false.
				@Override
				public void sectionNameCallout(SectionProtocol sectionProtocol,
				                               String sectionName, boolean isFirstNameOfGroup) {

					SiteDetailsInfoSection section = new SiteDetailsInfoSection();
					section.addSectionProtocol(sectionProtocol, sectionName);
					mSiteDetailsInfoList.add(section);
				}

				// Each paragraph becomes its own row and keeps a reference to the section it came
				// from.
				@Override
				public void sectionParagraphCallout(SectionProtocol sectionProtocol,
				                                    String paragraph, boolean isFirstParagraphOfChain, boolean isLast) {
					SiteDetailsInfoSection section = new SiteDetailsInfoSection();
					section.addSectionProtocol(sectionProtocol);
					section.setParagraph(paragraph);
					mSiteDetailsInfoList.add(section);
				}

				@Override
				public void mediaImageCallout(MediaImage mediaImage, boolean isFirst) {
					SiteDetailsInfoSection section = new SiteDetailsInfoSection();
					section.addMediaImage(mediaImage);
					section.setMediaIndex(mMediaIndexCount);
					mMediaIndexCount++;
					mSiteDetailsInfoList.add(section);
				}
			});

			// end of initializing --
			mModelPreparingInProgress = false;
			// The listener is notified before checkLiveData runs, so during this callback
			// hasLiveData still reports false and liveDataOffset is 0.
			mListener.onSiteDetailsSectionPreparingComplete();
			checkLiveData();
		});
		r.run();
	}

	public int getItemCount() {
		// Only the header row is counted until preparation finishes.
		if (mModelPreparingInProgress) {
			return 1;
		}
		boolean hasAudioDescription = !TextUtils.isEmpty(mSite.getAudioDescription());

		// Each optional trailing row adds one: the audio description (when the site has one and
		// the setting is on), facilities (when the list is non-empty) and related sites.
		int fixedCount = (hasAudioDescription && StorageUtil.getInstance().isAudioDescriptionsOn(mContext) ? 1 : 0) +
				(mFacilitiesList.size() > 0 ? 1 : 0) +
				(mHasRelatedList ? 1 : 0);

		// Expanded layout: header, every content row, map, live data and optional rows. For
		// example, 3 content rows with facilities and related but no live data or audio give
		// 1+3+1+2 = 7. Collapsed layout with content: header, expand row, map and optional rows,
		// so the same site gives 1+1+1+2 = 5.
		if (isExpandedSiteInfoContent()) {
			return 1 + mSiteDetailsInfoList.size() + 1 + fixedCount + liveDataOffset();
		} else {
			if (mSiteDetailsInfoList.size() > 0) {
				return 1 + 1 + 1 + liveDataOffset() + fixedCount;
			} else {
				return 1 + 1 + liveDataOffset() + fixedCount;
			}
		}
	}

	/**
	 * Positions follow the order counted in getItemCount. For example, expanded with 3 content
	 * rows and no live data or audio: 0 is the header, 1–3 are content rows, 4 is the map, 5 is
	 * facilities and 6 is related.
	 */
	public int getViewTypeByPosition(int position) {
		if (position == 0) return VIEW_HEADER_ITEM;

		if (position > 0 && position <= mSiteDetailsInfoList.size() && isExpandedSiteInfoContent()) {
			// A content row's type depends on what its section holds: an image, or a section
			// protocol that is a paragraph when isParagraph is set and a title otherwise.
			if (MediaImage.class.isInstance(mSiteDetailsInfoList.get(position - 1).getSection())) {
				return VIEW_SD_IMAGE;
			} else if (SectionProtocol.class.isInstance(mSiteDetailsInfoList.get(position - 1).getSection())) {
				return mSiteDetailsInfoList.get(position - 1).isParagraph ? VIEW_SD_PARAGRAPH : VIEW_SD_TITLE;
			}
		}
		// When the audio description row is shown, it always takes the last position. This check
		// runs before the map, facilities and related rules.
		if (!TextUtils.isEmpty(mSite.getAudioDescription()) && StorageUtil.getInstance().isAudioDescriptionsOn(mContext) &&
				position == getItemCount() - 1) {
			return VIEW_AUDIO_DESCRIPTIONS_ITEM;
		}

		if (isExpandedSiteInfoContent()) {
			if (mHasLiveData && position == mSiteDetailsInfoList.size() + 1) {
				return VIEW_LIVEDATA_ITEM;
			}
			if (position == ( mSiteDetailsInfoList.size() + 1 + liveDataOffset()  ) ) {
				return VIEW_MAP_DIRECTION_ITEM;
			} else if (position == mSiteDetailsInfoList.size() + 2 + liveDataOffset() && mFacilitiesList.size() > 0) {
				return VIEW_FACILITIES_ITEM;
			} else {
				return VIEW_RELATED_ITEM;
			}
		} else {
			// Collapsed layout: row 1 is the expand row when there is content, live data comes at
			// 2, the map sits at 2 or 3 depending on live data, and facilities follow it.
			if (position == 1 && mSiteDetailsInfoList.size() > 0) {
				return VIEW_EXPANDED_SITE_ITEM;
			} else if (mHasLiveData && position == 2) {
				return VIEW_LIVEDATA_ITEM;
			} else if (position == 1 + 1 + liveDataOffset()) {
				return VIEW_MAP_DIRECTION_ITEM;
			} else if (position == liveDataOffset() + 2 + 1 && mFacilitiesList.size() > 0) {
				return VIEW_FACILITIES_ITEM;
			} else {
				return VIEW_RELATED_ITEM;
			}
		}
	}

	/**
	 * Looks up the site's live data item in the current park. Geyser predictions and camping data
	 * are fetched only when an item exists.
	 */
	private void checkLiveData() {
		mLiveDataItem = LiveDataRepository.getInstance().getLiveDataItemBySiteId(mSite.getIdentifier(), ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());
		mHasLiveData = mLiveDataItem != null;
		if (mHasLiveData) {
			mGeyserPredictions = LiveDataRepository.getInstance().getGeyserPredictionById(mSite.getIdentifier(), mLiveDataItem);
			mCampingData = LiveDataRepository.getInstance().getCampingDataById(mSite.getIdentifier(), mLiveDataItem);
		}
	}

	private int liveDataOffset() {
		return mHasLiveData ? 1 : 0;
	}

	/**
	 * Returns a copy limited to the first five rows; with eight rows, rows 0–4 are returned.
	 * Changes to the result do not touch the model's own list.
	 */
	public List<SiteDetailsInfoSection> getPartOfSections() {
		if (mSiteDetailsInfoList.size() > 5) {
			return new ArrayList<>(mSiteDetailsInfoList).subList(0, 5);
		} else {
			return new ArrayList<>(mSiteDetailsInfoList);
		}
	}

	/**
	 * Stores the mode and reports it to the listener. getItemCount and getViewTypeByPosition
	 * switch layouts from their next call onward.
	 */
	public void setExpandedMode(boolean isExpanded) {
		mIsExpanded = isExpanded;
		mListener.onModelUpdated(isExpanded);
	}

	public boolean isExpandedSiteInfoContent() {
		return mIsExpanded;
	}

	/**
	 * Takes an adapter position, which is shifted by the header, so position 1 maps to the first
	 * content row at index 0.
	 */
	public SiteDetailsInfoSection getSiteSection(int position) {
		return mSiteDetailsInfoList.get(position - 1);
	}

	public List<Facility> getFacilitiesList() {
		return mFacilitiesList;
	}

	public List<Site> getRelatedSitesList() {
		return mRelatedSitesList;
	}

	/**
	 * Like the content rows, this leaves out the site's first media item.
	 */
	public List<BaseMedia> getSectionsMedia() {
		List<BaseMedia> media = new ArrayList<>(mSite.getMedia());
		return media.isEmpty() ? media : media.subList(1, media.size());
	}

	public List<BaseMedia> getAllMedia() {
		return new ArrayList<>(mSite.getMedia());
	}

	public boolean hasLiveData() {
		return mHasLiveData;
	}

	public GeyserPredictions getGeyserPredictions() {
		return mGeyserPredictions;
	}

	public LiveDataItem getLiveDataItem() {
		return mLiveDataItem;
	}

	public CampingData getCampingData() {
		return mCampingData;
	}

	public String getLiveDataGroup() {
		if (mHasLiveData) {
			// Uses the geyser predictions' map id when present, otherwise the camping data's map
			// id.
			return mGeyserPredictions != null ? mGeyserPredictions.getNpMapId() : mCampingData.getNpMapId();
		}

		return "";
	}

	public boolean isShouldCollapseFacilities() {
		return true;
	}

	public interface OnSiteDetailsSectionListener {
		void onModelUpdated(boolean isExpanded);
		void onSiteDetailsSectionPreparingComplete();
	}
}
