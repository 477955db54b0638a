/*
 * Activity that hosts a CropImageFragment, passing it the request code read from the launching
 * intent, and sets up a back-arrow toolbar titled from the same extras. The intent's "bundle"
 * extra carries "title" and "request_code"; without it the title stays empty and the request code
 * stays 0. Activity results are forwarded to the ImageController registered through
 * setImageController, so a controller must be set before such a result arrives.
 */
package com.velberio.umniah.controller.cropImage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.utils.AppUtils;

public class CropImageActivity extends AppCompatActivity {

    private String title = "";
    private Bundle bundle;

    private ImageController imageController;

    private int requestCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        if (getIntent() != null) {
            // A missing bundle leaves the defaults in place, so the fragment still receives
            // request code 0.
            bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                title = bundle.getString("title");
                requestCode = bundle.getInt("request_code");
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new CropImageFragment();
        Bundle sendBundle = new Bundle();
        sendBundle.putInt("request_code", requestCode);
        fragment.setArguments(sendBundle);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
        // Running the pending replace at once attaches the fragment before initToolbar runs.
        fragmentManager.executePendingTransactions();

        AppUtils.getLayoutDirection(this);

        initToolbar();
    }

    public void initToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {

            // If the direction matches neither constant, the default up indicator is kept.
            if (AppUtils.getLayoutDirection(this).equals(AppConstants.RIGHT_TO_LEFT)) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            } else if (AppUtils.getLayoutDirection(this).equals(AppConstants.LEFT_TO_RIGHT)) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            }

            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);
        }
    }

    public ImageController getImageController() {
        return imageController;
    }

    public void setImageController(ImageController imageController) {
        this.imageController = imageController;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no registered controller, the result is dropped without notice.
        if (imageController != null) {
            imageController.onMyActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow behaves exactly like the system back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
