/*
 * Gives app fragments shared helpers for navigation, the camera, images and the keyboard, plus
 * default handlers for network callbacks. Each instance passes itself as its own OnResponseReady.
 * A transport failure reaches exceptionHandler and a server error payload reaches onResponseReady,
 * and each is shown in a CustomDialog. The gotoFragment overloads funnel into two transaction
 * builders that replace R.id.container.
 */
package com.velberio.umniah.controller.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.internal.LinkedTreeMap;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.cropImage.CropImageActivity;
import com.velberio.umniah.controller.server.controller.OnResponseReady;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.springframework.web.client.RestClientException;

public class BaseFragment extends Fragment implements OnResponseReady {

    /**
     * Static, so a value set by one fragment stays visible to every other instance and outlives
     * the fragment that set it.
     */
    public static Uri resultingUri;
    protected static File resultingFile;
    /**
     * Defaults to this fragment, which points callbacks at the handlers below; it is not final, so
     * a subclass can route them elsewhere.
     */
    protected OnResponseReady onResponseReady = this;
    /**
     * False after attach, view creation and resume, and true after stop, destroy-view and detach.
     * Because onStop runs first when the screen is covered, the flag is already true while the
     * view still exists.
     */
    protected boolean isDestroyed;
    protected ProgressDialog progressDialog;
    protected CustomDialog errorDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_blank, container, false);
        // A fragment that returns from the back stack gets a new view without a new attach, so the
        // flag is reset here as well.
        isDestroyed = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume because onStop set it while the fragment stayed attached.
        isDestroyed = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isDestroyed = false;
    }

    /**
     * Replaces the fragment in R.id.container; the four animations cover entering and leaving,
     * both when navigating forward and when the back stack pops. commit runs asynchronously and
     * throws IllegalStateException if the activity has already saved its state.
     */
    protected void gotoFragment(Fragment fragment, FragmentManager fragmentManager, boolean addToBackStack){

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.container, fragment);
        if(addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();

    }
    protected void gotoFragment(Fragment fragment, FragmentManager fragmentManager, boolean addToBackStack,Bundle data){
        // The arguments are set before the transaction, because an active fragment rejects
        // setArguments.
        fragment.setArguments(data);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.container, fragment);
        if(addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();

    }

    protected void gotoFragment(Fragment fragment, FragmentManager fragmentManager){
        gotoFragment(fragment, fragmentManager, true);
    }
    protected void gotoFragment(Fragment fragment, FragmentManager fragmentManager,Bundle data){
        gotoFragment(fragment, fragmentManager, true,data);
    }

    /**
     * Starts the crop screen from the host activity, so the result arrives in the activity's
     * onActivityResult with this same requestCode, not in this fragment's. The request code and
     * the title travel inside a single "bundle" extra.
     */
    protected void startCameraActivity(int requestCode){

        Bundle sendBundle = new Bundle();
        sendBundle.putInt("request_code",requestCode);
        // Concatenation turns the CharSequence title into a String; a null title becomes the text
        // "null".
        sendBundle.putString("title",""+getActivity().getTitle());
        Intent cropIntent = new Intent(getContext(), CropImageActivity.class);
        cropIntent.putExtra("bundle",sendBundle);
        getActivity().startActivityForResult(cropIntent,requestCode);

    }

    /**
     * Scales to exactly 400x300 whatever the source shape, so a 1000x1000 image is stretched. JPEG
     * quality 100 keeps the most detail, and Base64.DEFAULT wraps the output into 76-character
     * lines.
     */
    protected String bitmapTo64(Bitmap bm){

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        Bitmap scalebmp =Bitmap.createScaledBitmap(bm, 400, 300, true);
        scalebmp.compress(Bitmap.CompressFormat.JPEG, 100, bao);
        return  Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);

    }

    /**
     * Null entries are skipped and a call with no arguments does nothing; getActivity must be
     * non-null, so call this only while the fragment is attached.
     */
    protected void hideKeyboard(EditText... editTexts){
        for(EditText editText : editTexts){
            if(editText != null){
                editText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDestroyed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isDestroyed = true;
    }

    /**
     * A socket timeout, raised directly by Retrofit or as the cause of a RestClientException,
     * shows the timeout message; a refused connection or unknown host the internet message. Any
     * other RestClientException shows the server error. Every other exception type gets the
     * general title and the unknown-error message. A fragment that has left its activity shows
     * nothing.
     */
    @Override
    public void exceptionHandler(final Exception exception) {
        // getContext is null once the fragment is detached, and getString below needs an attached
        // fragment.
        if (getContext() == null) {
            return;
        }

        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.titles_dialog_connectivity));

        int msgId;

        if(exception instanceof SocketTimeoutException){
            msgId = R.string.messages_error_dialog_connectivity_timeout;
        }else if(exception instanceof ConnectException || exception instanceof UnknownHostException){
            msgId = R.string.messages_error_dialog_internet_connectivity;
        }else if(exception instanceof RestClientException){

            // Spring wraps I/O errors inside a RestClientException, so its cause is inspected for
            // a timeout or a refused connection.
            if(exception.getCause() instanceof SocketTimeoutException){
                msgId = R.string.messages_error_dialog_connectivity_timeout;
            }else if(exception.getCause() instanceof ConnectException){
                msgId = R.string.messages_error_dialog_internet_connectivity;
            }else{
                msgId = R.string.messages_error_server;
            }

        }else{
            dialog.setTitle(getString(R.string.titles_dialog_general_error));
            msgId = R.string.unknown_error;
        }

        dialog.setMessage(getString(msgId));
        dialog.setCancelable(false);

        dialog.show();

        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onResponseReady(Object output) {
        // Only a ResponseWrapper is handled as an error; other outputs are ignored here. Arabic
        // shows errorMsg1 and English shows errorMsg2. Any other language leaves the message
        // empty. A fragment that has left its activity shows nothing.
        if (output instanceof ResponseWrapper && getContext() != null) {
            errorDialog = new CustomDialog(getActivity());
            // Gson parses a JSON object bound to Object into a LinkedTreeMap. Any other body type
            // throws ClassCastException, and a missing errorMsg key throws NullPointerException on
            // toString.
            LinkedTreeMap<String, Object> error = (LinkedTreeMap<String, Object>) ((ResponseWrapper) output).getResponse();

            String msg = "";
            if (AppPrefs.getLanguage(getActivity()).languge.contains("ar")) {
                msg = error.get("errorMsg1").toString();
            } else if (AppPrefs.getLanguage(getActivity()).languge.contains("en")) {
                msg = error.get("errorMsg2").toString();
            }
            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
            errorDialog.setMessage(msg);
            errorDialog.show();
            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                // When AppConstants.CLOSE_ACTIVITY is set, dismissing also triggers the host's
                // back action once and clears the flag, so later error dialogs leave the activity
                // open until something sets the flag again.
                if (AppConstants.CLOSE_ACTIVITY) {
                        getActivity().onBackPressed();
                        AppConstants.CLOSE_ACTIVITY = false;

                    }
                }
            });
        }

    }
}
