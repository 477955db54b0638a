/*
 * Drives SIM activation end to end against the test backend: each test signs in, opens the
 * activation row, picks manual or barcode entry and then clicks through the ActivationFragment
 * held in the container of DetailesActivity. The helpers look the fragment up again on every call
 * instead of keeping a reference, and every click that can reach the server is followed by
 * idleNetwork so that the screen and the backend state have settled before anything is asserted.
 * Results are checked on two sides: the text the fragment shows and the line record kept in
 * backend.state. Steps inside a test must keep their order, since each stage (activate, package,
 * recharge, bundle) starts from the screen the previous one left.
 */
package com.velberio.umniah.controller.fragments.simStages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** SIM activation from the main screen row: kit code or barcode, validation and the stages after it. */
public class ActivationStagesTest extends BackendTestCase {

    /** The activation screen of the main screen row, by hand or by barcode. */
    private static DetailesActivity open(int kitType) throws Exception {
        // Every test starts from a fresh sign-in; kitType is the id of the manual or the barcode
        // button on the next screen.
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_sim_activation).performClick();
        DetailesActivity detailes = next(main, DetailesActivity.class);
        detailes.findViewById(kitType).performClick();
        // The fragment arrives after the click rather than during it, so this waits up to 2000 ms
        // for the container to hold an ActivationFragment; without the wait screen() could find
        // another fragment or none.
        idleUntil(() -> detailes.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof ActivationFragment, 2000);
        return detailes;
    }

    private static View screen(DetailesActivity detailes) {
        // Read afresh on each call, so a helper always acts on whatever fragment the container
        // holds right now.
        return detailes.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String text(DetailesActivity detailes, int id) {
        return ((TextView) screen(detailes).findViewById(id)).getText().toString();
    }

    /**
     * Only sets the selection; a caller that needs the requests a selection may start to finish
     * calls idleNetwork itself, as after the balance type below.
     */
    private static void select(DetailesActivity detailes, int spinner, int position) {
        ((Spinner) screen(detailes).findViewById(spinner)).setSelection(position);
    }

    /**
     * Lets the requests started by the click be answered before the test reads the screen or the
     * backend.
     */
    private static void click(DetailesActivity detailes, int id) throws Exception {
        screen(detailes).findViewById(id).performClick();
        idleNetwork();
    }

    /**
     * Acts on whichever dialog was shown last, so it must come straight after the step that shows
     * the dialog.
     */
    private static void dialogButton(int id) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idleNetwork();
    }

    /**
     * Read fresh from the backend's "lines" section on every call, so an assertion sees the state
     * after the last request.
     */
    private static JsonObject line(String msisdn) {
        return backend.state.find("lines", "msisdn", msisdn);
    }

    @Test
    public void scannedRegisteredDataLineIsActivatedRechargedGivenAPackageAndABundle() throws Exception {
        DetailesActivity detailes = open(R.id.btn_barcode);
        // Permissions are granted ahead of the capture click that needs the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen(detailes).findViewById(R.id.capture_image_view).performClick();
        // The scanner activity is never run; its result, carrying "SCAN_RESULT" 8200000002, is
        // handed back as if a barcode had been read.
        ShadowActivity.IntentForResult scan = shadowOf(detailes).getNextStartedActivityForResult();
        shadowOf(detailes).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8200000002"));
        click(detailes, R.id.btn_validate);
        assertEquals("The line 0782000002: activate it", text(detailes, R.id.textview_activation));

        click(detailes, R.id.btn_activation);
        // The dialog raised by activation is closed with its btn_negative button before the stage
        // text is read.
        dialogButton(R.id.btn_negative);
        assertEquals("The line 0782000002 is active", text(detailes, R.id.textview_activation));
        assertEquals("active", line("0782000002").get("state").getAsString());

        // The same button now leads on to the package stage, where position 2 of the package
        // spinner stores "Data 3G 25 GB" for this line.
        click(detailes, R.id.btn_activation);
        select(detailes, R.id.spinner_package_type, 2);
        click(detailes, R.id.btn_save);
        assertEquals("Data 3G 25 GB", line("0782000002").get("packageName").getAsString());

        dialogButton(R.id.btn_negative);
        click(detailes, R.id.radio_ash7anlak);
        select(detailes, R.id.spinner_balance_type, 2); // 3G Data
        // Lets any request the balance-type selection starts finish before the amount spinner is
        // used.
        idleNetwork();
        select(detailes, R.id.spinner_amount, 2);
        ((TextView) screen(detailes).findViewById(R.id.edittext_pincode)).setText("4321");
        click(detailes, R.id.btn_recharge);
        dialogButton(R.id.btn_negative);
        // compareTo rather than equals, because BigDecimal.equals also compares scale, so 5 and
        // 5.00 would count as different.
        assertEquals(0, line("0782000002").get("balance").getAsBigDecimal().compareTo(new java.math.BigDecimal(5)));

        select(detailes, R.id.spinner_add_bundle, 2);
        click(detailes, R.id.btn_save);
        // The bundle is the last stage; afterwards the line's state is "bundle" and its bundles
        // array holds exactly that one name.
        assertTrue(latestDialogText().contains("The bundle Social 2 GB was added to 0782000002"));
        assertEquals("[\"Social 2 GB\"]", line("0782000002").get("bundles").toString());
        assertEquals("bundle", line("0782000002").get("state").getAsString());
    }

    @Test
    public void typedKitCodeLeadsToAnActiveVoiceLineRechargedByScratchCardThenItsPackage() throws Exception {
        DetailesActivity detailes = open(R.id.btn_manual);
        ((TextView) screen(detailes).findViewById(R.id.kit_code)).setText("8200000003");
        click(detailes, R.id.btn_validate);
        // For kit 8200000003 the server's prompt is a recharge, and the button takes the recharge
        // label, so the same btn_activation now opens the recharge stage.
        assertEquals("The line 0782000003: recharge its balance", text(detailes, R.id.textview_activation));
        assertEquals(detailes.getString(R.string.recharge_btn), text(detailes, R.id.btn_activation));

        click(detailes, R.id.btn_activation);
        // The scratch-card option asks for a packing number; the one typed below brings the
        // balance to 11.5.
        click(detailes, R.id.radio_sc);
        ((TextView) screen(detailes).findViewById(R.id.edittext_packing_number)).setText("82000000000010");
        click(detailes, R.id.btn_recharge);
        dialogButton(R.id.btn_negative);
        // The expected value is built from the string "11.5" so that it is an exact decimal.
        assertEquals(0, line("0782000003").get("balance").getAsBigDecimal().compareTo(new java.math.BigDecimal("11.5")));

        // The same spinner position names a different package here than for the data line in the
        // test above.
        select(detailes, R.id.spinner_package_type, 2);
        click(detailes, R.id.btn_save);
        assertTrue(latestDialogText().contains("The package of 0782000003 is now Smart 10"));
        assertEquals("package", line("0782000003").get("state").getAsString());
    }

    @Test
    public void emptyKitCodeIsRefusedOnScreenUnknownKitCodeAndNumberByTheServer() throws Exception {
        DetailesActivity detailes = open(R.id.btn_manual);
        // The baseline is taken after the screen is open, so only a request caused by the empty
        // validate could change the count.
        int served = backend.served();
        // A plain click without idleNetwork, since no request is expected; the toast is found by
        // polling the window for its text.
        screen(detailes).findViewById(R.id.btn_validate).performClick();
        assertTrue(idleUntil(() -> shows(detailes.getWindow().getDecorView(),
                detailes.getString(R.string.toast_requierd_kit_code)), 2000));
        // An unchanged count shows the empty kit code was refused on the screen alone.
        assertEquals(served, backend.served());

        ((TextView) screen(detailes).findViewById(R.id.kit_code)).setText("8299999999");
        click(detailes, R.id.btn_validate);
        // A well-formed but unknown code passes the screen's check and is refused by the server,
        // whose message appears in a dialog.
        assertTrue(latestDialogText().contains("The kit code 8299999999 is not known"));

        // the number the registration hands on to activation
        Bundle registered = new Bundle();
        registered.putString("MSISDN", "0782999999");
        ActivationFragment activation = new ActivationFragment();
        activation.setArguments(registered);
        // The commit runs asynchronously; idleNetwork then lets both the transaction and the
        // fragment's request for "MSISDN" finish before the dialog is read.
        detailes.getSupportFragmentManager().beginTransaction().replace(R.id.container, activation).commit();
        idleNetwork();
        assertTrue(latestDialogText().contains("The number 0782999999 is not one of our lines"));
    }
}
