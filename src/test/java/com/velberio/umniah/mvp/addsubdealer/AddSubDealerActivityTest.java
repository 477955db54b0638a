/*
 * Tests adding a sub-dealer from the main screen. open() signs in, allows location through the
 * StockAllocationActivityTest helpers, opens the row and gives the device a location, and the
 * geocoder shadow named in @Config supplies the area. fill() types the name, number and
 * description, picks a shop type and presses save, so each call is one attempt that ends in either
 * a snackbar refusal or a confirmation dialog. On success the test checks both the
 * AllocationActivity that opens and the pointsOfSale record the backend stores.
 */
package com.velberio.umniah.mvp.addsubdealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.AllocationActivity;
import com.velberio.umniah.controller.activities.StockAllocationActivityTest;
import com.velberio.umniah.controller.server.model.SearchResponse;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Adding a sub-dealer from the main screen row, then allocating to it. */
@Config(shadows = StockAllocationActivityTest.AbdaliGeocoder.class)
public class AddSubDealerActivityTest extends BackendTestCase {

    private AddSubDealerActivity open() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        // Location is allowed before the row is opened, and the device is located only once the
        // screen exists.
        StockAllocationActivityTest.allowLocation();
        main.findViewById(R.id.fragment_main_add_sub_dealer).performClick();
        AddSubDealerActivity screen = next(main, AddSubDealerActivity.class);
        StockAllocationActivityTest.locateDevice(screen);
        return screen;
    }

    private static void fill(AddSubDealerActivity screen, String name, String number, int shopType) {
        ((EditText) screen.findViewById(R.id.txt_name)).setText(name);
        ((EditText) screen.findViewById(R.id.txt_msisdn)).setText(number);
        ((EditText) screen.findViewById(R.id.txt_desc)).setText("Near the mosque");
        ((Spinner) screen.findViewById(R.id.spinner_shopType)).setSelection(shopType);
        screen.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void addsASubDealerAndOpensItsAllocation() throws Exception {
        AddSubDealerActivity screen = open();
        fill(screen, "Olive Phones", "0784000010", 1);
        // The dialog shown on save contains "Amman"; pressing its btn_negative lets the addition
        // go on to the server.
        assertTrue(latestDialogText().contains("Amman"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();

        AllocationActivity allocation = next(screen, AllocationActivity.class);
        // Exactly one CustomAlertDialog is shown during the whole test, so reaching the allocation
        // raises no second one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomAlertDialog).count());
        // The new dealer reaches the allocation as a SearchResponse in the "search" extra, with
        // the posId the backend gave it.
        SearchResponse dealer = (SearchResponse) allocation.getIntent().getSerializableExtra("search");
        assertEquals("4004", dealer.getPosId());
        assertEquals("Olive Phones", dealer.getCorporateName());
        JsonObject added = backend.state.find("pointsOfSale", "posId", "4004");
        assertEquals("0784000010", added.get("mobileNumber").getAsString());
        assertEquals(1, added.get("shopType").getAsInt());
        // The location is stored as "latitude,longitude" from locateDevice, and the area comes
        // from the geocoder shadow.
        assertEquals("31.9632,35.9106", added.get("location").getAsString());
        assertEquals("Abdali", added.get("area").getAsString());
        assertEquals("1001", added.get("loggedUserId").getAsString());
    }

    @Test
    public void refusesMissingDetailsOnScreenAndATakenNumberFromTheServer() throws Exception {
        AddSubDealerActivity screen = open();
        // Lets the requests made while opening finish first, so the baseline below counts only
        // what the refused saves could add.
        idleNetwork();
        int served = backend.served();
        fill(screen, "", "0784000010", 1);
        assertEquals(screen.getString(R.string.toast_required_sub_dealer_name), snackbar(screen));
        // "078400" has only six digits, so the length check refuses it.
        fill(screen, "Olive Phones", "078400", 1);
        assertEquals(screen.getString(R.string.toast_required_fill_mobile_length), snackbar(screen));
        // Position 0 of the shop-type spinner counts as no type chosen.
        fill(screen, "Olive Phones", "0784000010", 0);
        assertEquals(screen.getString(R.string.toast_required_shop_type), snackbar(screen));
        idleNetwork();
        // An unchanged count shows all three refusals happened on the screen.
        assertEquals(served, backend.served());

        // 0784000002 already belongs to a point of sale, so the server refuses it with its Arabic
        // message and the records stay at four.
        fill(screen, "Olive Phones", "0784000002", 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertTrue(idleUntil(() -> latestDialogText().contains("الرقم 0784000002 مسجل لنقطة بيع أخرى"), 10000));
        assertEquals(4, backend.state.list("pointsOfSale").size());
    }
}
