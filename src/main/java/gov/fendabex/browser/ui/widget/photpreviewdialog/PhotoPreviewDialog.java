/*
 * A full-screen dialog fragment on a black background that pages through a list of media starting
 * at a given index, showing a counter, a caption, a close button and a share button. newInstance
 * copies the media into a field, and onViewCreated builds the pager only when that list is
 * non-empty. Each page selection refreshes the counter and caption and is forwarded to an optional
 * outside listener. Share resolves the current item's image URI and runs a ShareTask, allowing
 * only one task at a time.
 */
package gov.fendabex.browser.ui.widget.photpreviewdialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewFullScreenImagePagerBinding;
import gov.fendabex.browser.ui.widget.viewpagertoolbar.ImageViewPager;
import gov.fendabex.browser.utils.ShareTask;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.media.BaseMedia;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.Size;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewDialog extends DialogFragment {

    private ViewFullScreenImagePagerBinding mBinding;
    private ShareTask mShareTask;

    /**
     * addAll copies the caller's elements into this list, so later changes to the caller's list do
     * not reach the dialog.
     */
    private List<BaseMedia> mBaseMediaList = new ArrayList<>();
    /**
     * Must be a valid index into the list, because updateComponentWithPosition calls get with it
     * directly.
     */
    private int mStartPosition = 0;

    /**
     * Optional listener; a null value is allowed and simply skipped in onPageSelected.
     */
    private ImageViewPager.OnPageChangeListener mOnPageChangeListener;

    public static PhotoPreviewDialog newInstance(List<BaseMedia> baseMediaList, int position, ImageViewPager.OnPageChangeListener onPageChangeListener) {
        PhotoPreviewDialog photoPreviewDialog = new PhotoPreviewDialog();
        photoPreviewDialog.mBaseMediaList.addAll(baseMediaList);
        photoPreviewDialog.mOnPageChangeListener = onPageChangeListener;
        photoPreviewDialog.mStartPosition = position;

        photoPreviewDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        photoPreviewDialog.setCancelable(false);

        return photoPreviewDialog;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Back dismisses explicitly, because setCancelable(false) would otherwise make the dialog
        // ignore it.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                PhotoPreviewDialog.this.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The background is set here, after onCreateDialog has produced the dialog that getDialog
        // returns.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_full_screen_image_pager, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A dialog that the system rebuilds through the empty constructor has lost its media,
        // which are kept only in fields, so it closes instead of showing an empty pager.
        if (mBaseMediaList.isEmpty()) {
            dismiss();
            return;
        }
        initDialog(view);
    }

    private void initDialog(View v) {

        mBinding.ivClose.setOnClickListener(view -> dismiss());

        // Fills the counter and caption for the start page directly, since the page listener is
        // attached only after setItems.
        updateComponentWithPosition(mStartPosition);

        SelectorHelper.applySelector(mBinding.ivClose, R.color.dark_gray);
        SelectorHelper.applySelector(mBinding.ivShare, R.color.dark_gray);

        ImageViewPager imageViewPager = v.findViewById(R.id.pager);
        imageViewPager.setItems(mBaseMediaList, null, mStartPosition);
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (mOnPageChangeListener != null)
                    mOnPageChangeListener.onPageSelected(position);

                updateComponentWithPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBinding.ivShare.setOnClickListener(view -> {
            // The current item must be a MediaImage, or the cast throws. Integer.MAX_VALUE is
            // passed for both dimensions of the requested size.
            Uri uri = ((MediaImage) mBaseMediaList.get(imageViewPager.getCurrentItem())).getImageItem()
                    .imageLoaderForSize(new Size(Integer.MAX_VALUE, Integer.MAX_VALUE)).getURI();

            // An AsyncTask can execute only once, so a new task is made only when none exists or
            // the last one has finished; taps made while a share is running are ignored.
            if (mShareTask == null || mShareTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                mShareTask = new ShareTask(getContext());
                mShareTask.execute(String.valueOf(uri));
            }
        });
    }

    private void updateComponentWithPosition(int position) {
        // Numeric addition happens before string concatenation, so position 0 in a list of 5 shows
        // "1 of 5".
        mBinding.tvCount.setText(position + 1 + " of " + mBaseMediaList.size());
        mBinding.tvContentTitle.setText(mBaseMediaList.get(position).getCaption());
    }

}
