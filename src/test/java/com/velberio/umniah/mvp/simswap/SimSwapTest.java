/*
 * Exercises the SIM swap flows through the UI against the test backend and checks the serial
 * stored on each line afterwards. A test reaches SimSwapValidateActivity either from the swap
 * screen's buttons or by building it with an intent. After the number is validated, the line
 * decides which screen comes next: the OTP screen, the verify screen (with the SIM type pref set)
 * or the cc screen from the third button. Codes the backend generates, such as the OTP and the
 * transaction id, are read back from the line record so the typed values match what the server
 * expects. Refusals are checked either by the server's dialog text or by an unchanged served
 * count.
 */
package com.velberio.umniah.mvp.simswap;

import static com.velberio.umniah.controller.fragments.extensionOfValidity.ReactivationTest.clickDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.activities.ExtensionOfValidityActivity;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.mvp.simswap.swap.SimSwapActivity;
import com.velberio.umniah.mvp.simswap.swap.SimSwapNewActivity;
import com.velberio.umniah.mvp.simswap.swap.SimSwapccActivity;
import com.velberio.umniah.mvp.simswap.validate.SimSwapValidateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** SIM swap from the swap screen: validate the number, then the OTP, verify or cc path. */
public class SimSwapTest extends BackendTestCase {

    /** The swap screen of the signed-in point of sale, once the privileges have shown the button. */
    private static ExtensionOfValidityActivity swapScreen(int button) throws InterruptedException {
        // Signs in and taps the main screen's SIM swap row, which opens the shared
        // extension-of-validity screen in its swap role.
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_sim_swap).performClick();
        ExtensionOfValidityActivity swap = next(main, ExtensionOfValidityActivity.class);
        // The button stays hidden until it is made visible, so the test polls up to 10000 ms
        // before clicking.
        assertTrue(idleUntil(() -> swap.findViewById(button).getVisibility() == View.VISIBLE, 10000));
        swap.findViewById(button).performClick();
        return swap;
    }

    /** The validation screen as the "switch" button opens it. */
    private static SimSwapValidateActivity validateScreen() throws InterruptedException {
        signIn("0781000001", "1234");
        // SWITCH type with auto_validate false shows the number field, so the test types the
        // number itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimSwapValidateActivity.class)
                .putExtra("type", AppConstants.SWITCH).putExtra("auto_validate", false);
        return Robolectric.buildActivity(SimSwapValidateActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String lineField(String msisdn, String field) {
        return backend.state.find("lines", "msisdn", msisdn).get(field).getAsString();
    }

    /** The SIM swap code sent to 0785000003, as a user types it on a number keypad. */
    private static String otp() {
        // The stored code is parsed and padded to four digits, so a stored 42 is typed as 0042;
        // Locale.ROOT keeps the digits ASCII whatever the default locale is.
        return String.format(Locale.ROOT, "%04d", Integer.parseInt(lineField("0785000003", "otp")));
    }

    /**
     * Saving a number whose line takes the OTP path opens SimSwapActivity; next fails on any other
     * number.
     */
    private static SimSwapActivity otpScreen(SimSwapValidateActivity validate, String msisdn) throws InterruptedException {
        type(validate, R.id.txt_msisdn, msisdn);
        validate.findViewById(R.id.btn_save).performClick();
        return next(validate, SimSwapActivity.class);
    }

    @Test
    public void swapsByTheOtpPath() throws Exception {
        SimSwapValidateActivity validate = next(swapScreen(R.id.button_switch2), SimSwapValidateActivity.class);
        SimSwapActivity swap = otpScreen(validate, "0785000003");
        // On the OTP screen the pincode field takes the OTP, followed by the PUK and the new SIM's
        // serial.
        type(swap, R.id.txt_pincode, otp());
        type(swap, R.id.txt_puk, "33334444");
        type(swap, R.id.txt_new_sim_sn, "89962030000000000103");
        swap.findViewById(R.id.btn_save).performClick();

        assertTrue(idleUntil(() -> latestDialogText().contains("was swapped to the serial 89962030000000000103"), 10000));
        // The backend now records the new serial on the line.
        assertEquals("89962030000000000103", lineField("0785000003", "serial"));
        clickDialogButton(R.id.btn_positive);
        assertTrue(swap.isFinishing());
    }

    @Test
    public void swapsByTheVerifyPathThenOffersTheChangeOfPackage() throws Exception {
        ExtensionOfValidityActivity screen = swapScreen(R.id.button_switch2);
        // Set before the validation screen opens, so the flow sees the SIM type the activation
        // stages would have left.
        AppPrefs.setSimType(screen, AppConstants.DATA_3G); // the line's SIM type, as the activation stages leave it
        SimSwapValidateActivity validate = next(screen, SimSwapValidateActivity.class);
        type(validate, R.id.txt_msisdn, "0785000004");
        validate.findViewById(R.id.btn_save).performClick();
        SimSwapNewActivity swap = next(validate, SimSwapNewActivity.class);

        // On the verify screen the pincode field takes the owner's ID number instead of a code.
        type(swap, R.id.txt_pincode, "9851000004"); // the ID number
        type(swap, R.id.most_called_number, "0785100042");
        swap.findViewById(R.id.pickDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Zero-based month: 10 March 2025 as the activation date.
        picker.updateDate(2025, 2, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(swap, R.id.txt_puk, "44445555");
        type(swap, R.id.new_sim_serial, "89962030000000000104");
        swap.findViewById(R.id.btn_save).performClick();

        assertTrue(idleUntil(() -> latestDialogText().contains("was swapped to the serial 89962030000000000104"), 10000));
        assertEquals("89962030000000000104", lineField("0785000004", "serial"));
        clickDialogButton(R.id.btn_positive);
        // After a verified swap, closing the dialog opens the change of package tab for the same
        // number.
        DetailesActivity changePackage = next(swap, DetailesActivity.class);
        assertEquals(MainFragmentCategories.CHANGE_PACKAGE.getIndex(), changePackage.getIntent().getIntExtra("index", -1));
        assertEquals("0785000004", changePackage.getIntent().getStringExtra("msisdn"));
    }

    @Test
    public void swapsByTheCcPathWithAScannedSerial() throws Exception {
        SimSwapValidateActivity validate = next(swapScreen(R.id.button_switch3), SimSwapValidateActivity.class);
        type(validate, R.id.txt_msisdn, "0785000005");
        validate.findViewById(R.id.btn_save).performClick();
        SimSwapccActivity swap = next(validate, SimSwapccActivity.class);

        swap.findViewById(R.id.capture_image_view).performClick();
        // Answers the scanner's result request as a successful scan returning the serial, without
        // starting a scanner.
        shadowOf(swap).receiveResult(shadowOf(swap).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "89962030000000000101"));
        swap.findViewById(R.id.btn_save).performClick();
        // The negative button of the confirmation dialog confirms the swap.
        clickDialogButton(R.id.btn_negative); // confirm

        assertTrue(idleUntil(() -> latestDialogText().contains("was swapped to the serial 89962030000000000101"), 10000));
        assertEquals("89962030000000000101", lineField("0785000005", "serial"));
    }

    @Test
    public void theActivationStagesValidateTheirNumberAtOnce() throws Exception {
        signIn("0781000001", "1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimSwapValidateActivity.class)
                .putExtra("type", AppConstants.SWITCH).putExtra("msisdn", "0785000004").putExtra("auto_validate", true);
        SimSwapValidateActivity validate = Robolectric.buildActivity(SimSwapValidateActivity.class, intent).setup().get();

        // The input area is hidden because there is nothing to type.
        assertEquals(View.GONE, validate.findViewById(R.id.linear_layout).getVisibility());
        SimSwapNewActivity swap = next(validate, SimSwapNewActivity.class);
        assertEquals("0785000004", ((TextView) swap.findViewById(R.id.txt_msisdn)).getText().toString());
        // The transaction id passed to the swap screen must be the one the backend stored for the
        // line.
        assertEquals(swap.getIntent().getStringExtra("trx_id"), lineField("0785000004", "trxId"));
    }

    @Test
    public void aWrongPukShowsTheServersMessage() throws Exception {
        SimSwapActivity swap = otpScreen(validateScreen(), "0785000003");
        type(swap, R.id.txt_pincode, otp());
        type(swap, R.id.txt_puk, "00000000");
        type(swap, R.id.txt_new_sim_sn, "89962030000000000103");
        swap.findViewById(R.id.btn_save).performClick();

        assertTrue(idleUntil(() -> latestDialogText().contains("The PUK code is not correct"), 10000));
        // A wrong PUK leaves the line's old serial in place.
        assertEquals("89962030000000000013", lineField("0785000003", "serial"));
    }

    @Test
    public void aNumberNotStartingWith078IsRefusedOnScreen() throws Exception {
        SimSwapValidateActivity validate = validateScreen();
        idleNetwork();
        int served = backend.served();
        // A number starting 079 fails the 078 prefix rule before any request is made.
        type(validate, R.id.txt_msisdn, "0795000003");
        validate.findViewById(R.id.btn_save).performClick();

        assertEquals(validate.getString(R.string.toast_required_fill_msisdn_formate), snackbar(validate));
        // Same served count as before the click, so the number never reached the backend.
        assertEquals(served, backend.served());
    }
}
