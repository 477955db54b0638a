package com.velberio.umniah.controller.cropImage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.utils.CompressionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The photo screen that CropImageActivity hosts. It opens the camera at once; the picture comes
 * back into a file under getDirPath() and is shown. Retake opens the camera again; done points
 * BaseFragment.resultingUri at the file and returns RESULT_OK to the screen that asked for it.
 * Leaving any other way returns RESULT_CANCELED with resultingUri null.
 */
public class CropImageFragment extends BaseFragment implements ImageController {

    private static final int REQUEST_CODE_CAMERA = 500;
    /**
     * The host's intent carries the file the camera is writing, because CropImageActivity puts a
     * new fragment in place when it is re-created while the camera app is in front.
     */
    private static final String EXTRA_CAMERA_FILE = "camera_file";
    /**
     * The host's intent also carries the picture on show, so a re-created host keeps showing it.
     */
    private static final String EXTRA_PICTURE_FILE = "picture_file";
    /**
     * Pictures are shown no larger than this, in pixels.
     */
    private static final int PREVIEW_SIZE = 1024;

    private ImageView pictureImageView;
    private Button doneButton;
    private File pictureFile;
    private File cameraFile;

    /**
     * Folder of the camera pictures, in the app's own storage. The splash empties it on start.
     */
    public static String getDirPath() {
        Context context = UmniahApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "images").getAbsolutePath();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((CropImageActivity) activity).setImageController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pictureImageView = (ImageView) view.findViewById(R.id.img_picture);
        doneButton = (Button) view.findViewById(R.id.btn_done);
        doneButton.setEnabled(false);
        view.findViewById(R.id.btn_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultingFile = pictureFile;
                resultingUri = Uri.fromFile(pictureFile);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });

        // With a picture on its way the camera is not opened twice.
        String pendingFile = getActivity().getIntent().getStringExtra(EXTRA_CAMERA_FILE);
        String shownFile = getActivity().getIntent().getStringExtra(EXTRA_PICTURE_FILE);
        if (shownFile != null) {
            pictureFile = new File(shownFile);
            showPicture();
        }
        if (pendingFile != null) {
            cameraFile = new File(pendingFile);
        } else if (pictureFile == null) {
            // A picture from an earlier visit must not answer for this one.
            resultingUri = null;
            resultingFile = null;
            openCamera();
        }
    }

    /**
     * The camera writes the full picture into a new file of getDirPath(), handed to it through the
     * app's FileProvider. The activity starts the camera, so the result reaches
     * onMyActivityResult through CropImageActivity.
     */
    private void openCamera() {
        File dir = new File(getDirPath());
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri outputUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().getIntent().putExtra(EXTRA_CAMERA_FILE, cameraFile.getAbsolutePath());
        try {
            getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            // no camera app, or the camera permission was refused on the splash
            getActivity().getIntent().removeExtra(EXTRA_CAMERA_FILE);
            Toast.makeText(getContext(), R.string.screens_crop_no_camera, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && cameraFile != null) {
            // A camera that ignores EXTRA_OUTPUT sends a small picture under "data" instead.
            if (cameraFile.length() == 0 && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                savePicture((Bitmap) data.getExtras().get("data"), cameraFile);
            }
            if (cameraFile.length() > 0) {
                pictureFile = cameraFile;
                getActivity().getIntent().putExtra(EXTRA_PICTURE_FILE, pictureFile.getAbsolutePath());
                showPicture();
            }
        }
        cameraFile = null;
        getActivity().getIntent().removeExtra(EXTRA_CAMERA_FILE);
        // Without any picture there is nothing to show: back to the asking screen.
        if (pictureFile == null) {
            getActivity().finish();
        }
    }

    private void savePicture(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    private void showPicture() {
        Bitmap bitmap = CompressionUtil.decodeSampledBitmap(pictureFile.getAbsolutePath(), PREVIEW_SIZE);
        pictureImageView.setImageBitmap(bitmap);
        doneButton.setEnabled(bitmap != null);
    }
}
