/*
 * Tests the recharging tab. After sign-in, the main row opens DetailesActivity, where a number is
 * either typed by hand or read from a scanned kit code, and then validated against the backend.
 * Validation brings up the recharge options. recharge confirms a recharge through a dialog and
 * returns the text of the answer dialog. The tests follow one line's balance across two recharges,
 * check a server refusal and the on-screen number checks, and compare the result with the
 * backend's lines and rechargeTransactions stores.
 */
package com.velberio.umniah.controller.fragments.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.view.customcontrols.BalanceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The recharging tab: validate a line, recharge it by pretub and by scratch card, show its balance. */
public class NewRechargeFragmentTest extends BackendTestCase {

    /** Opens the tab from the main screen row and validates the typed number. */
    private DetailesActivity validate(String number) throws Exception {
        // validate returns without waiting for the validation answer; each caller waits for
        // whatever should appear next.
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_recharging_tab).performClick();
        DetailesActivity tab = next(main, DetailesActivity.class);
        tab.findViewById(R.id.btn_manual).performClick();
        // The number field only exists after btn_manual is pressed, so the test waits for it
        // before typing.
        idleUntil(() -> tab.findViewById(R.id.edit_msisdn) != null, 5000);
        ((EditText) tab.findViewById(R.id.edit_msisdn)).setText(number);
        tab.findViewById(R.id.btn_validate).performClick();
        return tab;
    }

    /** Confirms the recharge and gives the text of the answer's dialog. */
    private String recharge(DetailesActivity tab) throws Exception {
        tab.findViewById(R.id.btn_recharge).performClick();
        // In this confirm dialog, btn_negative is the button that goes ahead. idleNetwork then
        // waits for the recharge request, so the latest dialog is the server's answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        idleNetwork();
        return latestDialogText();
    }

    @Test
    public void leavingTheTabBeforeTheNumberIsValidatedIsNoCrash() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_recharging_tab).performClick();
        // The activity is built from the intent main just started, and its ActivityController is
        // kept so the test can pause, stop and destroy it.
        ActivityController<DetailesActivity> screen = Robolectric.buildActivity(DetailesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        DetailesActivity tab = screen.get();
        tab.findViewById(R.id.btn_manual).performClick();
        idleUntil(() -> tab.findViewById(R.id.edit_msisdn) != null, 5000);
        ((EditText) tab.findViewById(R.id.edit_msisdn)).setText("0783000001");
        int served = backend.served();
        tab.findViewById(R.id.btn_validate).performClick();
        // The screen is torn down while validation is still in flight. idleNetwork then lets the
        // answer arrive with no live screen, and the test passes only if nothing throws.
        screen.pause().stop().destroy();
        idleNetwork();
        // Exactly one request was served, the validation, counted from just before the click.
        assertEquals(served + 1, backend.served());
    }

    @Test
    public void rechargesByPretubAndScratchCardThenShowsTheBalance() throws Exception {
        DetailesActivity tab = validate("0783000001");
        // radio_ash7anlak only appears after validation succeeds, so its presence marks the end of
        // that request.
        assertTrue(idleUntil(() -> tab.findViewById(R.id.radio_ash7anlak) != null, 10000));
        assertEquals("Prepaid Smart 5", ((TextView) tab.findViewById(R.id.textview_package)).getText().toString());

        tab.findViewById(R.id.radio_ash7anlak).performClick();
        ((Spinner) tab.findViewById(R.id.spinner_balance_type)).setSelection(1); // Voice
        idleNetwork();
        Spinner amount = tab.findViewById(R.id.spinner_amount);
        assertEquals("5", amount.getItemAtPosition(3)); // the voice amounts: 1, 3, 5, 10
        amount.setSelection(3);
        ((EditText) tab.findViewById(R.id.edittext_pincode)).setText("4321");
        // Worked balance: a voice pretub of 5 brings the line to 7.5 JOD, so it started at 2.5;
        // the scratch card below then takes it to 17.5, adding 10.
        assertTrue(recharge(tab).contains("Balance: 7.5 JOD"));

        // Switching to the scratch card option keeps the same validated line, so the second
        // recharge builds on 7.5.
        tab.findViewById(R.id.radio_sc).performClick();
        ((EditText) tab.findViewById(R.id.edittext_packing_number)).setText("30000000000010");
        assertTrue(recharge(tab).contains("Balance: 17.5 JOD"));

        // Several dialogs are still in the shown list from the recharges; the loop keeps the last
        // BalanceDialog among them, and the test fails with a null if there is none.
        tab.findViewById(R.id.btn_balance).performClick();
        idleNetwork();
        Dialog balance = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            balance = dialog instanceof BalanceDialog ? dialog : balance;
        }
        assertEquals("17.5", ((TextView) balance.findViewById(R.id.textview_call_balance)).getText().toString());
        // The screen and the backend agree on the final balance of 17.5.
        assertEquals("17.5", backend.state.find("lines", "msisdn", "0783000001").get("balance").getAsString());
    }

    @Test
    public void aScannedKitCodeFindsTheLineAndAUsedScratchCardShowsTheServersMessage() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_recharging_tab).performClick();
        DetailesActivity tab = next(main, DetailesActivity.class);
        tab.findViewById(R.id.btn_barcode).performClick();
        idleUntil(() -> tab.findViewById(R.id.capture_image_view) != null, 5000);
        // Camera and storage permissions are granted before the capture click, which is then
        // expected to start the scanner for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.findViewById(R.id.capture_image_view).performClick();
        Intent scan = shadowOf(tab).getNextStartedActivityForResult().intent;
        shadowOf(tab).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "3000000002"));
        tab.findViewById(R.id.btn_validate).performClick();
        assertTrue(idleUntil(() -> tab.findViewById(R.id.radio_sc) != null, 10000));
        assertEquals("0783000002", ((TextView) tab.findViewById(R.id.textview_recharging)).getText().toString());

        tab.findViewById(R.id.radio_sc).performClick();
        ((EditText) tab.findViewById(R.id.edittext_packing_number)).setText("30000000000005");
        // This packing number belongs to a card that was already used. The server's message is
        // shown and the line's balance stays 0.
        assertTrue(recharge(tab).contains("تم استخدام هذه البطاقة من قبل"));
        assertEquals("0", backend.state.find("lines", "msisdn", "0783000002").get("balance").getAsString());
    }

    @Test
    public void aShortNumberOrOneNotStartingWith078IsRefusedOnScreen() throws Exception {
        // Six digits fail the length check first. The next number has ten digits but starts with
        // 079, so it fails the format check.
        DetailesActivity tab = validate("078300");
        assertTrue(idleUntil(() -> shows(tab.getWindow().getDecorView(), tab.getString(R.string.req_enter_msisdn_length)), 3000));
        ((EditText) tab.findViewById(R.id.edit_msisdn)).setText("0793000001");
        tab.findViewById(R.id.btn_validate).performClick();
        assertTrue(idleUntil(() -> shows(tab.getWindow().getDecorView(), tab.getString(R.string.req_enter_msisdn_formate)), 3000));
        idleNetwork();
        // Neither refused number produced a recharge transaction.
        assertFalse(backend.state.list("rechargeTransactions").size() > 0);
    }
}
