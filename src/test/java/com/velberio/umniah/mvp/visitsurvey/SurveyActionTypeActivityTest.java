/*
 * Drives a salesman's visit: it signs in as the second user, allows location and a located device,
 * checks in at a shop by number or barcode, and inspects the KPI fragment the check-in opens. The
 * visit screen is a DetailesActivity whose container fragment holds a KpiFragment, which in turn
 * holds the KPI list fragments; child finds each by type in a fragment manager. The backend's
 * visit and point-of-sale records confirm what was sent, and one test destroys the screen while a
 * request is still pending to show nothing is started afterwards. The geocoder shadow from
 * StockAllocationActivityTest stands in for location lookups throughout.
 */
package com.velberio.umniah.mvp.visitsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.activities.StockAllocationActivityTest;
import com.velberio.umniah.model.survey.kpi.KpiResponse;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.mvp.visitsurvey.kpi.KpiFragment;
import com.velberio.umniah.mvp.visitsurvey.kpi.kpisalesdetails.KpiSalesDetailsActivity;
import com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbyline.KpiSimByLineFragment;
import com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbypackage.KpiSimByPackageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A salesman's visit: check in at a shop, its KPI rows, their details, the shop's new name. */
@Config(shadows = StockAllocationActivityTest.AbdaliGeocoder.class)
public class SurveyActionTypeActivityTest extends BackendTestCase {

    /**
     * Location must be allowed before the survey row is tapped, and the device located once the
     * visits screen exists.
     */
    private SurveyActionTypeActivity open() throws Exception {
        MainActivity main = signIn("0781000002", "5678");
        StockAllocationActivityTest.allowLocation();
        main.findViewById(R.id.fragment_main_survey).performClick();
        SurveyActionTypeActivity visits = next(main, SurveyActionTypeActivity.class);
        StockAllocationActivityTest.locateDevice(visits);
        idleNetwork();
        // The daily allocation total must start at 0 for this user.
        assertEquals("0", ((TextView) visits.findViewById(R.id.forTotalDailyAllocation)).getText().toString());
        return visits;
    }

    private MsisdnActivity byNumber(String number) throws Exception {
        SurveyActionTypeActivity visits = open();
        visits.findViewById(R.id.btn_scan_by_msisdn).performClick();
        MsisdnActivity screen = next(visits, MsisdnActivity.class);
        // The number screen needs its own located device before accepting a number.
        StockAllocationActivityTest.locateDevice(screen);
        ((EditText) screen.findViewById(R.id.txt_msisdn)).setText(number);
        screen.findViewById(R.id.btn_accept).performClick();
        return screen;
    }

    /**
     * Returns the first fragment of the given type; none found fails the test with its class name.
     */
    private static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static KpiFragment kpi(Activity from) throws Exception {
        DetailesActivity details = next(from, DetailesActivity.class);
        // The container fragment holds the visit, and the KPI fragment is one of its children.
        Fragment visit = details.getSupportFragmentManager().findFragmentById(R.id.container);
        KpiFragment kpi = child(visit.getChildFragmentManager(), KpiFragment.class);
        TextView name = kpi.getView().findViewById(R.id.subDealerName);
        // The dealer name fills in once the KPI data arrives, so a non-empty name shows the screen
        // has loaded.
        assertTrue(idleUntil(() -> name.getText().length() > 0, 10000));
        return kpi;
    }

