/*
 * Exercises the CVM screen reached from the main screen, signed in as 0781000001. A number search
 * lists the services offered to that line, and Save with a picked service makes the server open a
 * passcode transaction and the screen show a passcode dialog. The dialog's OK or Cancel then
 * completes or cancels that transaction. The tests play the customer by reading the
 * server-generated passcode from backend.state, and check both the screen and the server's line
 * record afterwards. Input refused on screen is checked by asserting that no passcode transaction
 * exists.
 */
package com.velberio.umniah.controller.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.view.customcontrols.PassCodeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** CVM: a line's available services, bought with the passcode the customer receives. */
public class CVMActivityTest extends BackendTestCase {

    /**
     * Signs in, opens CVM, types the number and searches, then waits for network quiet so the list
     * holds the server's answer.
     */
    private CVMActivity search(String number) throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_cvm).performClick();
        CVMActivity cvm = next(main, CVMActivity.class);
        ((EditText) cvm.findViewById(R.id.cvm_mobile_number)).setText(number);
        cvm.findViewById(R.id.cvm_search).performClick();
        idleNetwork();
        return cvm;
    }

    @Test
    public void buysAnOfferedServiceWithThePasscode() throws Exception {
        CVMActivity cvm = search("0783000001");
        ListView list = cvm.findViewById(R.id.cvm_list_view);
        // The seed offers two services to 0783000001; picking position 0 selects the one the
        // success message names, CVM_NIGHT.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        cvm.findViewById(R.id.btn_cvm_save).performClick();
        idleNetwork();

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.passcode)).setText(passcode());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        idleNetwork();

        assertTrue(idleUntil(() -> shows(cvm.findViewById(android.R.id.content),
                "The service CVM_NIGHT was added to the line 0783000001"), 3000));
        // Success resets the screen: the number field is emptied and the list cleared, while the
        // server's line now includes CVM_NIGHT.
        assertEquals("", ((TextView) cvm.findViewById(R.id.cvm_mobile_number)).getText().toString());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(backend.state.find("lines", "msisdn", "0783000001").getAsJsonArray("services").toString().contains("CVM_NIGHT"));
    }

    @Test
    public void aWrongPasscodeShowsTheServersMessageAndCancelClosesTheTransaction() throws Exception {
        CVMActivity cvm = search("0783000002");
        // Position 2 picks the third offered service for 0783000002, whose service list starts
        // empty, as the last assertion relies on.
        shadowOf((ListView) cvm.findViewById(R.id.cvm_list_view)).performItemClick(2);
        cvm.findViewById(R.id.btn_cvm_save).performClick();
        idleNetwork();
        PassCodeDialog dialog = (PassCodeDialog) ShadowDialog.getLatestDialog();
        // Always differs from the real code: 111111 when the passcode happens to be 000000,
        // otherwise 000000.
        dialog.getPassCodeEditText().setText("000000".equals(passcode()) ? "111111" : "000000");
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        idleNetwork();
        // A wrong code leaves the dialog open, now showing the server's refusal text.
        assertTrue(latestDialogText().contains("رمز التحقق غير صحيح"));

        dialog.findViewById(R.id.dialog_cancel_btn).performClick();
        idleNetwork();
        assertFalse(dialog.isShowing());
        // Cancel reaches the server: the transaction's status becomes cancelled and the line still
        // has no services.
        assertEquals("cancelled", transaction().get("status").getAsString());
        assertEquals("[]", backend.state.find("lines", "msisdn", "0783000002").getAsJsonArray("services").toString());
    }

    @Test
    public void aShortNumberAndSavingWithNoServiceAreRefusedOnScreen() throws Exception {
        // Six digits are too few, so the search is refused on screen with the length message.
        CVMActivity cvm = search("078300");
        View content = cvm.findViewById(android.R.id.content);
        assertTrue(idleUntil(() -> shows(content, cvm.getString(R.string.req_enter_mobile_length)), 3000));
        cvm.findViewById(R.id.btn_cvm_save).performClick();
        assertTrue(idleUntil(() -> shows(content, cvm.getString(R.string.select_service)), 3000));
        assertEquals(0, backend.state.list("passcodeTransactions").size());
    }

    @Test
    public void aSearchThatFindsNoServiceClearsTheEarlierCustomersServices() throws Exception {
        CVMActivity cvm = search("0783000001");
        ListView list = cvm.findViewById(R.id.cvm_list_view);
        shadowOf(list).performItemClick(0);
        // Marks all three codes as already taken on 0783000002 directly in server state, so its
        // search offers nothing.
        JsonArray taken = backend.state.find("lines", "msisdn", "0783000002").getAsJsonArray("services");
        for (String code : new String[] {"CVM_SOCIAL", "CVM_NIGHT", "CVM_ROAM"}) {
            taken.add(code);
        }
        ((EditText) cvm.findViewById(R.id.cvm_mobile_number)).setText("0783000002");
        cvm.findViewById(R.id.cvm_search).performClick();
        idleNetwork();
        // The earlier customer's services and pick are cleared; Save then finds no selected
        // service and shows the select-service message instead of asking for a passcode.
        assertEquals(0, list.getAdapter().getCount());

        cvm.findViewById(R.id.btn_cvm_save).performClick();
        assertTrue(idleUntil(() -> shows(cvm.findViewById(android.R.id.content), cvm.getString(R.string.select_service)), 3000));
        assertEquals(0, backend.state.list("passcodeTransactions").size());
    }

    /**
     * Each test opens at most one transaction and state is reset before each test, so index 0 is
     * this test's transaction.
     */
    private static JsonObject transaction() {
        return backend.state.list("passcodeTransactions").get(0).getAsJsonObject();
    }

    private static String passcode() {
        return transaction().get("passcode").getAsString();
    }
}
