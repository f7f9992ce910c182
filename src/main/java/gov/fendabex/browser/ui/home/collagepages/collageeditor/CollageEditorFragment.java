/*
 * Builds and exports a photo collage. The photo URI strings passed to newInstance become zoomable
 * image views added to a CollageLayout, followed by an overlay showing the park title. Save and
 * share ask the layout to render a bitmap and pass it to an AsyncTask that writes a PNG off the
 * main thread. On success, save reports the path and goes back, while share first opens a chooser
 * with a FileProvider URI. Analytics events, using the park code as category, are sent when the
 * editor's view is created and when a collage is shared.
 */
package gov.fendabex.browser.ui.home.collagepages.collageeditor;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.CollageOverlayBinding;
import gov.fendabex.browser.databinding.FragmentCollageEditorBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.widget.collage.CollageLayout;
import gov.fendabex.browser.utils.ui.SelectorHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CollageEditorFragment extends BaseFragment {

    /**
     * newInstance stores the photo list under this key and getPhotoUris reads it back.
     */
    private static final String KEY_PHOTOS = "key_photos";
    /**
     * Inflated without a parent and attached to the collage layout in bindViews, after the photos.
     */
    private CollageOverlayBinding mBindingCollageOverlay;
    private FragmentCollageEditorBinding mBinding;

    public static CollageEditorFragment newInstance(ArrayList<String> photosUris) {
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_PHOTOS, photosUris);
        CollageEditorFragment fragment = new CollageEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Forces the style's attributes onto the context's theme before inflating, so both layouts
        // below resolve their attributes from it.
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_collage_editor, container, false);
        // A null parent with no attach leaves the overlay free to be added to the collage layout
        // later.
        mBindingCollageOverlay = DataBindingUtil.inflate(inflater, R.layout.collage_overlay, null, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();

        // Sent on every view creation, including when the view is rebuilt.
        ParkMobileApplication.INSTANCE.getDefaultTracker().
                send(new HitBuilders.EventBuilder()
                        .setCategory(ParkMobileApplication.INSTANCE
                                .getCurrentPark()
                                .getParkConfiguration()
                                .getParkCode())
                        .setAction("Collage created").build());
    }


    private void bindViews() {

        ArrayList<String> photoUris = getPhotoUris();

        SelectorHelper.applySelector(mBinding.ivSave, R.color.color_selection_transparent);
        SelectorHelper.applySelector(mBinding.ivShare, R.color.color_selection_transparent);
        SelectorHelper.applySelectorAlpha(mBinding.rlStartOver, 0.5f);

        // Start over just goes back, which returns to the photo list in the collage tab's stack.
        mBinding.rlStartOver.setOnClickListener(v -> getActivity().onBackPressed());

        // createCollage hands the rendered bitmap to the callback, and every tap starts a new task
        // and file.
        mBinding.ivSave.setOnClickListener(v -> mBinding.collageLayout.createCollage(bm -> new CollageSaver().execute(bm)));

        mBinding.ivShare.setOnClickListener(v -> mBinding.collageLayout.createCollage(bm -> new CollageShare().execute(bm)));


        CollageLayout collageLayout = mBinding.collageLayout;

        // Needs the list from newInstance; a null list makes this loop throw.
        for (String uri : photoUris) {
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(getContext());
            imageView.setImage(ImageSource.uri(Uri.parse(uri).getPath()));
            // Center crop makes each photo fill its view, cropping what overflows.
            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            collageLayout.addView(imageView);
            imageView.invalidate();

        }

        mBindingCollageOverlay.tvParkName.setText(getParkContent().getParkTitle());
        // Added after every photo, so the overlay is the layout's last child.
        collageLayout.addView(mBindingCollageOverlay.getRoot());

    }

    private ArrayList<String> getPhotoUris() {
        return getArguments().getStringArrayList(KEY_PHOTOS);
    }

    /**
     * Writes the collage to the public Pictures folder, then offers it to other apps.
     */
    private class CollageShare extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(getContext(), R.string.str_collage_saving, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // The millisecond timestamp in the name keeps files from separate taps apart.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/collage" + System.currentTimeMillis() + ".png";
            try {
                saveBitmapToFile(params[0], path);
            } catch (IOException e) {
                e.printStackTrace();
                // A null result tells onPostExecute the write failed, so the user sees only the
                // saving toast.
                return null;
            }
            return path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An editor left while the file was written has no screen to report to or leave.
            if (result != null && isAdded()) {
                Toast.makeText(getContext(), getString(R.string.str_collage_saved) + " " + result, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(getContext(), ParkMobileApplication.INSTANCE.getPackageName() + ".fileprovider", new File(result)));
                getActivity().startActivity(Intent.createChooser(intent, getString(R.string.str_share_collage)));

                ParkMobileApplication.INSTANCE.getDefaultTracker().
                        send(new HitBuilders.EventBuilder()
                                .setCategory(ParkMobileApplication.INSTANCE
                                        .getCurrentPark()
                                        .getParkConfiguration()
                                        .getParkCode())
                                .setAction("Collage shared").build());

                // The editor is left right after the chooser opens.
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Saves the collage to Pictures under the external storage root and leaves the editor.
     */
    private class CollageSaver extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(getContext(), R.string.str_collage_saving, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // Built from the storage root plus the Pictures folder name, not from the public
            // directory call that CollageShare uses.
            String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/collage" + System.currentTimeMillis() + ".png";
            try {
                saveBitmapToFile(params[0], path);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An editor left while the file was written has no screen to report to or leave.
            if (result != null && isAdded()) {
                Toast.makeText(getContext(), getString(R.string.str_collage_saved) + " " + result, Toast.LENGTH_SHORT).show();
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Compresses the whole bitmap into memory first, then writes the bytes to the file in one
     * call.
     */
    private void saveBitmapToFile(Bitmap bm, String path) throws IOException {
        File destFile = new File(path);
        // The Pictures folder may not exist yet.
        destFile.getParentFile().mkdirs();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 0 does not lower image quality.
        bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
        byte[] byteArray = stream.toByteArray();
        FileOutputStream fos = new FileOutputStream(destFile);
        fos.write(byteArray);
        fos.flush();
        fos.close();
    }

}
