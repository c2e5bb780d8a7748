package com.c.a.c;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.c.a.b.a.f;
import com.c.a.b.a.m;

import java.lang.reflect.Field;

public final class a {
    public static int a(f srcSize, f targetSize, m scaleType, boolean powerOf2) {
        int srcWidth = srcSize.a();
        int srcHeight = srcSize.b();
        int targetWidth = targetSize.a();
        int targetHeight = targetSize.b();
        int widthRatio = srcWidth / targetWidth;
        int heightRatio = srcHeight / targetHeight;
        int sampleSize = 1;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2) {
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
        return sampleSize >= 1 ? sampleSize : 1;
    }

    // Reads a private int field of ImageView; 0 when unset or unreadable
    private static int a(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = ((Integer) field.get(object)).intValue();
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            d.a(e);
        }
        return value;
    }

    public static f a(ImageView imageView, int maxWidthParam, int maxHeightParam) {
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
        return new f(width, maxHeight);
    }

    public static float b(f srcSize, f targetSize, m scaleType, boolean powerOf2) {
        int srcWidth = srcSize.a();
        int srcHeight = srcSize.b();
        int destWidth = targetSize.a();
        int destHeight = targetSize.b();
        float widthScale = ((float) srcWidth) / ((float) destWidth);
        float heightScale = ((float) srcHeight) / ((float) destHeight);
        if ((scaleType == m.FIT_INSIDE && widthScale >= heightScale) || (scaleType == m.CROP && widthScale < heightScale)) {
            destHeight = (int) (((float) srcHeight) / widthScale);
        } else {
            destWidth = (int) (((float) srcWidth) / heightScale);
        }
        if ((powerOf2 || destWidth >= srcWidth || destHeight >= srcHeight) && (!powerOf2 || destWidth == srcWidth || destHeight == srcHeight)) {
            return 1.0f;
        }
        return ((float) destWidth) / ((float) srcWidth);
    }
}
