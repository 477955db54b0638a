/*
 * Stand-in for the operator's back-office server: reactivation of disabled lines. A Jordanian
 * owner's disabled lines are found by national ID ("idNo") and line type ("dataType"); a
 * non-Jordanian owner is first found by document number and nationality, then the lines by the
 * owner's "customerId". Reactivation puts the line on a free serial of the stock and makes it
 * active, kept for the reports of the sub-dealer whose number the request gives. Answers carry
 * ERROR_CODE ("0" on success) and ERROR_DESC, as the screens read them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SwapDisabledArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/swapdisabled/getnonjocustomers/", request -> customers(state, request));
        router.post("/swapdisabled/getdisabledlines/", request -> disabledLines(state, request));
        router.post("/swapdisabled/postreactivateline", request -> reactivate(state, request));
    }

    private static JsonObject answer(String code, String description, String trxId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ERROR_CODE", code);
        answer.addProperty("ERROR_DESC", description);
        answer.addProperty("TRX_ID", trxId);
        return answer;
    }

    private static Object customers(State state, Request request) {
        JsonArray customers = new JsonArray();
        for (JsonElement element : state.list("lines")) {
            JsonObject line = element.getAsJsonObject();
            String customerId = SimSwapArea.text(line, "customerId");
            if (!customerId.isEmpty() && SimSwapArea.text(line, "idNo").equals(request.field("ID_NO"))
                    && SimSwapArea.text(line, "nationality").equals(request.field("NATIONALITY"))) {
                JsonObject customer = new JsonObject();
                customer.addProperty("CUSTOMER_ID", customerId);
                customer.addProperty("CUSTOMER_NAME", SimSwapArea.text(line, "owner"));
                if (!customers.contains(customer)) {
                    customers.add(customer);
                }
            }
        }
        if (customers.size() == 0) {
            return answer("1", "No customer has this document number and nationality", null);
        }
        JsonObject answer = answer("0", "", SimSwapArea.trxId());
        answer.add("CUSTOMERS", customers);
        return answer;
    }

    private static Object disabledLines(State state, Request request) {
        String customerId = request.field("CUSTOMER_ID");
        String trxId = SimSwapArea.trxId();
        JsonArray lines = new JsonArray();
        for (JsonElement element : state.list("lines")) {
            JsonObject line = element.getAsJsonObject();
            boolean owner = customerId.isEmpty()
                    ? SimSwapArea.text(line, "customerId").isEmpty() && SimSwapArea.text(line, "idNo").equals(request.field("ID_NO"))
                    : SimSwapArea.text(line, "customerId").equals(customerId);
            if (owner && "disabled".equals(SimSwapArea.text(line, "state"))
                    && SimSwapArea.text(line, "dataType").equals(request.field("DATA_FLAG"))) {
                line.addProperty("trxId", trxId);
                JsonObject found = new JsonObject();
                found.addProperty("MSISDN", SimSwapArea.text(line, "msisdn"));
                found.addProperty("PACKAGE_NAME", SimSwapArea.text(line, "package"));
                lines.add(found);
            }
        }
        if (lines.size() == 0) {
            return answer("1", "The customer has no disabled line of this type", null);
        }
        JsonObject answer = answer("0", "", trxId);
        answer.add("DISABLED_LINES", lines);
        return answer;
    }

    private static Object reactivate(State state, Request request) {
        JsonObject line = ActivationArea.line(state, request.field("MSISDN"));
        if (line == null || !"disabled".equals(SimSwapArea.text(line, "state"))) {
            return answer("1", "The number " + request.field("MSISDN") + " is not a disabled line", null);
        }
        if (!SimSwapArea.text(line, "trxId").equals(request.field("TRX_ID"))) {
            return answer("2", "The transaction is not valid; search for the lines again", null);
        }
        String serial = request.field("NEW_SIM_SN");
        String refusal = SimSwapArea.serialRefusal(state, serial);
        if (!refusal.isEmpty()) {
            return answer("3", refusal, null);
        }
        SimSwapArea.moveToSerial(state, line, serial);
        line.addProperty("state", "active");
        line.addProperty("trxId", SimSwapArea.trxId());
        JsonObject dealer = state.find("users", "mobileNumber", request.field("SUBDEALER_MSISDN"));
        ReportArea.record(state, dealer == null ? "" : SimSwapArea.text(dealer, "posId"), "Reactivation",
                SimSwapArea.text(line, "msisdn"));
        return answer("0", "The line " + request.field("MSISDN") + " is active again on the SIM serial " + serial,
                SimSwapArea.text(line, "trxId"));
    }
}
