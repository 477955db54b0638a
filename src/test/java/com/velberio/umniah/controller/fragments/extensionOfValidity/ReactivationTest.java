/*
 * Tests reactivation of a disabled line through the extension-of-validity screens. The screen is
 * reached either from the main SIM swap row and its reactivation button, or by starting
 * DetailesActivity directly with the EXTENSION_OF_VALIDITY index. Its container fragment holds a
 * Jordanian tab and a non-Jordanian tab as child fragments. Validating an owner brings up
 * DisplayCardsFragment with that owner's lines; ticking a line and switching leads to
 * ScanNumberFragment, where a new SIM serial is scanned or typed and then confirmed. Results are
 * checked through the latest dialog's text and through the backend's lines and swapSimStock
 * stores.
 */
package com.velberio.umniah.controller.fragments.extensionOfValidity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.activities.ExtensionOfValidityActivity;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.fragments.digitalArchiving.SendContractFragment;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reactivation of a disabled line: owner check, the owner's lines, a new SIM serial. */
public class ReactivationTest extends BackendTestCase {

    /** The Jordanian or non-Jordanian tab of the validity screen. */
    static <T extends Fragment> T tab(DetailesActivity details, Class<T> type) {
        // The tabs are children of the fragment in R.id.container, so they are searched in that
        // fragment's child fragment manager, not in the activity's.
        Fragment validity = details.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : validity.getChildFragmentManager().getFragments()) {
            // The first child of the requested class is returned; if none matches, the
            // AssertionError fails the test and names the missing class.
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Fragment shown(DetailesActivity details) {
        return details.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Static and public so other tests can use it; it only presses a button on the most recently
     * shown dialog.
     */
    public static void clickDialogButton(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // The condition is never true, so this call only lets queued work run for about 100 ms
        // after the click.
        idleUntil(() -> false, 100);
    }

    /** The validity screen as the reactivation button opens it, for the signed-in point of sale. */
    private static DetailesActivity validityScreen() throws InterruptedException {
        // The sign-in is needed only for its session. The returned MainActivity is ignored and the
        // validity screen is built directly from an intent.
        signIn("0781000001", "1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailesActivity.class)
                .putExtra("index", MainFragmentCategories.EXTENSION_OF_VALIDITY.getIndex());
        DetailesActivity details = Robolectric.buildActivity(DetailesActivity.class, intent).setup().get();
        // Gives the requests the screen starts on creation about 200 ms to answer before a tab is
        // used.
        idleUntil(() -> false, 200);
        return details;
    }

    /** Checks the Jordanian owner of 0785000001 (3G data) and ticks that line: the serial screen. */
    private static ScanNumberFragment serialScreen(DetailesActivity details) throws InterruptedException {
        View jordanian = tab(details, JordanianValidityFragment.class).getView();
        ((TextView) jordanian.findViewById(R.id.etxt_national_id)).setText("9851000001");
        ((Spinner) jordanian.findViewById(R.id.spinner_type)).setSelection(2); // 3G Data
        // Position 2 of the type spinner, set just above, is 3G data. It must match the owner's
        // line, which the cards screen then shows as the 3G data line.
        jordanian.findViewById(R.id.btn_validate).performClick();
        // The owner check is a server round trip, so up to ten seconds are allowed for the cards
        // screen to replace the tabs.
        assertTrue(idleUntil(() -> shown(details) instanceof DisplayCardsFragment, 10000));

        View cards = shown(details).getView();
        assertEquals("0785000001", ((TextView) cards.findViewById(R.id.text_number)).getText().toString());
        assertEquals("Data 3G 10 GB", ((TextView) cards.findViewById(R.id.text_sim_type)).getText().toString());
        ((CheckBox) cards.findViewById(R.id.checkbox_select)).setChecked(true);
        // The card's checkbox is ticked before the switch button, and the serial screen that
        // follows is expected within five seconds.
        cards.findViewById(R.id.btn_switch).performClick();
        assertTrue(idleUntil(() -> shown(details) instanceof ScanNumberFragment, 5000));
        return (ScanNumberFragment) shown(details);
    }

    private static JsonObject line(String msisdn) {
        return backend.state.find("lines", "msisdn", msisdn);
    }

    @Test
    public void reactivatesAJordaniansDisabledLineOnANewSerial() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_sim_swap).performClick();
        ExtensionOfValidityActivity swap = next(main, ExtensionOfValidityActivity.class);
        Button reactivation = swap.findViewById(R.id.button_switch1);
        TextView shop = swap.findViewById(R.id.subDealerName);
        // the header and the privileges come from two requests
        assertTrue(idleUntil(() -> reactivation.getVisibility() == View.VISIBLE && shop.length() > 0, 10000));
        assertEquals("Abdali Mobile Shop", shop.getText().toString());
        reactivation.performClick();
        // From here the flow is the same one validityScreen reaches directly.
        DetailesActivity details = next(swap, DetailesActivity.class);

        ScanNumberFragment scan = serialScreen(details);
        assertEquals("0785000001", ((TextView) scan.getView().findViewById(R.id.text_number)).getText().toString());
        scan.getView().findViewById(R.id.capture_image_view).performClick();
        // The capture icon starts a scanner activity for result. Robolectric records that intent,
        // and receiveResult hands back a serial under SCAN_RESULT the way a scanner app would.
        Intent scanner = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "89962030000000000102"));
        scan.getView().findViewById(R.id.btn_next).performClick();
        clickDialogButton(R.id.btn_negative); // confirm

