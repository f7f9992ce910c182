/*
 * Shows the device's images as a selectable grid and tracks which of them the user has picked. The
 * constructor starts a CursorLoader on the MediaStore images table. When it finishes,
 * onLoadFinished turns the cursor into the photo list through setPhotos, which also clears the
 * selection. Each bound row loads its file with Glide and toggles its position in a set of up to
 * four selections. The registered listener hears of every selection change and every new list.
 */
package gov.fendabex.browser.ui.home.collagepages.photolist;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ItemCollageListImageBinding;
import gov.fendabex.browser.ui.base.BaseActivity;
import gov.fendabex.browser.ui.utils.PhonePhotoUtil;
import gov.fendabex.browser.utils.ui.SelectorHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CollagePhotoListAdapter extends RecyclerView.Adapter<CollagePhotoListAdapter.ViewHolder>
    implements LoaderManager.LoaderCallbacks {

  /**
   * getItemViewType returns only this value, so the null default branch in onCreateViewHolder is
   * never reached.
   */
  private static final int VIEW_HOLDER_IMAGE = 1;

  public interface ISelectingListener {

    void onSelectionChanged();
  }

  private Context mContext;

  private LayoutInflater mLayoutInflater;

  private ISelectingListener mSelectingListener = null;

  /**
   * Applied to each item root when a holder is created and left at 0 until setImageItemHeight
   * runs, so set it before the adapter is attached.
   */
  private int mImageItemHeight = 0;

  private static final int CURSOR_LOADER_ID = 1;

  /**
   * Positions in mPhotos, kept in the order they were tapped; callers reuse that order as the
   * collage order.
   */
  private LinkedHashSet<Integer> mSetSelectedImages = new LinkedHashSet<>();
  private ArrayList<PhonePhotoUtil.Photo> mPhotos = new ArrayList<>();

  public CollagePhotoListAdapter(BaseActivity baseActivity) {
    mContext = baseActivity;
    mLayoutInflater = LayoutInflater.from(baseActivity);
    // Registers this adapter as the loader's callbacks on the activity's LoaderManager; results
    // arrive in onLoadFinished.
    baseActivity.getSupportLoaderManager().initLoader(CURSOR_LOADER_ID, null, this);
  }

  @Override
  public CollagePhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewHolder viewholder = null;
    switch (viewType) {
      case VIEW_HOLDER_IMAGE:

        ItemCollageListImageBinding itemCollageListImageBinding =
            DataBindingUtil.inflate(
                mLayoutInflater, R.layout.item_collage_list_image, parent, false);

        // The height is set here rather than in bind, so a change to mImageItemHeight affects only
        // holders created afterwards.
        ViewGroup.LayoutParams params = itemCollageListImageBinding.getRoot().getLayoutParams();
        params.height = mImageItemHeight;
        itemCollageListImageBinding.getRoot().setLayoutParams(params);

        viewholder = new ImageViewHolder(itemCollageListImageBinding);

        break;

      default:
    }
    return viewholder;
  }

  @Override
  public void onBindViewHolder(
      final CollagePhotoListAdapter.ViewHolder holder, final int position) {
    // Any exception from binding is printed and swallowed, and the row keeps what it showed
    // before.
    try {
      switch (getItemViewType(position)) {
        case VIEW_HOLDER_IMAGE:
          ((ImageViewHolder) holder).bindModel(position);
          break;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    return mPhotos.size();
  }

  @Override
  public int getItemViewType(int position) {
    return VIEW_HOLDER_IMAGE;
  }

  public void setImageItemHeight(int imageItemHeight) {
    mImageItemHeight = imageItemHeight;
  }

  public void setSelectingListener(ISelectingListener selectingListener) {
    mSelectingListener = selectingListener;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  public class ImageViewHolder extends ViewHolder {

    ItemCollageListImageBinding mBinding;

    public ImageViewHolder(ItemCollageListImageBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
    }

    private void bindModel(final int position) throws Exception {
      Uri imageUri = Uri.parse(mPhotos.get(position).getUri());
      if (imageUri != null && imageUri.getPath() != null) {
        Glide.with(mContext).load(new File(imageUri.getPath())).into(mBinding.ivPhoto);

        if (mSetSelectedImages.contains(position)) {
          mBinding.ivCheckMark.setVisibility(View.VISIBLE);
        } else {
          mBinding.ivCheckMark.setVisibility(View.GONE);
        }

        SelectorHelper.applySelector(mBinding.ivPhoto, R.color.color_selection_transparent);
        // Deselecting is always allowed, but a position is added only while fewer than four are
        // chosen. A fifth tap changes nothing yet still calls the listener. Both branches also
        // refresh row 0 along with the tapped row.
        mBinding.ivPhoto.setOnClickListener(
            (View view) -> {
              if (mSetSelectedImages.contains(position)) {
                mSetSelectedImages.remove(position);
                notifyItemChanged(position);
                notifyItemChanged(0);
              } else if (mSetSelectedImages.size() < 4) {
                mSetSelectedImages.add(position);
                notifyItemChanged(position);
                notifyItemChanged(0);
              }

              if (mSelectingListener != null) {
                mSelectingListener.onSelectionChanged();
              }
            });
      }
    }
  }

  @Override
  public Loader onCreateLoader(int id, Bundle bundle) {
    // Asks only for the DATA column of external images, newest first by DATE_ADDED, with no
    // filter.
    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    String[] projection = new String[] {MediaStore.Images.Media.DATA};
    String selection = null;

    String[] selectionArguments = null;

    String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

    return new CursorLoader(mContext, uri, projection, selection, selectionArguments, sortOrder);
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {
      Cursor cursor = (Cursor) data;
      // A query without a media provider gives no cursor: no photos then.
      if (cursor != null) {
          // The cursor is placed on its first row before PhonePhotoUtil reads it.
          cursor.moveToFirst();
          setPhotos(PhonePhotoUtil.getPhotosFromCursor(cursor));
      }
  }

    public void setPhotos(ArrayList<PhonePhotoUtil.Photo> photos) {
        // The selection is cleared because its stored positions index the old list. The listener
        // then redraws the header with zero selected.
        mPhotos = photos;
        mSetSelectedImages.clear();
        notifyDataSetChanged();
        if (mSelectingListener != null) {
            mSelectingListener.onSelectionChanged();
        }
  }

  @Override
  public void onLoaderReset(Loader loader) {

  }

    /**
     * Returns the adapter's own set, not a copy, so holders of it see later taps and clears.
     */
    public LinkedHashSet<Integer> getSelectedImages() {
        return mSetSelectedImages;
    }

    public ArrayList<PhonePhotoUtil.Photo> getPhotos() {
        return mPhotos;
    }
}
