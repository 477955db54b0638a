package com.velberio.umniah.controller.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.cropImage.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What a user does and sees on the screens that take ID photos, for their tests. */
public final class Screens {
    private Screens() {
    }

    /** Takes a photo: the label opens the crop screen, the camera answers with a picture, Done. */
    public static void takePhoto(Activity host, View label) {
        label.performClick();
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, picture);
        screen.findViewById(R.id.btn_done).performClick();
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(host).receiveResult(crop, shadow.getResultCode(), shadow.getResultIntent());
    }
}
