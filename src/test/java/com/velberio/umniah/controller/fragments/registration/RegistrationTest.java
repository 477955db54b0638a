/*
 * Tests SIM registration. openForm signs in, taps the registration row and the normal registration
 * option, then waits for RegistrationFragment, whose child fragments are the Jordanian and
 * non-Jordanian tabs. Each test fills a tab, attaches photos with Screens.takePhoto and presses
 * activate. The owner object the backend stores on the line is then compared field by field. After
 * registration a dialog offers either activation straight away or sending the contract first, and
 * both paths are checked to end on ActivationFragment.
 */
package com.velberio.umniah.controller.fragments.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.fragments.Screens;
import com.velberio.umniah.controller.fragments.digitalArchiving.SendContractFragment;
import com.velberio.umniah.controller.fragments.simStages.ActivationFragment;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** SIM registration from the main screen row, Jordanian and non-Jordanian, with ID photos. */
public class RegistrationTest extends BackendTestCase {

    private DetailesActivity openForm() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_sim_registration).performClick();
        DetailesActivity detailes = next(main, DetailesActivity.class);
        detailes.findViewById(R.id.registration_normal).performClick();
        // The wait's result is not asserted, so a form that never appears fails at the first tab
        // lookup instead.
        idleUntil(() -> detailes.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof RegistrationFragment, 2000);
        return detailes;
    }

    /**
     * The tabs are children of the fragment in R.id.container. The first fragment of the requested
     * class gives its view, and an AssertionError names the class if none is found.
     */
    private static View tab(DetailesActivity detailes, Class<? extends Fragment> type) {
        Fragment tabs = detailes.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Looked up again on each call because the container's fragment changes as the flow moves on.
     */
    private static Fragment shown(DetailesActivity detailes) {
        return detailes.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * The owner object lives on the line record in the lines store. It stays JSON null until a
     * registration succeeds, as the last test checks.
     */
    private static JsonObject owner(String msisdn) {
        return backend.state.find("lines", "msisdn", msisdn).getAsJsonObject("owner");
    }

    /** Registers the new voice line 0782000001 to a Jordanian customer, with the three photos. */
    private static void registerJordanian(DetailesActivity detailes, View form) throws Exception {
        type(form, R.id.etxt_msisdn, "0782000001");
        // The last five serial digits must match the line;
        // anEmptyNumberIsRefusedOnScreenAndAWrongSerialByTheServer shows the server refusing a
        // mismatch.
        type(form, R.id.etxt_last_5_digit_from_serial_number, "10001");
        type(form, R.id.etxt_national_id, "9861055555");
        takePhotos(detailes, form);
        // Waits for the registration request so the answer dialog is present when the caller reads
        // it.
        form.findViewById(R.id.btn_activate).performClick();
        idleNetwork();
    }

    private static void takePhotos(DetailesActivity detailes, View form) {
        Screens.takePhoto(detailes, form.findViewById(R.id.txt_identity));
        Screens.takePhoto(detailes, form.findViewById(R.id.txt_contract));
        Screens.takePhoto(detailes, form.findViewById(R.id.txt_kit_code));
    }

    @Test
    public void jordanianCustomerIsRegisteredWithPhotosThenTheLineIsValidated() throws Exception {
        DetailesActivity detailes = openForm();
        View form = tab(detailes, JordanianRegistrationFragment.class);
        // On a fresh Jordanian tab the number field is enabled for typing.
        assertTrue(form.findViewById(R.id.etxt_msisdn).isEnabled());
        registerJordanian(detailes, form);

        assertTrue(latestDialogText().contains("The customer is registered on 0782000001"));
        JsonObject owner = owner("0782000001");
        assertTrue(owner.get("jordanian").getAsBoolean());
        // A Jordanian owner gets a single NID document holding the national ID. The photos list
        // names the three pictures in the same order takePhotos takes them.
        assertEquals("[{\"code\":\"NID\",\"number\":\"9861055555\"}]", owner.get("documents").toString());
        assertEquals("[\"identityPhoto\",\"contractPhoto\",\"kitCodePhoto\"]", owner.get("photos").toString());
        assertEquals("registered", backend.state.find("lines", "msisdn", "0782000001").get("state").getAsString());

        // activation follows with the registered number
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleNetwork();
        Fragment shown = detailes.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ActivationFragment);
        // The activation screen shows non-empty text and a visible activation button.
        assertTrue(((TextView) shown.getView().findViewById(R.id.textview_activation)).getText().length() > 0);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.btn_activation).getVisibility());
    }

    @Test
    public void aRegisteredLineWhoseContractIsSentIsActivatedAndOffersItsRecharge() throws Exception {
        DetailesActivity detailes = openForm();
        registerJordanian(detailes, tab(detailes, JordanianRegistrationFragment.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick(); // send the contract
        idleUntil(() -> shown(detailes) instanceof SendContractFragment, 2000);
        // The contract form takes the same three photos as the registration form.
        takePhotos(detailes, shown(detailes).getView());
        shown(detailes).getView().findViewById(R.id.btn_send).performClick();
        idleNetwork();
        // Sending the contract leads straight to ActivationFragment.
        assertTrue(shown(detailes) instanceof ActivationFragment);

        shown(detailes).getView().findViewById(R.id.btn_activation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick(); // activate
        idleNetwork();
        // Activation turns the line active, and the same button then reads as the recharge button.
        assertEquals("active", backend.state.find("lines", "msisdn", "0782000001").get("state").getAsString());
        assertEquals(detailes.getString(R.string.recharge_btn),
                ((TextView) shown(detailes).getView().findViewById(R.id.btn_activation)).getText().toString());
    }

    @Test
    public void nonJordanianCustomerIsRegisteredWithTwoDocuments() throws Exception {
        DetailesActivity detailes = openForm();
        View form = tab(detailes, NonJordanianRegistrationFragment.class);
        type(form, R.id.etxt_msisdn, "0782000001");
        type(form, R.id.etxt_last_5_digit_from_serial_number, "10001");
        type(form, R.id.etxt_first_name, "Sami");
        type(form, R.id.etxt_family_name, "Khalil");
        ((Spinner) form.findViewById(R.id.spinner_nationality)).setSelection(3);
        // The nationality spinner is set at position 3, which is stored as SY below. This short
        // wait lets that change settle before the identity spinners are set.
        idleUntil(() -> false, 100);
        ((Spinner) form.findViewById(R.id.spinner_first_identity_type)).setSelection(1);
        // Identity spinner positions 1 and 2 end up as the PASSPORT and WORK document codes, in
        // that order, as the assertion below shows.
        type(form, R.id.etxt_first_identity_number, "N7654321");
        ((Spinner) form.findViewById(R.id.spinner_second_identity_type)).setSelection(2);
        type(form, R.id.etxt_second_identity_number, "W998877");
        // Only two photos are taken, the first identity and the contract, so the stored list has
        // two names and no kit code photo.
        Screens.takePhoto(detailes, form.findViewById(R.id.txt_identity_first));
        Screens.takePhoto(detailes, form.findViewById(R.id.txt_contract));
        form.findViewById(R.id.btn_activate).performClick();
        idleNetwork();

        assertTrue(latestDialogText().contains("The customer is registered on 0782000001"));
        JsonObject owner = owner("0782000001");
        assertFalse(owner.get("jordanian").getAsBoolean());
        assertEquals("SY", owner.get("nationality").getAsString());
        assertEquals("Khalil", owner.get("familyName").getAsString());
        assertEquals("[{\"code\":\"PASSPORT\",\"number\":\"N7654321\"},{\"code\":\"WORK\",\"number\":\"W998877\"}]",
                owner.get("documents").toString());
        assertEquals("[\"identityPhoto\",\"contractPhoto\"]", owner.get("photos").toString());
    }

    @Test
    public void anEmptyNumberIsRefusedOnScreenAndAWrongSerialByTheServer() throws Exception {
        DetailesActivity detailes = openForm();
        View form = tab(detailes, JordanianRegistrationFragment.class);
        // The number field is left empty while the other fields are filled, so only the
        // empty-number check can fail.
        type(form, R.id.etxt_last_5_digit_from_serial_number, "10001");
        type(form, R.id.etxt_national_id, "9861055555");
        int served = backend.served();
        form.findViewById(R.id.btn_activate).performClick();
        assertTrue(idleUntil(() -> shows(detailes.getWindow().getDecorView(),
                detailes.getString(R.string.toast_required_fill_msisdn)), 2000));
        // The served count is unchanged, so the empty number was refused on the device.
        assertEquals(served, backend.served());

        type(form, R.id.etxt_msisdn, "0782000001");
        // The number is now filled, but 99999 are not the last serial digits of this line.
        type(form, R.id.etxt_last_5_digit_from_serial_number, "99999");
        form.findViewById(R.id.btn_activate).performClick();
        idleNetwork();
        assertTrue(latestDialogText().contains("These are not the last digits of the SIM serial of 0782000001"));
        // The owner stays JSON null, so the refused registration stored nothing.
        assertTrue(backend.state.find("lines", "msisdn", "0782000001").get("owner").isJsonNull());
    }
}