        assertTrue(idleUntil(() -> latestDialogText().contains("is active again"), 10000));
        // On success the line is active on the new serial, and that serial is no longer listed in
        // swapSimStock.
        assertEquals("active", line("0785000001").get("state").getAsString());
        assertEquals("89962030000000000102", line("0785000001").get("serial").getAsString());
        assertFalse(backend.state.list("swapSimStock").contains(new JsonPrimitive("89962030000000000102")));
        clickDialogButton(R.id.btn_negative); // send the contract
        // After reactivation, the dialog's send-contract choice continues into the
        // digital-archiving SendContractFragment.
        assertTrue(idleUntil(() -> shown(details) instanceof SendContractFragment, 5000));
    }

    @Test
    public void aNonJordanianIsFoundByDocumentThenTheLinesByCustomer() throws Exception {
        DetailesActivity details = validityScreen();
        View nonJordanian = tab(details, NonJordanianValidityFragment.class).getView();
        ((TextView) nonJordanian.findViewById(R.id.etxt_document_no)).setText("A7654321");
        ((Spinner) nonJordanian.findViewById(R.id.spinner_nationality)).setSelection(2); // Egyptian
        // The search by document number must answer first; the validate button only becomes
        // visible after the customers for that document are loaded.
        nonJordanian.findViewById(R.id.btn_search).performClick();

        View validate = nonJordanian.findViewById(R.id.btn_validate);
        assertTrue(idleUntil(() -> validate.getVisibility() == View.VISIBLE, 10000));
        Spinner customers = nonJordanian.findViewById(R.id.spinner_pos_name);
        // The customer spinner has two entries, and entry 1 is selected next before validating.
        assertEquals(2, customers.getCount());
        assertEquals("Mona Adel Hassan\n", reused(customers, 0, 1));
        customers.setSelection(1);
        ((Spinner) nonJordanian.findViewById(R.id.spinner_type)).setSelection(2); // 3G Data
        validate.performClick();

        assertTrue(idleUntil(() -> shown(details) instanceof DisplayCardsFragment, 10000));
        // The customer found by document owns 0785000002, a different line from the Jordanian
        // owner's 0785000001.
        assertEquals("0785000002", ((TextView) shown(details).getView().findViewById(R.id.text_number)).getText().toString());
    }

    @Test
    public void aSerialInUseShowsTheServersMessage() throws Exception {
        DetailesActivity details = validityScreen();
        ScanNumberFragment scan = serialScreen(details);
        ((TextView) scan.getView().findViewById(R.id.text_number_scanned)).setText("89962030000000000013");
        // The serial is typed into the scanned-number field instead of going through the scanner.
        scan.getView().findViewById(R.id.btn_next).performClick();
        clickDialogButton(R.id.btn_negative);

        // The server refuses a serial that is already in use and its message is shown. The line
        // stays disabled on its old serial 89962030000000000011, so the refused request left the
        // store unchanged.
        assertTrue(idleUntil(() -> latestDialogText().contains("The SIM serial 89962030000000000013 is already in use"), 10000));
        assertEquals("disabled", line("0785000001").get("state").getAsString());
        assertEquals("89962030000000000011", line("0785000001").get("serial").getAsString());
    }

    @Test
    public void aShortNationalIdIsRefusedOnScreen() throws Exception {
        DetailesActivity details = validityScreen();
        View jordanian = tab(details, JordanianValidityFragment.class).getView();
        ((TextView) jordanian.findViewById(R.id.etxt_national_id)).setText("985100");
        ((Spinner) jordanian.findViewById(R.id.spinner_type)).setSelection(1);
        // The six-digit national ID typed above is too short. The idle lets requests from the
        // earlier steps finish, so the served count read next is not moved by them.
        idleNetwork();
        int served = backend.served();
        jordanian.findViewById(R.id.btn_validate).performClick();

        // The refusal appears as a snackbar with the length message, and no request is served for
        // it.
        assertEquals(details.getString(R.string.toast_required_fill_national_id_length), snackbar(details));
        assertEquals(served, backend.served());
    }
}
