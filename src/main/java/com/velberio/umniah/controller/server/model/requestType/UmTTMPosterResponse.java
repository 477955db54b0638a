package com.velberio.umniah.controller.server.model.requestType;

import android.graphics.Bitmap;

import com.velberio.umniah.controller.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A poster that can be ordered. imageList holds its pictures as Base64 text; loadImages decodes
 * them into images, which stays null until then.
 */
public class UmTTMPosterResponse extends UmTTMTypeResponse {

    private static final long serialVersionUID = 1L;

    private List<String> imageList;
    public transient List<Bitmap> images;

    public interface ImagesCallBackOnLoaded {
        void onLoad();
    }

    /**
     * Decodes imageList into images (pictures that do not decode are left out) and then calls
     * back.
     */
    public void loadImages(ImagesCallBackOnLoaded callBack) {
        List<Bitmap> bitmaps = new ArrayList<>();
        if (imageList != null) {
            for (String image : imageList) {
                Bitmap bitmap = BitmapUtils.decodeBase64(image);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        images = bitmaps;
        callBack.onLoad();
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<Bitmap> getImages() {
        return images;
    }
}
