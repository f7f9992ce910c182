/*
 * Builds the row list behind TextPagesList, either from park text pages or from a single road
 * item. Each constructor starts a worker thread that resolves content into a local list of
 * TextItemWrapper rows. That thread then posts to the main thread to replace the shared list and
 * call notifyDataSetChanged on the adapter. The adapter reads rows through getCount, getType and
 * getItem, and expand toggles come back through onExpandedSectionClick. mTextItem holds the first
 * resolved page and feeds the header.
 */
package gov.fendabex.browser.ui.home.textpage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.model.business.FAQSubsection;
import gov.fendabex.browser.viewmodel.model.business.TextItem;

import java.util.ArrayList;
import java.util.List;

public class TextPagesModel {

    private TextPagesList.TextPagesAdapter mTextItemAdapter;
    private List<TextItemWrapper> mTextItemList;
    /**
     * First page resolved by either loader, assigned on the worker thread. It is both the header
     * source and the guard that lets only one header and description be added.
     */
    private TextItem mTextItem;

    /**
     * View type ids returned by getType and matched in onCreateViewHolder; each must stay
     * distinct.
     */
    static int
            HEADER = 0,
            DESCRIPTION = 1,
            TEXT_ITEM = 2,
            QUESTION_ITEM = 3,
            TITLE = 4,
            SUB_PAGE_ITEM = 5;

    /**
     * One list row whose flags decide its view type. getType checks header, description, title,
     * FAQ and sub-page in that order, so a header wrapper built with isTitle true still renders as
     * HEADER.
     */
    class TextItemWrapper {
        private boolean mIsTitle = false, mIsExpanded = false, mIsFAQSection = false,
                mIsSubPageSection = false, mIsHeader = false, mIsDescription = false;
        private TextItem mParentItem;
        private FAQSubsection mSubSection;

        TextItemWrapper(TextItem item, boolean isTitle, boolean isSubPageSection) {
            mParentItem = item;
            mIsTitle = isTitle;
            mIsFAQSection = false;
            mIsSubPageSection = isSubPageSection;
        }

        /**
         * FAQ rows carry only the subsection; getParentItem returns null for them.
         */
        TextItemWrapper(FAQSubsection item) {
            mSubSection = item;
            mIsTitle = false;
            mIsFAQSection = true;
            mIsSubPageSection = false;
        }

        public boolean isHeader() {
            return mIsHeader;
        }

        /**
         * These setters return the same wrapper so rows can be flagged in the expression that
         * creates them.
         */
        public TextItemWrapper setHeader(boolean header) {
            mIsHeader = header;
            return this;
        }

        public boolean isDescription() {
            return mIsDescription;
        }

        public TextItemWrapper setDescription(boolean description) {
            mIsDescription = description;
            return this;
        }

        public TextItemWrapper setExpanded(boolean isExpanded){
            mIsExpanded = isExpanded;
            return this;
        }

        public boolean isExpanded() {
            return mIsExpanded;
        }

        public boolean isTitle() {
            return mIsTitle;
        }

        public boolean isFAQSection() {
            return mIsFAQSection;
        }

        public boolean isSubPageSection() {
            return mIsSubPageSection;
        }

        public TextItem getParentItem() {
            return mParentItem;
        }

        public FAQSubsection getSubSection() {
            return mSubSection;
        }
    }

    public TextPagesModel(TextPagesList.TextPagesAdapter adapter, String textPageIds, boolean showHeader) {
        mTextItemAdapter = adapter;
        mTextItemList = new ArrayList<>();
        prepareTextPages(textPageIds, showHeader);
    }

    public TextPagesModel(TextPagesList.TextPagesAdapter adapter, TextItem mFeedItem) {
        mTextItemAdapter = adapter;
        mTextItemList = new ArrayList<>();
        prepareTextPagesWithRoadData(mFeedItem);
    }

