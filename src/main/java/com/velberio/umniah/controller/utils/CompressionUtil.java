package com.velberio.umniah.controller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Turns a picture file into the Base64 JPEG text that the requests carry.
 */
public class CompressionUtil {

    /**
     * Pictures are decoded at a sample size that keeps their sides near this many pixels.
     */
    private static final int MAX_SIZE = 1024;

    /**
     * imageUri is a file uri (as BaseFragment.resultingUri gives) or a plain path. Returns "" when
     * the file can't be decoded.
     */
    public static String compressImage(String imageUri) {
        Bitmap bitmap = decodeSampledBitmap(getFilePath(imageUri), MAX_SIZE);
        return bitmap == null ? "" : BitmapUtils.imageToString(bitmap);
    }

    /**
     * Decodes the file at a power-of-two sample size that keeps both sides at least maxSize (or
     * the full picture when it is smaller). Null when the file is not a picture.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxSize && options.outHeight / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static String getFilePath(String imageUri) {
        Uri uri = Uri.parse(imageUri);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return imageUri;
    }
}
