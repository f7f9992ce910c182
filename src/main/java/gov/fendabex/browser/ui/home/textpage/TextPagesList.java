/*
 * Shows a scrolling list of text-page content: a header, a page description, section titles,
 * sub-page links and expandable question-and-answer rows. One of the two init methods must be
 * called after construction. Each creates a TextPagesModel that loads rows on a worker thread and
 * then notifies the inner adapter, which asks the model for row count, view type and row data. The
 * nested holders bind those rows and read the list's group name, icon name and road flag for the
 * header. They also send expand or collapse clicks back to the model, which rebinds the changed
 * row.
 */
package gov.fendabex.browser.ui.home.textpage;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.HolderTextPageDescriptionBinding;
import gov.fendabex.browser.databinding.HolderTextPageHeaderBinding;
import gov.fendabex.browser.databinding.HolderTextPageQuestionBinding;
import gov.fendabex.browser.databinding.HolderTextPageSubPageBinding;
import gov.fendabex.browser.databinding.HolderTextPageTitleBinding;
import gov.fendabex.browser.ui.utils.DividerItemsExceptFirstDecorator;
import gov.fendabex.browser.ui.utils.DrawableUtil;
import gov.fendabex.browser.utils.ui.MarkdownParser;
import gov.fendabex.browser.viewmodel.model.business.TextItem;

public class TextPagesList extends RecyclerView {

    /**
     * Row source for the adapter; each init method assigns it before setAdapter, so the first
     * getItemCount call has a model to read.
     */
    private TextPagesModel mModel;
    /**
     * This field and mIconName supply the header's title text and icon resource name, read only by
     * HolderHeader when not in road mode.
     */
    private String mGroupName;
    private String mIconName;
    /**
     * When true, the header shows the item's own name with no park name or icon.
     */
    private boolean mIsRoad;

    public TextPagesList(Context context) {
        super(context);
        init();
    }

