package com.velberio.umniah.controller.server.model.requestType;

import android.graphics.Bitmap;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.AttachmentWebService;
import com.velberio.umniah.controller.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A poster that can be ordered. loadImages fetches its pictures as Base64 text (imageList) and
 * decodes them into images, which stays null until then.
 */
public class UmTTMPosterResponse extends UmTTMTypeResponse {

    private static final long serialVersionUID = 1L;

    private List<String> imageList;
    public transient List<Bitmap> images;

    public interface ImagesCallBackOnLoaded {
        void onLoad();
    }

    /**
     * Fetches the poster's pictures (/attachment/load), decodes them into images (pictures that do
     * not decode are left out) and then calls back on the main thread. A failed fetch leaves images
     * null, so the next bind asks again.
     */
    public void loadImages(final ImagesCallBackOnLoaded callBack) {
        Call<List<String>> call = RetrofitBuilder.createRetrofitService().create(AttachmentWebService.class)
                .getPosterImages(getId(), AppConstants.POSTER_MODULE_NAME);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 200 && response.body() != null) {
                    imageList = response.body();
                    List<Bitmap> bitmaps = new ArrayList<>();
                    for (String image : imageList) {
                        Bitmap bitmap = BitmapUtils.decodeBase64(image);
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                    images = bitmaps;
                    callBack.onLoad();
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    public List<Bitmap> getImages() {
        return images;
    }
}