    @Test
    public void checksInByNumberShowsTheKpisAndRenamesTheShop() throws Exception {
        KpiFragment kpi = kpi(byNumber("0784000001"));
        assertEquals("Rainbow Mobiles", ((TextView) kpi.getView().findViewById(R.id.subDealerName)).getText().toString());
        // Index 1 because one visit record already exists before the check-in, as the refusal
        // test's count of 1 shows.
        JsonObject visit = backend.state.list("visits").get(1).getAsJsonObject();
        // Kind, shop, user and city are joined so one assertion checks the whole visit record.
        assertEquals("kpi 4001 2001 Amman", visit.get("kind").getAsString() + " " + visit.get("posId").getAsString()
                + " " + visit.get("user").getAsString() + " " + visit.get("city").getAsString());

        // Lets the KPI list requests finish before reading their rows.
        idleNetwork();
        ListView rows = child(kpi.getChildFragmentManager(), KpiSimByLineFragment.class).getView().findViewById(R.id.list);
        KpiResponse prepaid = (KpiResponse) rows.getAdapter().getItem(0);
        // The first by-line row is Prepaid with daily 3, monthly 5 and quarterly 6.
        assertEquals("Prepaid 3 5 6", prepaid.getGroupedName() + " " + prepaid.getDaily() + " " + prepaid.getMonthly() + " " + prepaid.getQuartly());
        assertEquals(2, rows.getAdapter().getCount());
        // Tapping a row opens its sales details, which list two entries and show a total ending in
        // 6.
        rows.performItemClick(null, 0, 0);
        KpiSalesDetailsActivity sales = next(kpi.getActivity(), KpiSalesDetailsActivity.class);
        assertTrue(((TextView) sales.findViewById(R.id.item_total)).getText().toString().endsWith(" 6"));
        assertEquals(2, ((ListView) sales.findViewById(R.id.list)).getAdapter().getCount());

        ((EditText) kpi.getView().findViewById(R.id.subDealerName)).setText("Rainbow Mobiles Abdali");
        kpi.getView().findViewById(R.id.btn_save).performClick();
        // Polls for up to 10000 ms for the server's confirmation toast, then checks the stored
        // corporate name.
        assertTrue(idleUntil(() -> "The name was changed to Rainbow Mobiles Abdali".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("Rainbow Mobiles Abdali", backend.state.find("pointsOfSale", "posId", "4001").get("corporateName").getAsString());
    }

    @Test
    public void leavingTheVisitWhileASalesDetailLoadsIsNoCrash() throws Exception {
        MsisdnActivity from = byNumber("0784000001");
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 10000));
        // Built by hand from the started intent so the test controls the activity's lifecycle and
        // can destroy it.
        ActivityController<DetailesActivity> screen = Robolectric.buildActivity(DetailesActivity.class, started[0]).setup();
        Fragment visit = screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        KpiFragment kpi = child(visit.getChildFragmentManager(), KpiFragment.class);
        idleNetwork();
        ListView rows = child(kpi.getChildFragmentManager(), KpiSimByPackageFragment.class).getView().findViewById(R.id.list);
        // Tapping a by-package row starts loading its sales detail; the screen is destroyed before
        // that request finishes.
        rows.performItemClick(null, 0, 0);
        screen.pause().stop().destroy();
        // Lets the pending response arrive after destruction; no details screen may be started
        // from it.
        idleNetwork();
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void checksInByBarcode() throws Exception {
        SurveyActionTypeActivity visits = open();
        visits.findViewById(R.id.btn_scan_by_barcode).performClick();
        Intent scan = shadowOf(visits).getNextStartedActivity();
        // Returns a scan result as the scanner would, naming the shop to check in at.
        shadowOf(visits).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "POS4002"));

        KpiFragment kpi = kpi(visits);
        assertEquals("Rainbow Market", ((TextView) kpi.getView().findViewById(R.id.subDealerName)).getText().toString());
        assertEquals("4002", backend.state.list("visits").get(1).getAsJsonObject().get("posId").getAsString());
    }

    @Test
    public void refusesAShortNumberOnScreenAndAnUnknownShopFromTheServer() throws Exception {
        MsisdnActivity screen = byNumber("07840");
        // A five-digit number is refused on screen, and no visit is recorded.
        assertEquals(screen.getString(R.string.toast_required_fill_mobile_length), snackbar(screen));
        idleNetwork();
        assertEquals(1, backend.state.list("visits").size());

        ((EditText) screen.findViewById(R.id.txt_msisdn)).setText("0784009999");
        screen.findViewById(R.id.btn_accept).performClick();
        // An unknown shop is refused by the server with its message, and again no visit is
        // recorded.
        assertTrue(idleUntil(() -> latestDialogText().contains("لا توجد نقطة بيع بهذا الرقم"), 10000));
        assertEquals(1, backend.state.list("visits").size());
    }
}
