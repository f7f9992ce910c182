/*
 * Loads one image Uri into an ImageView with Glide. One load overload hands the view straight to
 * Glide. The other uses a custom target that sets the drawable itself and can attach
 * PhotoViewAttacher for zoom and pan gestures. ImageItem uses the static hasCachedImageForUri to
 * check the cache.
 */
package gov.fendabex.browser.viewmodel.model.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import uk.co.senab.photoview.PhotoViewAttacher;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "RedundantSuppression"})
public final class ImageLoader
{

    @NonNull
    private Uri mURI;

    @NonNull
    public Uri getURI()
    {
        return this.mURI;
    }


    public ImageLoader(@NonNull Uri uri)
    {
        this.mURI = uri;
    }

    public static boolean hasCachedImageForUri(Uri imageUri)
    {
        return false;
    }

    public boolean isCached()
    {
        // Delegates to the static check with this loader's Uri.
        return hasCachedImageForUri(this.mURI);
    }


    public void load(ImageView imageView, boolean usePhotoAttacher)
    {
        // The target keeps the previous drawable when loading fails and clears it when Glide
        // releases the resource.
        Glide.with(imageView.getContext())
                .load(this.getURI())
                .into(new CustomViewTarget<ImageView, Drawable>(imageView)
                {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable)
                    {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder)
                    {
                        imageView.setImageDrawable(null);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition)
                    {
                        // Each successful load creates a new attacher and replaces the view's
                        // touch listener with one that forwards to it. Any throwable from the
                        // attacher is printed and the event is reported as not consumed, so a
                        // gesture error does not propagate out of the touch handler.
                        imageView.setImageDrawable(resource.getCurrent());
                        if (usePhotoAttacher)
                        {
                            PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                            imageView.setOnTouchListener((v, event) -> {
                                try
                                {
                                    return attacher.onTouch(v, event);
                                }
                                catch (Throwable e)
                                {
                                    e.printStackTrace();
                                }
                                return false;
                            });
                        }
                    }
                });

    }
    public void load(ImageView imageView)
    {
        // Plain Glide load with no zoom support, leaving failure and clearing to Glide's own
        // handling.
        Glide.with(imageView.getContext())
                .load(this.getURI())
                .into(imageView);
    }
}
