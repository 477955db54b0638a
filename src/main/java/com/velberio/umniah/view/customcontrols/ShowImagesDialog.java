/*
 * Adds one ImageView per given bitmap to layout_images, sized to the layout's height, and closes
 * on btn_close.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberio.umniah.R;

import java.util.List;

/**
 * Shows every image of a poster side by side in a horizontal scroll, with a close button.
 */
public class ShowImagesDialog extends Dialog {

    /**
     * Used as given; null shows no images.
     */
    private List<Bitmap> images;

    public ShowImagesDialog(Context context, List<Bitmap> images) {
        super(context);
        this.images = images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_images);

        LinearLayout imagesLayout = (LinearLayout) findViewById(R.id.layout_images);
        if (images != null) {
            for (Bitmap image : images) {
                ImageView imageView = new ImageView(getContext());
                // With the height matching the layout, the width follows each bitmap's aspect
                // ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(image);
                imagesLayout.addView(imageView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
