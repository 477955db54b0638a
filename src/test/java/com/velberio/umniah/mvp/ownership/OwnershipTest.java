/*
 * Drives the ownership change through the UI against the test backend, then reads the backend's
 * stored line record to check what each screen sent. A test either reaches ValidateOwnerActivity
 * from the main screen or builds it directly, fills it through answer, and gets the follow-on
 * ChangeOwnerActivity from next. Helpers that open dialogs or change spinners idle the main looper
 * before returning, so the next step sees the updated screen. Results are checked two ways: by
 * polling for the dialog text the server's reply produces, and by reading the line record that
 * line() looks up again on each call.
 */
package com.velberio.umniah.mvp.ownership;

import static com.velberio.umniah.controller.fragments.extensionOfValidity.ReactivationTest.clickDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.mvp.ownership.change.ChangeOwnerActivity;
import com.velberio.umniah.mvp.ownership.validate.ValidateOwnerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Change of ownership: validate the owner with the line's data, then change it. */
public class OwnershipTest extends BackendTestCase {
    /**
     * View ids of the five called-number fields, in screen order; answer fills them by index, so
     * it needs at least five numbers.
     */
    private static final int[] CALLED = {R.id.called_number_1, R.id.called_number_2, R.id.called_number_3,
            R.id.called_number_4, R.id.called_number_5};

