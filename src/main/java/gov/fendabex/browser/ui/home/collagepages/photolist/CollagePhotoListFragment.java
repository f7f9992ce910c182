/*
 * Hosts the collage photo picker: a three-column grid of device images with a header that changes
 * with the selection. Write-external-storage permission gates the grid. When granted, bindViews
 * creates the adapter and attaches it. When denied, a tappable message either re-asks or opens the
 * app's settings page, and both return paths check again. The adapter's selection listener calls
 * bindHeader. That method shows either an automatic four-photo collage button or a create button
 * for the chosen photos, and both hand photo URI strings to the router's collage editor.
 */
package gov.fendabex.browser.ui.home.collagepages.photolist;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentCollagePhotoListBinding;
import gov.fendabex.browser.ui.base.BaseActivity;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.PhonePhotoUtil;
import gov.fendabex.browser.ui.widget.collage.decorationitem.SpacesItemDecoration;
import gov.fendabex.browser.utils.ui.SelectorHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Random;

public class CollagePhotoListFragment extends BaseFragment {

  private FragmentCollagePhotoListBinding mBinding;
  private CollagePhotoListAdapter mCollagePhotoListAdapter;
  /**
   * Separate request codes tell a return from the system settings screen (onActivityResult) apart
   * from a return from the permission dialog (onRequestPermissionsResult).
   */
  private static final int WRITE_EXTERNAL_STORAGE_PERMISSION_SETTINGS = 2040;
  private static final int WRITE_EXTERNAL_STORAGE_PERMISSION = 3040;

  public static CollagePhotoListFragment newInstance() {
    Bundle args = new Bundle();

    CollagePhotoListFragment fragment = new CollagePhotoListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // Forced onto the context's theme before the layout is inflated below.
    getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);

