/*
 * Keeps image variants keyed by full width-and-height size, stored as the Size's string form and
 * parsed back when searched. An exact lookup needs a Size whose string form matches the registered
 * one. The closest-size search measures along the request's longer side and takes the smallest
 * variant at least that long. If none is long enough it falls back to the largest-area variant,
 * and if there are no variants, to the original path. Iteration follows HashMap order, so variants
 * come in no guaranteed order.
 */
package gov.fendabex.browser.viewmodel.model.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import gov.fendabex.browser.viewmodel.model.common.Size;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"LocalCanBeFinal", "WeakerAccess"})
public final class ImageInfoV2 implements ImageInfo
{

    private String mOriginalImageURLPathComponent;
    // Keys are Size.toString() values; a second registration with an equal string replaces the
    // first.
    private Map<String, String> mSizeAssociations = new HashMap<>();

    public ImageInfoV2(@NonNull String originalImageURLPathComponent)
    {
        this.mOriginalImageURLPathComponent = originalImageURLPathComponent;
    }

    @Override
    public String getOriginalImageURLPathComponent()
    {
        return this.mOriginalImageURLPathComponent;
    }

    public void registerImageURLPathComponentForSize(String imageUrlPathComponent, Size size)
    {
        this.mSizeAssociations.put(size.toString(), imageUrlPathComponent);
    }

    @Override
    public @Nullable String getImageURLPathForSize(Size size)
    {
        return this.mSizeAssociations.get(size.toString());
    }

    @Override
    public int getImageURLsCount()
    {
        return this.mSizeAssociations.size();
    }

    @Override
    public @Nullable ImageURLPathComponentContext getImageURLPathComponentClosestToSize(Size size)
    {
        // A square request counts as portrait, so heights are compared. Example: 800x600 is
        // landscape with a side of 800; among 640x480, 1024x768 and 1600x1200 the loop keeps
        // 1024x768, the shortest width not under 800.
        boolean isLandscape = size.getWidth() > size.getHeight();
        int requestedSide = isLandscape ? size.getWidth() : size.getHeight();

        int bestSide = Integer.MAX_VALUE;
        String bestPath = null;
        Size bestSize = null;
        for (String stringSize : this.mSizeAssociations.keySet())
        {
            // Keys that parse to null are skipped.
            Size currentSize = Size.parseSize(stringSize);
            if (currentSize != null)
            {
                int candidateSide = isLandscape ? currentSize.getWidth() : currentSize.getHeight();
                // Keeps the smallest variant whose side is at least the request. Equal sides are
                // resolved by HashMap order.
                if (candidateSide >= requestedSide && candidateSide < bestSide)
                {
                    bestPath = this.mSizeAssociations.get(stringSize);
                    bestSize = currentSize;
                    bestSide = candidateSide;
                }
            }
        }

        if (bestPath != null)
        {
            return new ImageURLPathComponentContext(bestPath, bestSize);
        }

        // No variant is long enough, so the largest-area one is used, but it is reported as 512 by
        // 512 rather than at its real size.
        if (this.mSizeAssociations.size() > 0)
        {
            return new ImageURLPathComponentContext(this.getHiResImageURLPath(), new Size(512, 512));
        }
        else
        {
            return new ImageURLPathComponentContext(this.getOriginalImageURLPathComponent(), new Size(512, 512));
        }
    }

    @Override
    public @Nullable String getHiResImageURLPath()
    {
        // Single-element arrays let the anonymous callback update these locals; starting from the
        // original path means an empty map returns the original.
        final Size[] biggestSize = {null};
        final String[] pathComponent = {this.getOriginalImageURLPathComponent()};
        this.enumerateImageURLPathsComponentsWithCallout(new ImageURLPathComponentsEnumerator() {
            @Override
            public boolean element(String component, Size size) {

                if (biggestSize[0] == null) {
                    biggestSize[0] = size;
                    pathComponent[0] = component;
                } else if ((size.getWidth() * size.getHeight()) > biggestSize[0].getWidth() * biggestSize[0].getHeight()) {
                    biggestSize[0] = size;
                    pathComponent[0] = component;
                }

                // Never stops early, so every variant is compared.
                return false;
            }
        });
        return pathComponent[0];
    }

    @Override
    public void enumerateImageURLPathsComponentsWithCallout(@NonNull ImageURLPathComponentsEnumerator imageURLPathComponentsEnumerator)
    {
        boolean stop = false;
        for (String stringSize : this.mSizeAssociations.keySet())
        {
            Size currentSize = Size.parseSize(stringSize);
            // Unparseable keys never reach the callback, and stop keeps its earlier value.
            if (currentSize != null) {
                stop = imageURLPathComponentsEnumerator.element(this.mSizeAssociations.get(stringSize), currentSize);
            }

            if (stop)
            {
                break;
            }
        }
    }

}
