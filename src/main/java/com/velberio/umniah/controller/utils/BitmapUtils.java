/*
 * Converts bitmaps to and from Base64 text by way of JPEG bytes. The encoders compress into an
 * in-memory stream and encode with Base64.DEFAULT, which wraps lines; decodeBase64 reverses this.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static String toBase64(Context context, Bitmap bitmap) {
        Bitmap immagex = bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail and gives the longest string; the whole encoded string
        // is also written to the error log.
        immagex.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.e("LOOK", imageEncoded);

        return imageEncoded;
    }

    public static String imageToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Log.e("555555: ", "Image Size before = " + bitmap.getByteCount() / 1024);
        // Quality 50, at the bitmap's own pixel size with no scaling.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        Log.e("555555: ", "Image Size after = " + bitmap.getByteCount() / 1024);
        byte[] imgBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }


    public static String toBase64(Bitmap photo) {
        // scale to a fixed width, keeping the aspect ratio
        final int WIDTH = 500;
        // Example: a 2000x1500 photo gives 1500*500/2000 = 375, so it is scaled to 500x375; a
        // narrower photo is enlarged to 500 wide.
        final int HEIGHT = (int) ((double) (photo.getHeight() * WIDTH) / photo.getWidth());

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(photo, WIDTH, HEIGHT, true);

        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, blob);
        String photoId = Base64.encodeToString(blob.toByteArray(), Base64.DEFAULT);
        // Recycles the caller's bitmap, so the caller must not draw or reuse photo after this
        // returns.
        photo.recycle();
        return photoId;
    }

    public static Bitmap decodeBase64(String input) {
        // Flag 0 equals Base64.DEFAULT, matching the encoders; BitmapFactory returns null when the
        // bytes are not a decodable image.
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }
}
