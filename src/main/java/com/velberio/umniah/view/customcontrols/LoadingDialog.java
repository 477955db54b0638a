/*
 * Keeps a single static loading dialog that callers show and dismiss through two static methods;
 * it is untitled, cannot be cancelled by the user, and stretches to fill the screen.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.velberio.umniah.R;

import java.util.Objects;

public class LoadingDialog {

    /**
     * Only one dialog is tracked. A second showDialog first dismisses the previous one, so dismiss()
     * closes the only one on screen.
     */
    private static Dialog loading;


    public static void showDialog(Context context){
        if (loading != null && loading.isShowing())
            loading.dismiss();
        loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.loading_dialog);
        loading.setCancelable(false);
        // Throws NullPointerException if the dialog has no window; the transparent background
        // means only the loading layout itself is drawn.
        Objects.requireNonNull(loading.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes first means only width and height change, both
        // set to MATCH_PARENT.
        lp.copyFrom(loading.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        loading.show();
        // The size is applied after show(), once the dialog's window is on screen.
        loading.getWindow().setAttributes(lp);
    }

    public static void dismiss(){
        if(loading!=null)
            loading.dismiss();
    }



}