    private void prepareTextPagesWithRoadData(TextItem item) {
        new Thread(() -> {

            // Rows are collected in a local list and swapped in whole on the main thread, so the
            // adapter never reads a half-built list.
            List<TextItemWrapper> list = new ArrayList<>();

            if(mTextItem == null){
                mTextItem = item;
                list.add(new TextItemWrapper(item, false, false).setHeader(true));
                list.add(new TextItemWrapper(item, false, false).setDescription(true));
            }

            // The list swap and adapter notifications are posted to the main looper because the
            // adapter reads the list and views may only be touched on the main thread.
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        mTextItemList.clear();
                        mTextItemList.addAll(list);
                        mTextItemAdapter.notifyDataSetChanged();
                    });
        }).start();
    }

    private void prepareTextPages(String textPageIds, boolean showHeader) {
        new Thread(() -> {

            List<TextItemWrapper> list = new ArrayList<>();

            // Ids are split on commas with no trimming. When an id does not resolve, the whole
            // unsplit string is tried as a single id.
            for (String textPageId : textPageIds.split(",")) {
                TextItem textItem = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getTextPagesProvider().getTextItem(textPageId);
                if (textItem == null) {
                    textItem = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getTextPagesProvider().getTextItem(textPageIds);
                }

                // Only the first resolved page gets a header row, plus a description row when its
                // description is non-empty.
                if(mTextItem == null && textItem != null){
                    mTextItem = textItem;
                    list.add(new TextItemWrapper(textItem, true, false).setHeader(true));
                    if(!TextUtils.isEmpty(textItem.getPageDescription())){
                        list.add(new TextItemWrapper(textItem, false, false).setDescription(true));
                    }
                }

                if (textItem != null) {
                    // Pages with sub-pages or FAQ sections may get a title row. With showHeader
                    // true, the list already holds the header, so every such page gets one. With
                    // showHeader false, more than two rows are needed: the first page (header plus
                    // description, at most two rows) gets none, while later pages do once the list
                    // exceeds two rows.
                    if(textItem.getSubPages().size() > 0 || textItem.getFAQSubsections().size() > 0){
                        if(list.size() >= 1 && showHeader){
                            list.add(new TextItemWrapper(textItem, true, false));
                        }else if(list.size() > 2){
                            list.add(new TextItemWrapper(textItem, true, false));
                        }
                    }

                    // For each page, sub-page rows come before FAQ rows.
                    for (TextItem subItem : textItem.getSubPages()) {
                        list.add(new TextItemWrapper(subItem, false, true));
                    }
                    for (FAQSubsection item : textItem.getFAQSubsections()) {
                        list.add(new TextItemWrapper(item));
                    }
                }
            }

            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        mTextItemList.clear();
                        mTextItemList.addAll(list);
                        mTextItemAdapter.notifyDataSetChanged();
                    });
        }).start();
    }

    public TextItem getHeaderTitle() {
        return mTextItem;
    }

    /**
     * Returns an empty string until a page has resolved.
     */
    public String getPageDescription() {
        return mTextItem == null ? "" : mTextItem.getPageDescription();
    }

    public int getCount() {
        return mTextItemList.size();
    }

    public TextItemWrapper getItem(int position) {
        return mTextItemList.get(position);
    }

    public int getType(int position) {

        TextItemWrapper textItemWrapper = mTextItemList.get(position);

        if(textItemWrapper.isHeader()){
            return HEADER;
        }else if(textItemWrapper.isDescription()){
            return DESCRIPTION;
        }else if(textItemWrapper.isTitle()) {
            return TITLE;
        }else if(textItemWrapper.isFAQSection()) {
            return QUESTION_ITEM;
        }else if(textItemWrapper.isSubPageSection()){
            return SUB_PAGE_ITEM;
        }

        return TEXT_ITEM;
    }

    /**
     * Flips the expanded flag of a question row and rebinds only that row; adapterPosition must
     * index the current list.
     */
    void onExpandedSectionClick(int adapterPosition) {
        TextItemWrapper textItemWrapper = mTextItemList.get(adapterPosition);
        textItemWrapper.setExpanded(!textItemWrapper.isExpanded());
        mTextItemAdapter.notifyItemChanged(adapterPosition);
    }
}
