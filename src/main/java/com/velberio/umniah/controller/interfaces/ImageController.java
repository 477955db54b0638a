/*
 * Declares one callback that receives an activity's request code, result code and returned Intent.
 */
package com.velberio.umniah.controller.interfaces;

import android.content.Intent;

public interface ImageController {
    public void onMyActivityResult(int requestCode, int resultCode, Intent data);
}
