/*
 * Stand-in for the operator's back-office server: the recharging tab. Validation finds a line of
 * the State's "lines" by number or kit code and opens a recharge transaction; a pretub recharge
 * adds a denomination of the chosen balance type to the line's balance, a scratch recharge uses a card of
 * section "recharge" once (each recharge is kept for the reports, under the point of sale that
 * validated the line); the subscriber info answers the stored balances.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Locale;

public class RechargeArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/recharge/validate/", request -> validate(state, line(state, "msisdn", request.field("msisdn")),
                request.field("loggedUserId")));
        router.post("/recharge/validate-by-kitcode", request -> validate(state, line(state, "kitCode", request.field("kitCode")),
                request.field("posId")));
        router.post("/lookup/getdenomination", request -> denominations(state, request));
        router.post("/recharge/recharge-pretub", request -> pretub(state, request));
        router.post("/recharge/recharge-scratch", request -> scratch(state, request));
        router.post("/subscriber/getMsisdnInfo", request -> info(state, request));
    }

    /** The line whose field has this value ("962..." numbers read as "0..."); refused when there is none. */
    static JsonObject line(State state, String field, String value) {
        JsonObject line = field.equals("msisdn") ? ActivationArea.line(state, value) : state.find("lines", field, value);
        if (line == null) {
            throw new BackendError("الخط غير موجود", "No such line: " + value);
        }
        return line;
    }

    private static Object validate(State state, JsonObject line, String posId) {
        JsonArray transactions = state.list("rechargeTransactions");
        JsonObject trx = new JsonObject();
        trx.addProperty("trxId", String.format(Locale.ROOT, "31%04d", transactions.size() + 1));
        trx.addProperty("msisdn", line.get("msisdn").getAsString());
        trx.addProperty("posId", posId);
        transactions.add(trx);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.add("trxId", trx.get("trxId"));
        answer.add("msisdn", line.get("msisdn"));
        answer.add("simType", line.get("simType"));
        answer.add("packageName", line.get("packageName"));
        return answer;
    }

    static JsonArray amounts(State state, String type) {
        JsonArray amounts = state.section("recharge").getAsJsonObject("denominations").getAsJsonArray(type);
        if (amounts == null) {
            throw new BackendError("نوع الرصيد غير معروف", "Unknown balance type: " + type);
        }
        return amounts;
    }

    /** The amounts offered for a recharge type (section "recharge", "denominations"), whoever the billing number is. */
    private static Object denominations(State state, Request request) {
        JsonArray answer = new JsonArray();
        for (JsonElement amount : amounts(state, request.field("rechargeType"))) {
            JsonObject denomination = new JsonObject();
            denomination.add("operand", amount);
            denomination.add("total", amount);
            answer.add(denomination);
        }
        return answer;
    }

    /** The line of an open recharge transaction. */
    private static JsonObject transactionLine(State state, String trxId) {
        JsonObject trx = state.find("rechargeTransactions", "trxId", trxId);
        if (trx == null) {
            throw new BackendError("المعاملة غير موجودة", "No such transaction: " + trxId);
        }
        return line(state, "msisdn", trx.get("msisdn").getAsString());
    }

    /** A balance of the line (0 when its data gives none). */
    private static BigDecimal balance(JsonObject line, String name) {
        return line.has(name) ? line.get(name).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static String add(State state, Request request, JsonObject line, String amount) {
        BigDecimal sum = balance(line, "balance").add(new BigDecimal(amount));
        line.addProperty("balance", sum);
        JsonObject trx = state.find("rechargeTransactions", "trxId", request.field("trxId"));
        ReportArea.record(state, trx.get("posId").getAsString(), "Recharge", line.get("msisdn").getAsString());
        return "The line " + line.get("msisdn").getAsString() + " was recharged with " + amount
                + " JOD. Balance: " + sum.toPlainString() + " JOD";
    }

    private static Object pretub(State state, Request request) {
        JsonObject line = transactionLine(state, request.field("trxId"));
        JsonObject type = null;
        for (JsonElement element : state.section("lookups").getAsJsonArray("swapDisabledDataTypes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(request.field("rechargeType"))) {
                type = element.getAsJsonObject();
            }
        }
        if (type == null) {
            throw new BackendError("نوع الرصيد غير معروف", "Unknown balance type: " + request.field("rechargeType"));
        }
        String amount = request.field("amount");
        if (!amounts(state, type.get("englishValue").getAsString()).contains(new JsonPrimitive(amount))) {
            throw new BackendError("قيمة الشحن غير متاحة", "This amount is not offered: " + amount);
        }
        return add(state, request, line, amount);
    }

    private static Object scratch(State state, Request request) {
        JsonObject line = transactionLine(state, request.field("trxId"));
        JsonObject card = null;
        for (JsonElement element : state.section("recharge").getAsJsonArray("scratchCards")) {
            if (element.getAsJsonObject().get("number").getAsString().equals(request.field("scratchNumber").trim())) {
                card = element.getAsJsonObject();
            }
        }
        if (card == null) {
            throw new BackendError("رقم البطاقة غير صحيح", "Unknown scratch card");
        }
        if (card.has("usedBy")) {
            throw new BackendError("تم استخدام هذه البطاقة من قبل", "This scratch card has already been used");
        }
        card.add("usedBy", line.get("msisdn"));
        return add(state, request, line, card.get("amount").getAsString());
    }

    private static Object info(State state, Request request) {
        JsonObject line = line(state, "msisdn", request.field("BILLING_NUMBER"));
        JsonObject answer = new JsonObject();
        answer.add("PACKAGE_NAME", line.get("packageName"));
        answer.addProperty("CURRENT_BALANCE", balance(line, "balance").toPlainString());
        answer.addProperty("DATA_BALANCE", balance(line, "dataBalance").toPlainString());
        return answer;
    }
}
