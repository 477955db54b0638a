/*
 * Tests order requests. requestTypes opens the order screen; a kind button (posters, SIM cards or
 * scratch cards) opens its form, and save sends the order to the backend's ttmOrders store. The
 * status list shows existing orders, and opening one shows its details with a cancel action. Form
 * rows are RecyclerView items that can only be read once laid out, so row polls for each view
 * holder. The store starts with three orders, 7003 among them, and a new order is saved as 7004.
 */
package com.velberio.umniah.controller.fragments.requestType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Order requests from the main screen row: posters, SIM cards and scratch cards, their status and cancel. */
public class OrderRequestTest extends BackendTestCase {

    private static DetailesActivity requestTypes() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_order_request).performClick();
        DetailesActivity screen = next(main, DetailesActivity.class);
        idleNetwork();
        return screen;
    }

    /**
     * Clicks and then waits for any requests the click starts, so the next screen's data is
     * loaded.
     */
    private static void click(DetailesActivity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        idleNetwork();
    }

    /** The view of a list row, once the list has laid it out. */
    private static View row(DetailesActivity screen, int list, int position) throws Exception {
        RecyclerView recycler = (RecyclerView) screen.findViewById(list);
        // A one-element array lets the lambda hand the holder back, because locals captured by a
        // lambda must be effectively final.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // findViewHolderForAdapterPosition gives null until the row is laid out, so it is retried
        // until it succeeds or five seconds pass.
        assertTrue(idleUntil(() -> (holder[0] = recycler.findViewHolderForAdapterPosition(position)) != null, 5000));
        return holder[0].itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Runs only the main looper, not the network; callers that need a server answer call
        // idleNetwork afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject order(long id) {
        // find takes the value as a string, so the numeric id is converted first.
        return backend.state.find("ttmOrders", "id", String.valueOf(id));
    }

    @Test
    public void simCardsOrderedForADealerAreListedAndCancelled() throws Exception {
        DetailesActivity screen = requestTypes();
        // On the SIM card form, dealer spinner position 2 becomes the dealer name stored on the
        // order.
        click(screen, R.id.btn_sim_card);
        ((Spinner) screen.findViewById(R.id.spinner_dealer)).setSelection(2);
        View prepaid = row(screen, R.id.lst_line_type, 0);
        ((TextView) prepaid.findViewById(R.id.purchases_num)).setText("12345678901");
        // Eleven digits were typed and nine were kept, so the quantity field keeps at most nine
        // characters.
        assertEquals("123456789", text(prepaid, R.id.purchases_num));
        ((TextView) prepaid.findViewById(R.id.purchases_num)).setText("");
        // The field was cleared first, so three presses on the plus button give a quantity of 3.
        for (int i = 0; i < 3; i++) {
            prepaid.findViewById(R.id.image_plus).performClick();
        }
        click(screen, R.id.btn_save);

        // The dialog text is passed as the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(latestDialogText(), latestDialogText().contains("Your order number 7004 was received"));
        JsonObject saved = order(7004);
        assertEquals("Capital Dealers", saved.get("dealer").getAsString());
        // statusId 1 is the status the list shows as New; cancelling changes it to 6.
        assertEquals(1, saved.get("statusId").getAsInt());
        JsonArray lines = saved.getAsJsonArray("lines");
        // Only the prepaid row had a quantity, so the order carries a single line.
        assertEquals(1, lines.size());
        assertEquals("Prepaid voice", lines.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(3, lines.get(0).getAsJsonObject().get("orderedQty").getAsInt());

        // Closes the success dialog before going to the status list.
        tap(R.id.btn_positive);
        click(screen, R.id.btn_sim_card);
        click(screen, R.id.btn_request_status);
        // The order just saved is listed first, ahead of the existing ones.
        View newest = row(screen, R.id.lst_orders, 0);
        assertEquals("Capital Dealers", text(newest, R.id.text_dealer_name));
        assertEquals("New", text(newest, R.id.button_status));
        newest.findViewById(R.id.button_status).performClick();
        idleNetwork();
        // After the details load, the first row's ordered quantity ends with ": 3".
        assertTrue(text(row(screen, R.id.lst_orders, 0), R.id.text_ordered_qty).endsWith(": 3"));
        screen.findViewById(R.id.btn_cancel_request).performClick();
        // In the cancel confirmation dialog, btn_negative is the confirming button.
        tap(R.id.btn_negative);
        idleNetwork();

        assertTrue(latestDialogText(), latestDialogText().contains("The order 7004 was cancelled"));
        assertEquals(6, order(7004).get("statusId").getAsInt());
    }

    @Test
    public void postersAreOrderedByTypedQuantityAndShowTheirPictures() throws Exception {
        DetailesActivity screen = requestTypes();
        click(screen, R.id.btn_posters);
        View first = row(screen, R.id.lst_posters, 0);
        // Waits for requests started while the rows are built before the first poster's image is
        // tapped.
        idleNetwork();
        first.findViewById(R.id.image_poster).performClick();
        Dialog pictures = ShadowDialog.getLatestDialog();
        // The first poster has two pictures, each a child of layout_images in the dialog.
        assertEquals(2, ((ViewGroup) pictures.findViewById(R.id.layout_images)).getChildCount());
        pictures.dismiss();

        ((TextView) row(screen, R.id.lst_posters, 1).findViewById(R.id.purchases_num)).setText("4");
        // Only the second poster was given a quantity (4, typed just above), so the saved order
        // has one line named after that poster.
        click(screen, R.id.btn_save);

        JsonObject saved = order(7004);
        assertEquals("poster", saved.get("kind").getAsString());
        JsonObject line = saved.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("Weekend bundles", line.get("name").getAsString());
        assertEquals(4, line.get("orderedQty").getAsInt());
        assertEquals(1, saved.getAsJsonArray("lines").size());
    }

    @Test
    public void aScratchOrderWithNoDealerIsRefusedOnScreen() throws Exception {
        DetailesActivity screen = requestTypes();
        click(screen, R.id.btn_scratch_cards);
        Spinner denominations = row(screen, R.id.lst_scratch, 0).findViewById(R.id.spinner_denom);
        assertEquals(denominations.getItemAtPosition(2) + "\n", reused(denominations, 1, 2));
        int served = backend.served();
        // No dealer was chosen on the scratch form, so save is expected to be refused on the
        // device.
        screen.findViewById(R.id.btn_save).performClick();

        assertTrue(idleUntil(() -> shows(screen.getWindow().getDecorView(), screen.getString(R.string.validation_dealer)), 3000));
        // Polling for 300 ms for a new served request must time out, so no order was sent and the
        // store still holds three orders.
        assertFalse(idleUntil(() -> backend.served() > served, 300));
        assertEquals(3, backend.state.list("ttmOrders").size());
    }

    @Test
    public void removingTheOnlyScratchRowLeavesAnEmptyRowThatIsRefusedOnScreen() throws Exception {
        DetailesActivity screen = requestTypes();
        click(screen, R.id.btn_scratch_cards);
        ((Spinner) screen.findViewById(R.id.spinner_dealer)).setSelection(2);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.lst_scratch);
        // Removing the only row leaves one empty row, as the test name says. The wait lets adapter
        // updates and layout settle so save sees the new row.
        row(screen, R.id.lst_scratch, 0).findViewById(R.id.remove_item).performClick();
        assertTrue(idleUntil(() -> !rows.hasPendingAdapterUpdates() && !rows.isLayoutRequested(), 3000));
        int served = backend.served();
        screen.findViewById(R.id.btn_save).performClick();

        // The empty row fails the scratch card check, with no request sent.
        assertTrue(idleUntil(() -> shows(screen.getWindow().getDecorView(), screen.getString(R.string.validation_scratch_card)), 3000));
        assertFalse(idleUntil(() -> backend.served() > served, 300));
        assertEquals(3, backend.state.list("ttmOrders").size());
    }

    @Test
    public void cancellingAnOrderThatIsNoLongerNewShowsTheServersMessage() throws Exception {
        DetailesActivity screen = requestTypes();
        click(screen, R.id.btn_sim_card);
        click(screen, R.id.btn_request_status);
        View seeded = row(screen, R.id.lst_orders, 0);
        assertEquals("North Distribution", text(seeded, R.id.text_dealer_name));
        seeded.findViewById(R.id.button_status).performClick();
        idleNetwork();
        // the back office approves it while the details are open
        order(7003).addProperty("statusId", 2);
        // Cancel is now sent for an order the store already marks as approved.
        screen.findViewById(R.id.btn_cancel_request).performClick();
        tap(R.id.btn_negative);
        idleNetwork();

        // The server refuses and its own message is shown; statusId keeps the value 2 set during
        // the test.
        assertTrue(latestDialogText(), latestDialogText().contains("لا يمكن إلغاء الطلب إلا وهو جديد"));
        assertEquals(2, order(7003).get("statusId").getAsInt());
    }
}