    public TextPagesList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextPagesList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors: a vertical linear layout, a divider drawn by
     * DividerItemsExceptFirstDecorator from R.drawable.divider, and fixed size so content changes
     * do not relayout the list view itself.
     */
    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);

        DividerItemsExceptFirstDecorator dividerItemDecoration = new DividerItemsExceptFirstDecorator(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        addItemDecoration(dividerItemDecoration);
        setHasFixedSize(true);
    }

    /**
     * textPageIds is a comma-separated id list that the model resolves on a background thread, so
     * the list starts empty and fills when the model posts its result. Group and icon names are
     * stored before the adapter is set because header binding reads them. showHeader controls when
     * section title rows are added (see TextPagesModel.prepareTextPages).
     */
    public void initTextPages(String textPageIds, String groupName, String iconName, boolean showHeader) {
        mGroupName = groupName;
        mIconName = iconName;
        TextPagesAdapter adapter = new TextPagesAdapter();
        mModel = new TextPagesModel(adapter, textPageIds, showHeader);
        setAdapter(adapter);
    }

    /**
     * Road mode: the model builds only a header row and a description row from the given item, and
     * mIsRoad switches the header to show the item's own name.
     */
    public void initTextPagesWithRoad(TextItem mFeedItem) {
        TextPagesAdapter adapter = new TextPagesAdapter();
        mModel = new TextPagesModel(adapter, mFeedItem);
        mIsRoad = true;
        setAdapter(adapter);
    }

    /**
     * Delegates count, view type and row data to mModel; the view types are the constants declared
     * in TextPagesModel.
     */
    class TextPagesAdapter extends RecyclerView.Adapter {

        /**
         * Maps each view type to its binding and holder; DESCRIPTION and TEXT_ITEM inflate the
         * same layout but get different holders, and an unmatched type returns null.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewHolder viewHolder = null;

            if (viewType == TextPagesModel.HEADER) {
                HolderTextPageHeaderBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.holder_text_page_header, parent, false);
                viewHolder = new HolderHeader(headerBinding);
            } else if (viewType == TextPagesModel.DESCRIPTION) {
                HolderTextPageDescriptionBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.holder_text_page_description, parent, false);
                viewHolder = new HolderDescription(headerBinding);
            } else if (viewType == TextPagesModel.TEXT_ITEM) {
                HolderTextPageDescriptionBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.holder_text_page_description, parent, false);
                viewHolder = new HolderText(headerBinding);
            } else if (viewType == TextPagesModel.QUESTION_ITEM) {
                HolderTextPageQuestionBinding questionBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.holder_text_page_question, parent, false);
                viewHolder = new HolderQuestion(questionBinding);
            } else if (viewType == TextPagesModel.TITLE) {
                HolderTextPageTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.holder_text_page_title, parent, false);
                viewHolder = new HolderTitle(titleBinding);
            } else if (viewType == TextPagesModel.SUB_PAGE_ITEM) {
                HolderTextPageSubPageBinding subPageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.holder_text_page_sub_page, parent, false);
                viewHolder = new HolderSubPageItem(subPageBinding);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Dispatches by holder class. The header holder binds the model's first resolved page
            // rather than the row at this position, and HolderText receives the wrapper's TextItem
            // directly.
            if(HolderDescription.class.isInstance(holder)){
                ((HolderDescription) holder).bind(mModel.getItem(position));
            }else if(HolderHeader.class.isInstance(holder)){
                ((HolderHeader) holder).bind(mModel.getHeaderTitle());
            }else if(HolderText.class.isInstance(holder)){
                ((HolderText) holder).bind(mModel.getItem(position).getParentItem());
            }else if(HolderQuestion.class.isInstance(holder)){
                ((HolderQuestion) holder).bind(mModel.getItem(position));
            }else if(HolderTitle.class.isInstance(holder)){
                ((HolderTitle) holder).bind(mModel.getItem(position));
            }else if(HolderSubPageItem.class.isInstance(holder)){
                ((HolderSubPageItem) holder).bind(mModel.getItem(position));
            }
        }

        @Override
        public int getItemCount() {
            return mModel.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mModel.getType(position);
        }

        /**
         * Row linking to a sub-page: shows its name and, on tap, opens that page by identifier
         * through the application's home sub-flow router.
         */
        class HolderSubPageItem extends ViewHolder {

            HolderTextPageSubPageBinding mBinding;


            HolderSubPageItem(HolderTextPageSubPageBinding headerBinding) {
                super(headerBinding.getRoot());
                mBinding = headerBinding;
            }

            void bind(final TextPagesModel.TextItemWrapper item) {
                mBinding.tvTitle.setText(item.getParentItem().getName());
                mBinding.getRoot().setOnClickListener((view) -> {
                   ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSubTextPage(item.getParentItem().getIdentifier());
                });
            }
        }

        /**
         * Section title row showing the wrapped page's name.
         */
        class HolderTitle extends ViewHolder {

            HolderTextPageTitleBinding mBinding;

            HolderTitle(HolderTextPageTitleBinding headerBinding) {
                super(headerBinding.getRoot());
                mBinding = headerBinding;
            }

            void bind(final TextPagesModel.TextItemWrapper item) {
                mBinding.tvTitle.setText(item.getParentItem().getName());
            }
        }

        /**
         * Question-and-answer row that is clipped to a fixed height unless its content fits or the
         * user has expanded it.
         */
        class HolderQuestion extends ViewHolder {
            private HolderTextPageQuestionBinding mBinding;

            HolderQuestion(HolderTextPageQuestionBinding descriptionBinding) {
                super(descriptionBinding.getRoot());
                mBinding = descriptionBinding;
            }

            void bind(TextPagesModel.TextItemWrapper item) {
                mBinding.tvQuestion.setText(item.getSubSection().getQuestion());
                MarkdownParser.applyMarkdownText(item.getSubSection().getAnswer(), mBinding.tvAnswer);

                // Text is estimated at seven eighths of the screen width; for example, 1080 px
                // gives 1080 - 135 = 945 px.
                int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                displayWidth = displayWidth - (displayWidth / 8);

                // Both heights are measured from the raw strings, so the answer's estimate ignores
                // the markdown formatting applied to tvAnswer.
                int questionHeight = getHeight(getContext(), item.getSubSection().getQuestion(), (int) mBinding.tvQuestion.getTextSize(), displayWidth);
                int answerHeight = getHeight(getContext(), item.getSubSection().getAnswer(), (int) mBinding.tvAnswer.getTextSize(), displayWidth);

                int contentHeight = questionHeight + answerHeight;
                int maxHeight = (int) mBinding.getRoot().getContext().getResources().getDimension(R.dimen.text_page_section_height);
                // Three states: expanded rows wrap their content and offer only the collapse
                // button. Collapsed rows taller than the text_page_section_height dimension are
                // clipped to 10 px below it, with the shadow and expand button shown. Shorter rows
                // wrap with no buttons. For example, with a 300 px limit and 180 + 200 px of text,
                // the row is clipped to 290 px.
                if (item.isExpanded()) {
                    mBinding.llShadow.setVisibility(GONE);
                    mBinding.btnParentMore.setVisibility(GONE);
                    mBinding.btnParentLess.setVisibility(VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.llQuestionParent.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mBinding.llQuestionParent.setLayoutParams(layoutParams);
                } else if (contentHeight > maxHeight) {
                    mBinding.llShadow.setVisibility(VISIBLE);
                    mBinding.btnParentMore.setVisibility(VISIBLE);
                    mBinding.btnParentLess.setVisibility(GONE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.llQuestionParent.getLayoutParams();
                    layoutParams.height = maxHeight - 10;
                    mBinding.llQuestionParent.setLayoutParams(layoutParams);
                } else {
                    mBinding.llShadow.setVisibility(GONE);
                    mBinding.btnParentMore.setVisibility(GONE);
                    mBinding.btnParentLess.setVisibility(GONE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.llQuestionParent.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mBinding.llQuestionParent.setLayoutParams(layoutParams);
                }

                // Both buttons toggle the same flag. getAdapterPosition is read at click time, so
                // the row's current position is used even after items shift. The model then calls
                // notifyItemChanged, which rebinds this row in its new state.
                mBinding.btnParentMore.setOnClickListener((view) -> {
                    mModel.onExpandedSectionClick(getAdapterPosition());
                });

                mBinding.btnParentLess.setOnClickListener((view) -> {
                    mModel.onExpandedSectionClick(getAdapterPosition());
                });
            }

            /**
             * Lays out a throwaway TextView with the given pixel text size, width capped at
             * deviceWidth and unbounded height, so the returned height grows with the number of
             * wrapped lines.
             */
            int getHeight(Context mContext, String text, int textSize, int deviceWidth) {
                TextView t = new TextView(mContext);
                t.setText(text);
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                t.measure(View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                return t.getMeasuredHeight();
            }
        }

        /**
         * Bound for TEXT_ITEM rows, which getType returns when a wrapper has none of the other
         * flags; renders the page description as markdown.
         */
        class HolderText extends ViewHolder {

            private HolderTextPageDescriptionBinding mBinding;

            HolderText(HolderTextPageDescriptionBinding descriptionBinding) {
                super(descriptionBinding.getRoot());
                mBinding = descriptionBinding;
            }

            void bind(TextItem item) {
                MarkdownParser.applyMarkdownText(item.getPageDescription(), mBinding.tvDescription);
            }
        }

        /**
         * Description row under the header; renders the wrapped page's description as markdown.
         */
        class HolderDescription extends ViewHolder {

            private HolderTextPageDescriptionBinding mBinding;

            HolderDescription(HolderTextPageDescriptionBinding descriptionBinding) {
                super(descriptionBinding.getRoot());
                mBinding = descriptionBinding;
            }

            void bind(TextPagesModel.TextItemWrapper item) {
                MarkdownParser.applyMarkdownText(item.getParentItem().getPageDescription(), mBinding.tvDescription);
            }
        }

        class HolderHeader extends ViewHolder {

            HolderTextPageHeaderBinding mBinding;

            HolderHeader(HolderTextPageHeaderBinding headerBinding) {
                super(headerBinding.getRoot());
                mBinding = headerBinding;
            }

            /**
             * A null item leaves the views as inflated. Outside road mode, the park title comes
             * from the current park and the title from mGroupName. The icon is drawn from
             * mIconName only when that name is non-empty; otherwise it is hidden.
             */
            void bind(TextItem item) {

                if (item != null) {
                    if (mIsRoad) {
                        mBinding.tvParkName.setText("");
                        mBinding.ivIcon.setVisibility(GONE);
                        mBinding.tvTitle.setText(item.getName());
                    } else if (!TextUtils.isEmpty(mIconName)) {
                        mBinding.tvParkName.setText(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkTitle());
                        mBinding.tvTitle.setText(mGroupName);
                        DrawableUtil.applyDrawableWithName(mIconName, mBinding.ivIcon);
                    } else {
                        mBinding.tvParkName.setText(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkTitle());
                        mBinding.ivIcon.setVisibility(GONE);
                        mBinding.tvTitle.setText(mGroupName);
                    }
                }
            }
        }
    }
}