    mBinding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_collage_photo_list, container, false);

    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    int margin = getResources().getDimensionPixelSize(R.dimen.default_margin);

    SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(margin);

    mBinding.recycler.addItemDecoration(spacesItemDecoration);
    // Three columns, which matches the size.x / 3.0 used to size items in bindViews.
    GridLayoutManager layoutManager =
        new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
    mBinding.recycler.setLayoutManager(layoutManager);
    mBinding.recycler.setHasFixedSize(true);

    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binds at once when already granted; otherwise the grid waits for onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(
            getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {

      bindViews(true);
    } else {
      requestPermissions(
          new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
          WRITE_EXTERNAL_STORAGE_PERMISSION);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION) {
      // An empty grantResults, as when the request is interrupted, is treated as a denial and
      // shows the no-permission message.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        bindViews(true);
      } else {
        bindViews(false);
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // On return from app settings, the permission is checked again; if it is still missing, the
    // dialog is shown again rather than the message.
    if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION_SETTINGS) {
      if (ContextCompat.checkSelfPermission(
              getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED) {

        bindViews(true);
      } else {
        requestPermissions(
            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
            WRITE_EXTERNAL_STORAGE_PERMISSION);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  private void bindViews(boolean permissionGranted) {

    if (permissionGranted) {
      mBinding.tvNoPermission.setVisibility(View.GONE);

      Display display = getActivity().getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);

      int margin = getResources().getDimensionPixelSize(R.dimen.default_margin);
      // Item height is a third of the display width less four thirds of the margin: a 1080 px
      // width with a 16 px margin gives 360 − 21.33 = 338.67, cast to 338.
      double columnWidth = size.x / 3.0;

      mCollagePhotoListAdapter = new CollagePhotoListAdapter((BaseActivity) getActivity());
      // Each selection change or photo reload rebuilds the header, so its title and buttons follow
      // the adapter's set.
      mCollagePhotoListAdapter.setSelectingListener(() -> bindHeader());
      mCollagePhotoListAdapter.setImageItemHeight(
          (int) (columnWidth - margin * 4.0 / 3.0));

      mBinding.recycler.setAdapter(mCollagePhotoListAdapter);
    } else {
      mBinding.tvNoPermission.setVisibility(View.VISIBLE);
      SelectorHelper.applySelectorAlpha(mBinding.tvNoPermission, 0.5f);

      mBinding.tvNoPermission.setOnClickListener(
          view -> {

            if (ContextCompat.checkSelfPermission(
                    getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
              // If a rationale may be shown, the system dialog can still appear, so it is
              // requested again. Otherwise the user is sent to this app's details page, and
              // onActivityResult picks up the outcome.
              if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_PERMISSION);

              } else {
                startActivityForResult(
                    new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getContext().getPackageName())),
                    WRITE_EXTERNAL_STORAGE_PERMISSION_SETTINGS);
              }
            }
          });
    }

    // Runs on both branches; without permission the adapter is null and bindHeader does nothing.
    bindHeader();
  }

  @Override
  public void onResume() {
    super.onResume();
    forceCoordinatorRelayout();

    // Sends a screen view named "Collage" with custom dimension 1 set to the current park's code.
    ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Collage");
    ParkMobileApplication.INSTANCE
        .getDefaultTracker()
        .send(
            new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(
                    1,
                    ParkMobileApplication.INSTANCE
                        .getCurrentPark()
                        .getParkConfiguration()
                        .getParkCode())
                .build());
  }

  // Toggles the coordinator's visibility to force it to be laid out again.
  private void forceCoordinatorRelayout() {
    mBinding.coordinator.setVisibility(View.GONE);
    mBinding.coordinator.setVisibility(View.VISIBLE);
  }

  private void bindHeader() {

    // Null until bindViews has run with permission granted.
    if (mCollagePhotoListAdapter != null) {
      LinkedHashSet<Integer> setSelectedImages = mCollagePhotoListAdapter.getSelectedImages();

      // With nothing selected, the header offers an automatic collage built from the loaded
      // photos.
      if (setSelectedImages.size() == 0) {
        mBinding.tvTitle.setText(R.string.str_title_create_collage);
        mBinding.rlNoSelected.setVisibility(View.VISIBLE);
        mBinding.rlSelected.setVisibility(View.GONE);

        SelectorHelper.applySelector(
            mBinding.ivAutomagicCollage, R.color.color_selection_transparent);

        mBinding.ivAutomagicCollage.setOnClickListener(
            view -> {
              ArrayList<PhonePhotoUtil.Photo> collageTemplatePhotos = new ArrayList<>();
              int numberOfPhotos = mCollagePhotoListAdapter.getPhotos().size();

              // Random picks are limited to the first nine entries of the adapter's list.
              if (numberOfPhotos > 9) {
                numberOfPhotos = 9;
              }

              // With four or fewer photos all of them are used, so zero photos passes an empty
              // list to the editor.
              if (numberOfPhotos <= 4) {
                collageTemplatePhotos.addAll(mCollagePhotoListAdapter.getPhotos());
              } else {
                // Random indices fill the set until it holds four distinct ones. With 12 photos,
                // capped to 9, picks 3, 7, 3, 0, 5 give {3, 7, 0, 5} in that order.
                LinkedHashSet<Integer> set = new LinkedHashSet<>();
                Random random = new Random();

                // Here numberOfPhotos is at least 5, so nextInt offers at least five distinct
                // values and the loop ends. The set rejects repeated picks.
                while (set.size() < 4) {
                  set.add(random.nextInt(numberOfPhotos));
                }

                for (Integer photoIndex : set) {
                  collageTemplatePhotos.add(mCollagePhotoListAdapter.getPhotos().get(photoIndex));
                }
              }

              openCollageEditor(collageTemplatePhotos);
            });

      } else {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        mBinding.tvTitle.setText(
            getResources()
                .getQuantityString(
                    R.plurals.str_title_selected_photos,
                    setSelectedImages.size(),
                    setSelectedImages.size()));
        mBinding.rlNoSelected.setVisibility(View.GONE);
        mBinding.rlSelected.setVisibility(View.VISIBLE);

        SelectorHelper.applySelector(mBinding.ivCreateCollage, R.color.color_selection_transparent);
        mBinding.ivCreateCollage.setOnClickListener(
            view -> {
              ArrayList<PhonePhotoUtil.Photo> collageTemplatePhotos = new ArrayList<>();
              // The set is read when tapped, in tap order, so the editor receives photos in the
              // order they were selected.
              for (Integer photoIndex : setSelectedImages) {
                collageTemplatePhotos.add(mCollagePhotoListAdapter.getPhotos().get(photoIndex));
              }

              openCollageEditor(collageTemplatePhotos);
            });
      }
    }
  }

  private void openCollageEditor(ArrayList<PhonePhotoUtil.Photo> photos) {
    // The editor receives URI strings, not Photo objects, in the same order as the list.
    ArrayList<String> result = new ArrayList<>();
    for (PhonePhotoUtil.Photo photo : photos) {
        result.add(photo.getUri());
    }
    ParkMobileApplication.INSTANCE
        .getParkRouter()
        .getCollageSubFlowFragmentRouter()
        .resolveNavigation("CollageEditorFragment", result);
  }
}
