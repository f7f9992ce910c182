/*
 * Shows a site's info sections as stacked text and image rows, with an optional collapsed state
 * that has a Read More button. bindModel runs once per view, using the tag as a marker, and forces
 * expanded mode when the model has three or fewer sections. bindSection is called for each section
 * and picks a protocol or media renderer by the section's runtime type. Each renderer inflates its
 * row through an AsyncLayoutInflater and adds it to the inner list in the callback. Paragraph
 * markdown is parsed on a separate thread and the result is posted back to the main looper.
 */
package gov.fendabex.browser.ui.home.homepages.sitedetails.items;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.AsyncLayoutInflater;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ItemSectionMediaItemBinding;
import gov.fendabex.browser.databinding.ItemSectionProtocolBinding;
import gov.fendabex.browser.databinding.ViewSiteDetailsSelectionBinding;
import gov.fendabex.browser.ui.home.homepages.sitedetails.content.SiteDetailsInfoModel;
import gov.fendabex.browser.ui.home.homepages.sitedetails.content.SiteDetailsInfoSection;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.utils.ui.MarkdownParser;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.SectionProtocol;
import gov.fendabex.browser.viewmodel.model.common.Size;

public class SiteDetailsInfoSectionView extends FrameLayout {
    /**
     * Binding for the outer container, whose inner linear layout receives every section row.
     */
    private ViewSiteDetailsSelectionBinding mBinding;

    //async
    private AsyncLayoutInflater mAsyncLayoutInflater;

    public SiteDetailsInfoSectionView(@NonNull Context context) {
        super(context);
        init();
    }

    public SiteDetailsInfoSectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SiteDetailsInfoSectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SiteDetailsInfoSectionView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_site_details_selection, this, false);
        addView(mBinding.getRoot());

        mAsyncLayoutInflater = new AsyncLayoutInflater(getContext());
    }

    public void bindModel(SiteDetailsInfoModel siteDetailsInfoModel) {
        // The work only happens on the first call; later calls change neither the layout nor the
        // model.
        if (getTag() == null) {
            // A model with three or fewer sections is never shown collapsed, because expanded mode
            // is set before the check below.
            if (siteDetailsInfoModel.getPartOfSections().size() <= 3)
                siteDetailsInfoModel.setExpandedMode(true);

            if (!siteDetailsInfoModel.isExpandedSiteInfoContent()) {
                // In the collapsed state, the height is fixed from a dimension resource and the
                // shadow and Read More button are shown.
                mBinding.rlParent.getLayoutParams().height = (int) getResources().getDimension(R.dimen.site_details_collapsed_section_height);
                mBinding.llShadow.setVisibility(View.VISIBLE);
                mBinding.btnReadMore.setVisibility(View.VISIBLE);

                SelectorHelper.applySelectorAlpha(mBinding.btnReadMore, 0.5f);
                // Tapping only sets the model's expanded mode; the view itself is not resized
                // here.
                mBinding.btnReadMore.setOnClickListener(view -> siteDetailsInfoModel.setExpandedMode(true));
            }
            else {
                mBinding.llShadow.setVisibility(View.GONE);
                mBinding.btnReadMore.setVisibility(View.GONE);
            }

            setTag(true);
        }
    }

    /**
     * A section that is neither a protocol nor a media image adds nothing.
     */
    public void bindSection(SiteDetailsInfoSection item) {
        if (SectionProtocol.class.isInstance(item.getSection())) {
            renderSectionProtocol((SectionProtocol) item.getSection(), item);
        }
        else if (MediaImage.class.isInstance(item.getSection())) {
            renderMediaItem((MediaImage) item.getSection());
        }
    }

    private void renderMediaItem(MediaImage imageItem) {
        // Rows are appended in the inflater callback, after this method has already returned.
        mAsyncLayoutInflater.inflate(R.layout.item_section_media_item, this, (view, resid, parent) -> {
            ItemSectionMediaItemBinding binding = DataBindingUtil.bind(view);
            mBinding.llParent.addView(binding.getRoot());

            // The image is requested at the screen width by half that width: on a 1080 px screen,
            // that is 1080 × 540.
            ImageLoaderHelper.loadImage(binding.ivSectionMedia,
                    new Size(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels / 2),
                    imageItem);
        });
    }

    private void renderSectionProtocol(SectionProtocol sectionProtocol, SiteDetailsInfoSection item) {
        mAsyncLayoutInflater.inflate(R.layout.item_section_protocol, this, (view, resid, parent) -> {
            ItemSectionProtocolBinding binding = DataBindingUtil.bind(view);
            mBinding.llParent.addView(binding.getRoot());

            // A paragraph item hides the title and shows the paragraph; any other item hides the
            // subtitle and shows the section title.
            if (item.isParagraph()) {
                binding.tvTitle.setVisibility(View.GONE);
                // The raw paragraph is shown straight away and then replaced once the markdown
                // parse finishes.
                binding.tvSubtitle.setText(item.getParagraph());

                applyMarkdown(item.getParagraph(), binding.tvSubtitle);

            } else {
                binding.tvSubtitle.setVisibility(View.GONE);
                binding.tvTitle.setText(sectionProtocol.getSectionTitle());
            }
        });
    }

    /**
     * Parses on a new thread so the main thread is not blocked, then posts the result to the main
     * looper, because views can only be changed there.
     */
    private void applyMarkdown(String htmlContent, FontTextView textView) {
        new Thread(() -> {
            final Spannable markdownContent = MarkdownParser.getSpannableFromString(htmlContent);

            new Handler(Looper.getMainLooper()).post(() -> {
                // LinkMovementMethod makes links in the parsed text clickable.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(markdownContent);
            });
        }).start();
    }
}