    /**
     * Sets the text directly, without key events, which is enough for screens that read the field
     * on save.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks the activation date on the screen's date picker. */
    private static void pickDate(ValidateOwnerActivity validate, int year, int month, int day) {
        // The click opens a DatePickerDialog, fetched as the latest dialog; updateDate takes a
        // zero-based month, so (2024, 4, 20) means 20 May 2024.
        validate.findViewById(R.id.pickDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs callbacks queued by the positive button so the screen has stored the date before
        // the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Lets any selection callback queued on the main looper run, so later steps see the
        // spinner's effect, such as the package type spinner becoming visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers for 0785000006 (activated 20 May 2024, fee 1, package type Postpaid), with the given called numbers. */
    private static void answer(ValidateOwnerActivity validate, String... called) {
        type(validate, R.id.txt_msisdn, "0785000006");
        pickDate(validate, 2024, 4, 20);
        select(validate, R.id.spinner_monthly_fee, 1);
        select(validate, R.id.spinner_package_type, 2);
        // Takes exactly CALLED.length numbers; extra arguments are ignored and fewer throw an
        // index error.
        for (int i = 0; i < CALLED.length; i++) {
            type(validate, CALLED[i], called[i]);
        }
        // Saving sends the answers; the tests then wait for either the change screen or the
        // server's dialog.
        validate.findViewById(R.id.btn_save).performClick();
    }

    /**
     * Signs in first, then builds the validation screen directly with Robolectric instead of
     * tapping the main screen's row.
     */
    private static ValidateOwnerActivity validateScreen() throws InterruptedException {
        signIn("0781000001", "1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidateOwnerActivity.class);
        return Robolectric.buildActivity(ValidateOwnerActivity.class, intent).setup().get();
    }

    private static JsonObject line() {
        // Looked up again on each call so assertions see the record as the backend last wrote it.
        return backend.state.find("lines", "msisdn", "0785000006");
    }

    @Test
    public void validatesTheOwnerThenChangesIt() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_change_ownership).performClick();
        ValidateOwnerActivity validate = next(main, ValidateOwnerActivity.class);
        answer(validate, "0785100065", "0785100061", "0785100062", "0785100063", "0785100064");
        ChangeOwnerActivity change = next(validate, ChangeOwnerActivity.class);
        // The validation code the backend stored on the line must be the one handed to the change
        // screen as an intent extra.
        assertEquals(line().getAsJsonObject("ownerValidation").get("validationCode").getAsString(),
                change.getIntent().getStringExtra("validationCode"));

        type(change, R.id.txt_nationality_id, "9851000099");
        type(change, R.id.txt_first_name, "Yousef");
        type(change, R.id.txt_second_name, "Ali");
        type(change, R.id.txt_third_name, "Mahmoud");
        type(change, R.id.txt_fourth_name, "Zoubi");
        ((CheckBox) change.findViewById(R.id.checkbox)).setChecked(true);
        change.findViewById(R.id.btn_save).performClick();

        // Polls for up to 10000 ms until the server's success message appears in the latest
        // dialog.
        assertTrue(idleUntil(() -> latestDialogText().contains("now belongs to Yousef Ali Mahmoud Zoubi"), 10000));
        assertEquals("Yousef Ali Mahmoud Zoubi", line().get("owner").getAsString());
        assertEquals("9851000099", line().get("idNo").getAsString());
        assertEquals("1", line().get("nationality").getAsString());
        assertTrue(line().get("ownerAgreed").getAsBoolean());
        // Closing the success dialog finishes the change screen.
        clickDialogButton(R.id.btn_positive);
        assertTrue(change.isFinishing());
    }

    @Test
    public void anAgreementTickedThenWithdrawnIsSentAsNotGiven() throws Exception {
        ValidateOwnerActivity validate = validateScreen();
        answer(validate, "0785100065", "0785100061", "0785100062", "0785100063", "0785100064");
        ChangeOwnerActivity change = next(validate, ChangeOwnerActivity.class);
        type(change, R.id.txt_nationality_id, "9851000099");
        type(change, R.id.txt_first_name, "Yousef");
        type(change, R.id.txt_second_name, "Ali");
        type(change, R.id.txt_third_name, "Mahmoud");
        type(change, R.id.txt_fourth_name, "Zoubi");
        CheckBox agree = change.findViewById(R.id.checkbox);
        agree.setChecked(true);
        // Only the checkbox's final state counts: ticked then cleared must reach the backend as
        // false.
        agree.setChecked(false);
        change.findViewById(R.id.btn_save).performClick();

        assertTrue(idleUntil(() -> latestDialogText().contains("now belongs to Yousef Ali Mahmoud Zoubi"), 10000));
        assertFalse(line().get("ownerAgreed").getAsBoolean());
    }

    @Test
    public void aWrongCalledNumberShowsTheServersMessage() throws Exception {
        ValidateOwnerActivity validate = validateScreen();
        answer(validate, "0785100061", "0785100062", "0785199999", "0785100063", "0785100064");

        // The server's message names the called number it does not recognise, and no validation
        // record is stored on the line.
        assertTrue(idleUntil(() -> latestDialogText().contains("The line has not called 0785199999"), 10000));
        assertFalse(line().has("ownerValidation"));
        clickDialogButton(R.id.btn_positive);
        // Closing the error dialog finishes the validation screen instead of leaving it open for
        // another try.
        assertTrue(validate.isFinishing());
    }

    @Test
    public void anEmptyNumberAFutureActivationDateAndNoFeeOrPackageTypeAreRefusedOnScreen() throws Exception {
        ValidateOwnerActivity validate = validateScreen();
        // Lets startup requests complete before taking the served count, so the final comparison
        // counts only requests made by the save clicks.
        idleNetwork();
        int served = backend.served();
        // Each save is refused by the first empty or wrong field in turn: number, then date, then
        // fee, then package type.
        validate.findViewById(R.id.btn_save).performClick();
        assertEquals(validate.getString(R.string.toast_required_fill_msisdn), snackbar(validate));

        type(validate, R.id.txt_msisdn, "0785000006");
        // A date in 2099 lies in the future and is refused like a missing date.
        pickDate(validate, 2099, 0, 1);
        validate.findViewById(R.id.btn_save).performClick();
        assertEquals(validate.getString(R.string.toast_required_activation_date), snackbar(validate));

        pickDate(validate, 2024, 4, 20);
        validate.findViewById(R.id.btn_save).performClick();
        assertEquals(validate.getString(R.string.toast_select_monthly_sub_fee), snackbar(validate));
        select(validate, R.id.spinner_monthly_fee, 1);
        // The package type spinner is shown once a monthly fee is chosen, and it must then be
        // filled as well.
        assertEquals(View.VISIBLE, validate.findViewById(R.id.spinner_package_type).getVisibility());
        validate.findViewById(R.id.btn_save).performClick();
        assertEquals(validate.getString(R.string.toast_select_package_type), snackbar(validate));
        // No save in this test reached the backend.
        assertEquals(served, backend.served());
    }
}
