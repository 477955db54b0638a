/*
 * Stand-in for the operator's back-office server: CVM services. A line is offered the services of
 * section "cvm" that are not yet in its "services"; buying one opens a passcode transaction (see
 * ProductArea, which also cancels it) that the purchase checks before adding the service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CvmArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/cvm/availablservice/", request -> offered(state, RechargeArea.line(state, "msisdn", request.field("msisdn"))));
        router.post("/cvm/sendpasscode/", request -> sendPasscode(state, request));
        router.post("/cvm/purchaseservice/", request -> purchase(state, request));
    }

    private static JsonArray offered(State state, JsonObject line) {
        JsonArray offered = new JsonArray();
        for (JsonElement service : state.section("cvm").getAsJsonArray("services")) {
            if (!ProductArea.list(line, "services").contains(service.getAsJsonObject().get("serviceCode"))) {
                offered.add(service.deepCopy());
            }
        }
        return offered;
    }

    private static Object sendPasscode(State state, Request request) {
        JsonObject line = RechargeArea.line(state, "msisdn", request.field("msisdn"));
        JsonElement selected = request.json().get("selectedService");
        String code = selected != null && selected.isJsonObject() && selected.getAsJsonObject().has("serviceCode")
                ? selected.getAsJsonObject().get("serviceCode").getAsString() : "";
        for (JsonElement service : offered(state, line)) {
            if (service.getAsJsonObject().get("serviceCode").getAsString().equals(code)) {
                JsonObject trx = ProductArea.open(state, line, "cvm");
                trx.addProperty("serviceCode", code);
                trx.addProperty("posId", request.field("loggedUser"));
                return ProductArea.trxAnswer(trx);
            }
        }
        throw new BackendError("الخدمة غير متاحة لهذا الخط", "This service is not offered to the line: " + code);
    }

    private static Object purchase(State state, Request request) {
        JsonObject trx = ProductArea.transaction(state, request.field("trxId"), "cvm", request.field("passcode"));
        JsonObject line = RechargeArea.line(state, "msisdn", trx.get("msisdn").getAsString());
        trx.addProperty("status", "done");
        ProductArea.list(line, "services").add(trx.get("serviceCode"));
        return "The service " + trx.get("serviceCode").getAsString() + " was added to the line " + line.get("msisdn").getAsString();
    }
}
