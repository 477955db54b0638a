/*
 * Drives the record screen end to end against the test backend. Each test signs in a point of
 * sale, taps the record row and lands on a DetailesActivity whose container fragment lists
 * rejected contracts. resendScreen goes from that list to the second contract's details and then
 * to its resend form, where photos are attached and sent. The assertions read the backend's
 * contracts store to see what the request changed. open must run first because every other helper
 * works on the activity it returns.
 */
package com.velberio.umniah.controller.fragments.digitalArchiving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.fragments.Screens;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Test;

/** Record (digital archiving) from the main screen row: rejected contracts, details, resend. */
public class RecordTest extends BackendTestCase {

    /**
     * Waits for the network after the row tap so the list's data has arrived before any assertion
     * reads it.
     */
    private static DetailesActivity open(String mobileNumber, String password) throws Exception {
        MainActivity main = signIn(mobileNumber, password);
        main.findViewById(R.id.fragment_main_record).performClick();
        DetailesActivity detailes = next(main, DetailesActivity.class);
        idleNetwork();
        return detailes;
    }

    /**
     * Looks the fragment up again on each call: clicks in these tests swap the fragment in
     * R.id.container, so a View held from before a click would belong to the earlier screen.
     */
    private static View screen(DetailesActivity detailes) {
        return detailes.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the second rejected contract of 0781000001 and its resend screen. */
    private static View resendScreen(DetailesActivity detailes) throws Exception {
        ListView list = (ListView) screen(detailes).findViewById(R.id.record_listView);
        // The signed-in account has exactly two rejected contracts here; checking that the first
        // row is 2501 makes sure the click on the second row opens 2502, which the tests later
        // read from the store.
        assertEquals(2, list.getChildCount());
        assertEquals("2501", text(list.getChildAt(0), R.id.textView_id));
        list.getChildAt(1).performClick();
        idleNetwork();
        assertEquals("0782000005", text(screen(detailes), R.id.text_sim_number));
        assertEquals("The contract is not signed", text(screen(detailes), R.id.text_status_reason));
        // Resend is pressed only after the details request has settled, and the view is fetched
        // again afterwards because the resend form replaces the details screen.
        screen(detailes).findViewById(R.id.btn_resend).performClick();
        idleNetwork();
        return screen(detailes);
    }

    private static JsonObject contract(String id) {
        return backend.state.find("contracts", "ID", id);
    }

    @Test
    public void rejectedContractIsResentWithThreePictures() throws Exception {
        DetailesActivity detailes = open("0781000001", "1234");
        View send = resendScreen(detailes);
        // All three photos are attached before sending; aMissingPictureIsRefusedOnScreen covers
        // the case where the kit code photo is left out.
        Screens.takePhoto(detailes, send.findViewById(R.id.txt_identity));
        Screens.takePhoto(detailes, send.findViewById(R.id.txt_contract));
        Screens.takePhoto(detailes, send.findViewById(R.id.txt_kit_code));
        send.findViewById(R.id.btn_send).performClick();
        idleNetwork();

        assertTrue(latestDialogText().contains("The pictures of 0782000005 were received; the contract waits for review"));
        // A successful resend moves the contract to PENDING, and each of the three picture fields
        // must hold a non-empty value.
        assertEquals("PENDING", contract("2502").get("STATUS").getAsString());
        JsonObject pictures = contract("2502").getAsJsonObject("pictures");
        for (String picture : new String[]{"identityPhoto", "contractPhoto", "kitCodePhoto"}) {
            assertFalse(pictures.get(picture).getAsString().isEmpty());
        }
        // The other rejected contract keeps REJECTED, which shows the resend changed only 2502.
        assertEquals("REJECTED", contract("2501").get("STATUS").getAsString());
    }

    @Test
    public void aMissingPictureIsRefusedOnScreen() throws Exception {
        DetailesActivity detailes = open("0781000001", "1234");
        View send = resendScreen(detailes);
        Screens.takePhoto(detailes, send.findViewById(R.id.txt_identity));
        Screens.takePhoto(detailes, send.findViewById(R.id.txt_contract));
        // The served count is read just before Send, so equality afterwards proves the refusal
        // happened on the device with no request sent.
        int served = backend.served();
        send.findViewById(R.id.btn_send).performClick();

        // Only the identity and contract photos were taken, so the kit code photo message is
        // expected within two seconds.
        assertTrue(idleUntil(() -> shows(detailes.getWindow().getDecorView(),
                detailes.getString(R.string.toast_required_capture_kit_code_photo)), 2000));
        assertEquals(served, backend.served());
        // The contract stays REJECTED because nothing reached the backend.
        assertEquals("REJECTED", contract("2502").get("STATUS").getAsString());
    }

    @Test
    public void aPointOfSaleWithNoRejectedContractsSeesTheEmptyState() throws Exception {
        // A second point of sale, which has no rejected contracts.
        DetailesActivity detailes = open("0782009001", "2201");

        // The empty state shows the no-records text and sets the list to GONE instead of showing
        // an empty list.
        assertEquals(View.VISIBLE, screen(detailes).findViewById(R.id.textview_no_records).getVisibility());
        assertEquals(View.GONE, screen(detailes).findViewById(R.id.record_listView).getVisibility());
    }
}
