/*
 * Exercises stock allocation as 0781000002. The main-screen row opens StockAllocationActivity,
 * where a name search lists points of sale; picking one with a GPS fix in place checks in and
 * opens AllocationActivity. There serial ranges are typed into list rows, checked on screen,
 * summarised in a dialog and confirmed to the server. The Geocoder shadow and the location helpers
 * give the check-in a fixed place, so the server's allocation records carry a known city. Results
 * are read from the server's allocations list and from the daily visit counter on a reopened stock
 * screen.
 */
package com.velberio.umniah.controller.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Stock allocation from the main screen row: search, check-in, serial ranges, summary, confirm. */
@Config(shadows = StockAllocationActivityTest.AbdaliGeocoder.class)
public class StockAllocationActivityTest extends BackendTestCase {

    /** The geocoder of the test host: every point is in Abdali, Amman. */
    @Implements(Geocoder.class)
    public static class AbdaliGeocoder {
        /**
         * Every call returns the same single address, whatever the coordinates or maxResults, so
         * the check-in's city is always Amman.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAdminArea("Amman");
            address.setFeatureName("Abdali");
            return Collections.singletonList(address);
        }
    }

    /** Grants the location permission, before a screen asks for it. */
    public static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Gives the screen's GPS provider a fix at 31.9632,35.9106. */
    public static void locateDevice(Activity screen) {
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and gives it a last known fix stamped with the current time, so the screen
        // can read a recent position without live updates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.9632);
        fix.setLongitude(35.9106);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }


    /**
     * The permission is granted before the row is clicked, and the network wait lets the screen's
     * startup requests finish.
     */
    private StockAllocationActivity openStock(MainActivity main) throws Exception {
        allowLocation();
        main.findViewById(R.id.fragment_main_sim_tracking).performClick();
        StockAllocationActivity stock = next(main, StockAllocationActivity.class);
        idleNetwork();
        return stock;
    }

    /**
     * Kept so the first test can reopen the stock screen from the same main screen after
     * allocating.
     */
    private MainActivity main;

    private AllocationActivity checkInAt(String name) throws Exception {
        main = signIn("0781000002", "5678");
        StockAllocationActivity stock = openStock(main);
        // The seed has no visit today for this user, so the daily counter starts at 0.
        assertEquals("0", ((TextView) stock.findViewById(R.id.forTotalDailyAllocation)).getText().toString());
        stock.findViewById(R.id.searchByName).performClick();
        ((EditText) stock.findViewById(R.id.seatch_txt)).setText(name);
        stock.findViewById(R.id.search_linear_layout).performClick();
        ListView list = stock.findViewById(R.id.searchByNamelistView);
        // The name search is answered asynchronously; this waits until the adapter exists and has
        // at least one row.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        // The fix is set before the row click, which checks in at the device's location.
        locateDevice(stock);
        list.performItemClick(null, 0, 0);
        return next(stock, AllocationActivity.class);
    }

    private static void typeRange(AllocationActivity allocation, int row, String from, String to) {
        ListView list = allocation.findViewById(R.id.lst_inbox);
        // Lays out the list's rows so getChildAt(row) returns a real row view, including rows the
        // fab has just added.
        shadowOf(list).populateItems();
        ((EditText) list.getChildAt(row).findViewById(R.id.start_serial)).setText(from);
        ((EditText) list.getChildAt(row).findViewById(R.id.end_serial)).setText(to);
    }

    @Test
    public void allocatesTwoRangesToAShopFoundByName() throws Exception {
        AllocationActivity allocation = checkInAt("rainbow");
        // The first range, 1000 to 1009, holds 10 cards; the fab then adds a second row for 2000
        // to 2004, which holds 5.
        typeRange(allocation, 0, "8996204000000001000", "8996204000000001009");
        allocation.findViewById(R.id.fab).performClick();
        typeRange(allocation, 1, "8996204000000002000", "8996204000000002004");
        allocation.findViewById(R.id.btn_save).performClick();

        assertTrue(idleUntil(() -> latestDialogText().contains("Data SIM"), 10000));
        assertTrue(latestDialogText().contains("Rainbow Mobiles"));
        ListView ranges = ShadowDialog.getLatestDialog().findViewById(R.id.lst_inbox);
        // Builds the row for position 2 from the recycled view of position 1, so every field must
        // be rewritten: start, end and the count 5 (2004 - 2000 + 1).
        assertTrue(reused(ranges, 1, 2).startsWith("8996204000000002000\n8996204000000002004\n5\n"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        // 15 cards = 10 from the first range + 5 from the second.
        assertTrue(idleUntil(() -> latestDialogText().contains("15 SIM cards were allocated to Rainbow Mobiles"), 10000));

        // The seed holds one allocation and each confirmed range adds one, giving three; index 1
        // is the first new record.
        JsonObject added = backend.state.list("allocations").get(1).getAsJsonObject();
        assertEquals("4001", added.get("dealerId").getAsString());
        assertEquals("2001", added.get("posId").getAsString());
        assertEquals("Amman", added.get("city").getAsString());
        assertEquals(3, backend.state.list("allocations").size());
        // After the check-in the reopened screen counts one visit today.
        TextView visits = openStock(main).findViewById(R.id.forTotalDailyAllocation);
        assertEquals("1", visits.getText().toString());
    }

    @Test
    public void refusesReversedAndOverlappingRangesOnScreenAndAllocatedOnesFromTheServer() throws Exception {
        AllocationActivity allocation = checkInAt("desert");
        idleNetwork();
        // Taken after the network is quiet, so an unchanged count later proves the on-screen
        // checks sent no request.
        int served = backend.served();
        // A reversed range, with start above end, fails the first on-screen condition.
        typeRange(allocation, 0, "8996204000000001009", "8996204000000001000");
        allocation.findViewById(R.id.btn_save).performClick();
        assertTrue(snackbar(allocation).startsWith(allocation.getString(R.string.toast_allocate_validation_condition1)));

        typeRange(allocation, 0, "8996204000000001000", "8996204000000001009");
        allocation.findViewById(R.id.fab).performClick();
        // 1005 to 1020 overlaps 1000 to 1009 on 1005 to 1009, which fails the overlap condition.
        typeRange(allocation, 1, "8996204000000001005", "8996204000000001020");
        allocation.findViewById(R.id.btn_save).performClick();
        assertTrue(snackbar(allocation).startsWith(allocation.getString(R.string.toast_allocate_validation_condition3)));
        assertEquals(served, backend.served());

        // This range overlaps no other row, so it passes the screen; the server then reports it as
        // already allocated.
        typeRange(allocation, 1, "8996204000000001950", "8996204000000001960");
        allocation.findViewById(R.id.btn_save).performClick();
        assertTrue(idleUntil(() -> latestDialogText().contains("Desert Kiosk"), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertTrue(idleUntil(() -> latestDialogText().contains("الأرقام 8996204000000001950 - 8996204000000001960 موزعة من قبل"), 10000));
        // The refused confirmation adds nothing, so only the seeded allocation remains.
        assertEquals(1, backend.state.list("allocations").size());
    }

    @Test
    public void refusesAShortNumberSearch() throws Exception {
        StockAllocationActivity stock = openStock(signIn("0781000002", "5678"));
        int served = backend.served();
        ((EditText) stock.findViewById(R.id.seatch_txt)).setText("07840");
        stock.findViewById(R.id.search_linear_layout).performClick();

        assertEquals(stock.getString(R.string.toast_required_mobile_number_validation), snackbar(stock));
        idleNetwork();
        assertEquals(served, backend.served());
    }
}
