/*
 * Computes image sizes for decoding and display: an integer sample size for downscaled bitmap
 * decoding, the size an ImageView can show, and a float scale between a source and a target size.
 * The ImageView size comes from layered fallbacks that end at the screen size. The two
 * size-to-size methods treat FIT_INSIDE as making the whole source fit the target and CROP as
 * making it cover the target.
 */
package com.c.a.c;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public final class a {
    /**
     * Returns an integer decode sample size of at least 1. Example with source 1000x800 and target
     * 300x300: FIT_INSIDE with powerOf2 halves once to 500x400 (sample 2), then stops because
     * neither 250 nor 200 reaches 300. Without powerOf2 it is max(1000/300, 800/300) = max(3, 2) =
     * 3. CROP gives 2 both ways, since min(3, 2) = 2.
     */
    public static int a(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int widthRatio = srcWidth / targetWidth;
        int heightRatio = srcHeight / targetHeight;
        int sampleSize = 1;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2) {
                    // Halves while either halved side would still reach its target, so on exit
                    // each side is under twice its target.
                    while (srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight) {
                        srcWidth /= 2;
                        srcHeight /= 2;
                        sampleSize *= 2;
                    }
                } else {
                    sampleSize = Math.max(widthRatio, heightRatio);
                }
                break;
            case CROP:
                if (powerOf2) {
                    // Halves only while both halved sides still reach their targets, so neither
                    // side drops below its target.
                    while (srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
                        srcWidth /= 2;
                        srcHeight /= 2;
                        sampleSize *= 2;
                    }
                } else {
                    sampleSize = Math.min(widthRatio, heightRatio);
                }
                break;
            default:
                break;
        }
        // Integer ratios are 0 when the source is smaller than the target, and other scale types
        // keep 1; the clamp keeps the result at 1 or more.
        return sampleSize >= 1 ? sampleSize : 1;
    }

    // Reads a private int field of ImageView; 0 when unset or unreadable
    private static int a(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = ((Integer) field.get(object)).intValue();
            // Non-positive values and Integer.MAX_VALUE both yield 0, so the caller falls through
            // to its next source.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            L.e(e);
        }
        return value;
    }

    /**
     * Resolves the size to request for an ImageView, trying for each side in turn: the measured
     * size (skipped for WRAP_CONTENT, -2), the layout parameter, the view's max-size field, the
     * caller's max, and finally the screen size. Any value of 0 or below moves on, so MATCH_PARENT
     * (-1) and unmeasured views fall through.
     */
    public static ImageSize a(ImageView imageView, int maxWidthParam, int maxHeightParam) {
        int width;
        int height;
        int maxHeight;
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null || params.width != -2) {
            width = imageView.getWidth();
        } else {
            width = 0;
        }
        if (width <= 0 && params != null) {
            width = params.width;
        }
        if (width <= 0) {
            width = a(imageView, "mMaxWidth");
        }
        if (width <= 0) {
            width = maxWidthParam;
        }
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }
        if (params == null || params.height != -2) {
            height = imageView.getHeight();
        } else {
            height = 0;
        }
        if (height <= 0 && params != null) {
            height = params.height;
        }
        if (height <= 0) {
            height = a(imageView, "mMaxHeight");
        }
        if (height > 0) {
            maxHeight = height;
        } else {
            maxHeight = maxHeightParam;
        }
        if (maxHeight <= 0) {
            maxHeight = displayMetrics.heightPixels;
        }
        return new ImageSize(width, maxHeight);
    }

    /**
     * Returns the factor to scale the source by. Example: source 1000x500, target 200x200,
     * FIT_INSIDE gives scales of 5 and 2.5. The height is derived as 500/5 = 100, giving 200x100,
     * and the result is 200/1000 = 0.2.
     */
    public static float b(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int destWidth = targetSize.getWidth();
        int destHeight = targetSize.getHeight();
        float widthScale = ((float) srcWidth) / ((float) destWidth);
        float heightScale = ((float) srcHeight) / ((float) destHeight);
        if ((scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (scaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            destHeight = (int) (((float) srcHeight) / widthScale);
        } else {
            destWidth = (int) (((float) srcWidth) / heightScale);
        }
        // Without powerOf2 this returns 1 whenever the derived size reaches or passes the source
        // on either side. With powerOf2 it returns 1 only when one derived side equals the source
        // side; otherwise it returns the ratio, which can exceed 1.
        if ((powerOf2 || destWidth >= srcWidth || destHeight >= srcHeight) && (!powerOf2 || destWidth == srcWidth || destHeight == srcHeight)) {
            return 1.0f;
        }
        return ((float) destWidth) / ((float) srcWidth);
    }
}
