/*
 * Exercises the store screen opened from the main screen as 0781000001. The category tree is
 * walked by clicking nodes found by their label, a product is picked from the category's list, and
 * subscribe or unsubscribe makes the server open a passcode transaction behind a passcode dialog.
 * The tests play the customer by reading the generated passcode from backend.state and check the
 * line's subscriptions on the server. Input refused on screen shows its message in a dialog and
 * must create no transaction.
 */
package com.velberio.umniah.controller.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.view.customcontrols.PassCodeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The store: category tree, a category's products, subscribe or unsubscribe a line with a passcode. */
public class StoreFragmentTest extends BackendTestCase {

    /** Opens the store from the main screen row, then the category and the product at this position. */
    private DetailesActivity pick(String category, int product) throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_store).performClick();
        DetailesActivity store = next(main, DetailesActivity.class);
        // Waits for the tree to load before looking for the top node and then the category under
        // it.
        idleNetwork();
        click(find(store.findViewById(R.id.category_linear_layout), "منتجات"));
        click(find(store.findViewById(R.id.category_linear_layout), category));
        // The category's products arrive from the server; this wait fills the product list before
        // a row is picked.
        idleNetwork();
        // A negative position leaves nothing selected, which the no-product test relies on.
        if (product >= 0) {
            shadowOf((ListView) store.findViewById(R.id.lst_item)).performItemClick(product);
        }
        return store;
    }

    /** Types the number, clicks subscribe or unsubscribe and gives the passcode dialog that opens. */
    private static PassCodeDialog ask(DetailesActivity store, String number, int button) throws Exception {
        ((EditText) store.findViewById(R.id.store_mobile_number)).setText(number);
        store.findViewById(button).performClick();
        idleNetwork();
        return (PassCodeDialog) ShadowDialog.getLatestDialog();
    }

    private static void enter(PassCodeDialog dialog, String passcode) throws Exception {
        dialog.getPassCodeEditText().setText(passcode);
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        idleNetwork();
    }

    @Test
    public void subscribesALineToAProductOfTheOpenedCategory() throws Exception {
        DetailesActivity store = pick("حزم الإنترنت", 0);
        ListView items = store.findViewById(R.id.lst_item);
        // The seed puts two products in this category; row 0 shows price 3.5 and commission 0.35.
        assertEquals(2, items.getAdapter().getCount());
        View row = items.getAdapter().getView(0, null, items);
        assertEquals("3.5", ((TextView) row.findViewById(R.id.item_price)).getText().toString());
        assertEquals("0.35", ((TextView) row.findViewById(R.id.item_commission)).getText().toString());
        assertEquals("أسبوعي 5 جيجا", ((TextView) store.findViewById(R.id.store_item_name)).getText().toString());

        // Entering the server's passcode subscribes the line to product 3101 and empties the
        // number field.
        enter(ask(store, "0783000001", R.id.store_item_subscribe), transaction().get("passcode").getAsString());

        assertEquals("[3101]", line("0783000001").getAsJsonArray("subscriptions").toString());
        assertEquals("", ((TextView) store.findViewById(R.id.store_mobile_number)).getText().toString());
    }

    @Test
    public void unsubscribesOnlyWithTheRightPasscode() throws Exception {
        // Position 1 is product 3102, to which 0783000002 is already subscribed.
        DetailesActivity store = pick("حزم الإنترنت", 1);
        PassCodeDialog dialog = ask(store, "0783000002", R.id.store_item_unsubscribe);
        String passcode = transaction().get("passcode").getAsString();

        // Always differs from the real code: 111111 when the passcode is 000000, otherwise 000000.
        enter(dialog, passcode.equals("000000") ? "111111" : "000000");
        assertTrue(latestDialogText().contains("رمز التحقق غير صحيح"));
        // The wrong code leaves the subscription in place and the dialog open, so the same dialog
        // takes the right code next.
        assertEquals("[3102]", line("0783000002").getAsJsonArray("subscriptions").toString());

        enter(dialog, passcode);
        assertEquals("[]", line("0783000002").getAsJsonArray("subscriptions").toString());
    }

    @Test
    public void noProductChosenAndANumberNotStartingWith078AreRefusedOnScreen() throws Exception {
        DetailesActivity store = pick("حزم الإنترنت", -1);
        ((EditText) store.findViewById(R.id.store_mobile_number)).setText("0783000001");
        store.findViewById(R.id.store_item_subscribe).performClick();
        // With no product picked, subscribe shows the select-product message in a dialog instead
        // of asking the server.
        assertTrue(latestDialogText().contains(store.getString(R.string.fill_select_product_name)));

        shadowOf((ListView) store.findViewById(R.id.lst_item)).performItemClick(0);
        ((EditText) store.findViewById(R.id.store_mobile_number)).setText("0793000001");
        store.findViewById(R.id.store_item_subscribe).performClick();
        assertTrue(latestDialogText().contains(store.getString(R.string.req_enter_mobile_formate)));
        idleNetwork();
        // Neither refused attempt reached the server's passcode creation.
        assertEquals(0, backend.state.list("passcodeTransactions").size());
    }

    private static JsonObject transaction() {
        return backend.state.list("passcodeTransactions").get(0).getAsJsonObject();
    }

    private static JsonObject line(String msisdn) {
        return backend.state.find("lines", "msisdn", msisdn);
    }

    /**
     * Depth-first search for the first TextView whose text equals this one exactly; null when none
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the tree node that shows this view. */
    private static void click(View view) throws Exception {
        // The label itself may have no listener, so this climbs to the nearest ancestor that has
        // one; the label must sit under such a node.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The condition is never true, so this idles the main looper for about 300 ms to let the
        // tree expand.
        idleUntil(() -> false, 300);
    }
}
