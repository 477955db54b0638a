/*
 * Stand-in for the operator's back-office server: the SIM activation stages. Each line of the
 * State's "lines" has a state (new, registered, active, recharged, package, bundle); validation
 * answers the next stage from it with a transaction id (section "stageTransactions"), and each
 * stage's call checks that transaction and the line's state, then changes the line: activation,
 * the balance by a denomination or a scratch card, the package, the bundles (activations and
 * recharges are kept for the reports). Data types, packages, bundles and scratch cards come from
 * section "activation" (denominations: RechargeArea).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ActivationArea implements Area {
    /** The order of the states of voice lines and of data lines. */
    private static final List<String> VOICE = Arrays.asList("new", "registered", "active", "recharged", "package");
    private static final List<String> DATA = Arrays.asList("new", "registered", "active", "package", "recharged", "bundle");

    @Override
    public void register(Router router, State state) {
        router.post("/activation/validate/", answering(request -> validate(state, request)));
        router.post("/activation/activate/", answering(request -> activate(state, request)));
        router.post("/recharge/gsmpretub/", answering(request -> pretub(state, request, false)));
        router.post("/recharge/datapretub/", answering(request -> pretub(state, request, true)));
        router.post("/recharge/gsmscratch/", answering(request -> scratch(state, request, false)));
        router.post("/recharge/datascratch/", answering(request -> scratch(state, request, true)));
        router.post("/lookup/getdatatypes", request -> dataTypes(state, request));
        router.post("/lookup/getrechargepackagetypes", request -> offers(state, "packages", request));
        router.post("/lookup/getbundlebydatatype/", request -> offers(state, "bundles", request));
        router.post("/package/change/", answering(request -> changePackage(state, request)));
        router.post("/bundle/add/", answering(request -> addBundle(state, request)));
    }

    /** A stage's refusal: answered with HTTP 200 as its non-zero code and message. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Router.Handler answering(Router.Handler handler) {
        return request -> {
            try {
                return handler.handle(request);
            } catch (Refusal refusal) {
                return stage(refusal.code, refusal.getMessage());
            }
        };
    }

    /** The line with this number ("962..." read as "0..."), or null. */
    static JsonObject line(State state, String msisdn) {
        String number = msisdn.trim().startsWith("962") ? "0" + msisdn.trim().substring(3) : msisdn.trim();
        return state.find("lines", "msisdn", number);
    }

    static String number(JsonObject line) {
        return line.get("msisdn").getAsString();
    }

    static boolean isData(JsonObject line) {
        return !"GSM".equals(line.get("simType").getAsString());
    }

    /** Opens a transaction on the line and gives its id. */
    static String open(State state, JsonObject line) {
        JsonArray transactions = state.list("stageTransactions");
        JsonObject trx = new JsonObject();
        trx.addProperty("trxId", String.format(Locale.ROOT, "82%05d", transactions.size() + 1));
        trx.add("msisdn", line.get("msisdn"));
        transactions.add(trx);
        return trx.get("trxId").getAsString();
    }

    /** The line of a transaction, or null. */
    static JsonObject transactionLine(State state, String trxId) {
        JsonObject trx = state.find("stageTransactions", "trxId", trxId);
        return trx == null ? null : line(state, trx.get("msisdn").getAsString());
    }

    /** A GeneralStageResponse. */
    static JsonObject stage(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static List<String> order(JsonObject line) {
        return isData(line) ? DATA : VOICE;
    }

    private static String stateOf(JsonObject line) {
        return line.get("state").getAsString();
    }

    /** Moves the line on to this state unless it is already past it. */
    private static void advance(JsonObject line, String next) {
        if (order(line).indexOf(next) > order(line).indexOf(stateOf(line))) {
            line.addProperty("state", next);
        }
    }

    private static boolean active(JsonObject line) {
        return order(line).indexOf(stateOf(line)) >= order(line).indexOf("active");
    }

    private static int nextStage(State state, JsonObject line) {
        List<String> order = order(line);
        String current = stateOf(line);
        if (order.indexOf(current) == order.size() - 1) {
            return state.find("contracts", "MSISDN", number(line)) == null ? 9 : 8;
        }
        switch (order.get(order.indexOf(current) + 1)) {
            case "registered":
                return 1;
            case "active":
                return 2;
            case "recharged":
                return isData(line) ? 6 : 3;
            case "package":
                return isData(line) ? 5 : 4;
            default:
                return 7;
        }
    }

    private static final String[] STAGES = {"", "register its customer", "activate it", "recharge its balance",
            "choose its package", "choose its data package", "recharge its data balance", "add a bundle",
            "it has passed every stage", "send its contract"};

    private static Object validate(State state, Request request) {
        JsonObject line = line(state, request.field("msisdn"));
        if (line == null) {
            throw new Refusal("1", "The number " + request.field("msisdn") + " is not one of our lines");
        }
        int next = nextStage(state, line);
        JsonObject answer = stage("0", "The line " + number(line) + ": " + STAGES[next]);
        answer.addProperty("nextStage", next);
        answer.add("msisdn", line.get("msisdn"));
        answer.add("simType", line.get("simType"));
        answer.add("packageName", line.get("packageName"));
        answer.addProperty("trxId", open(state, line));
        return answer;
    }

    /** The line of the transaction, when the request's number (if any) is that line's. */
    private static JsonObject transaction(State state, String trxId, String msisdn) {
        JsonObject line = transactionLine(state, trxId);
        if (line == null || (!msisdn.isEmpty() && line != line(state, msisdn))) {
            throw new Refusal("2", "This transaction is not open on the line " + msisdn);
        }
        return line;
    }

    private static Object activate(State state, Request request) {
        JsonObject line = transaction(state, request.field("trxId"), request.field("msisdn"));
        if (!"registered".equals(stateOf(line))) {
            throw new Refusal("3", "new".equals(stateOf(line)) ? "Register the customer of " + number(line) + " first"
                    : "The line " + number(line) + " is already active");
        }
        line.addProperty("state", "active");
        ReportArea.record(state, request.field("posId"), "SIM Activation", number(line));
        JsonObject answer = stage("0", "The line " + number(line) + " is active");
        answer.addProperty("trxId", open(state, line));
        return answer;
    }

    /** The line of a later stage's transaction, when it is active and of the right kind. */
    private static JsonObject stageLine(State state, String trxId, String msisdn, boolean data) {
        JsonObject line = transaction(state, trxId, msisdn);
        if (!active(line)) {
            throw new Refusal("4", "The line " + number(line) + " is not active yet");
        }
        if (isData(line) != data) {
            throw new Refusal("5", "The line " + number(line) + (data ? " is not a data line" : " is a data line"));
        }
        return line;
    }

    private static Object recharge(State state, Request request, JsonObject line, BigDecimal amount) {
        BigDecimal balance = line.get("balance").getAsBigDecimal().add(amount);
        line.addProperty("balance", balance);
        advance(line, "recharged");
        ReportArea.record(state, request.field("loggedUserId"), "Recharge", number(line));
        return stage("0", "The line " + number(line) + " was recharged with " + amount.toPlainString()
                + " JOD; its balance is " + balance.toPlainString() + " JOD");
    }

    private static Object pretub(State state, Request request, boolean data) {
        JsonObject line = stageLine(state, request.field("trxId"), request.field("msisdn"), data);
        String type = null;
        for (JsonElement element : state.section("lookups").getAsJsonArray("swapDisabledDataTypes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(request.field("rechargeType"))) {
                type = element.getAsJsonObject().get("englishValue").getAsString();
            }
        }
        if (type == null) {
            throw new Refusal("6", "Choose the balance type");
        }
        if (request.field("pinCode").trim().isEmpty()) {
            throw new Refusal("7", "Enter the PIN code");
        }
        try {
            BigDecimal amount = new BigDecimal(request.field("amount"));
            for (JsonElement offered : RechargeArea.amounts(state, type)) {
                if (offered.getAsBigDecimal().compareTo(amount) == 0) {
                    return recharge(state, request, line, amount);
                }
            }
        } catch (NumberFormatException e) {
            // not offered
        }
        throw new Refusal("8", "This amount is not offered");
    }

    private static Object scratch(State state, Request request, boolean data) {
        JsonObject line = stageLine(state, request.field("trxId"), request.field("msisdn"), data);
        for (JsonElement element : state.section("activation").getAsJsonArray("scratchCards")) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("number").getAsString().equals(request.field("scratchNumber").trim())) {
                if (card.has("usedBy")) {
                    throw new Refusal("10", "This scratch card has already been used");
                }
                card.add("usedBy", line.get("msisdn"));
                return recharge(state, request, line, card.get("amount").getAsBigDecimal());
            }
        }
        throw new Refusal("9", "This scratch card is not known");
    }

    /** The voice data type for a voice line, the data types for any other. */
    private static Object dataTypes(State state, Request request) {
        boolean voice = "GSM".equals(request.field("simType"));
        JsonArray answer = new JsonArray();
        for (JsonElement type : state.section("activation").getAsJsonArray("dataTypes")) {
            if (voice == "GSM".equals(type.getAsJsonObject().get("englishName").getAsString())) {
                answer.add(type.deepCopy());
            }
        }
        return answer;
    }

    /** The packages or bundles of a data type. */
    private static Object offers(State state, String kind, Request request) {
        String msisdn = request.field("msisdn");
        if (!msisdn.isEmpty() && line(state, msisdn) == null) {
            throw new BackendError("الخط غير موجود", "No such line: " + msisdn);
        }
        JsonArray offers = state.section("activation").getAsJsonObject(kind).getAsJsonArray(request.field("dataTypeId"));
        if (offers == null) {
            throw new BackendError("لا توجد عروض لهذا النوع", "Nothing is offered for this data type");
        }
        return offers.deepCopy();
    }

    /** The package or bundle of this id, offered to the line's kind (voice or data); refused else. */
    private static JsonObject offer(State state, String kind, String id, JsonObject line) {
        JsonObject offers = state.section("activation").getAsJsonObject(kind);
        for (JsonElement type : state.section("activation").getAsJsonArray("dataTypes")) {
            JsonArray ofType = offers.getAsJsonArray(type.getAsJsonObject().get("id").getAsString());
            boolean voiceType = "GSM".equals(type.getAsJsonObject().get("englishName").getAsString());
            for (JsonElement offer : ofType == null ? new JsonArray() : ofType) {
                if (offer.getAsJsonObject().get("id").getAsString().equals(id) && voiceType != isData(line)) {
                    JsonObject found = offer.getAsJsonObject().deepCopy();
                    found.add("dataType", type.getAsJsonObject().get("englishName"));
                    return found;
                }
            }
        }
        throw new Refusal("11", "This is not offered for the line " + number(line));
    }

    private static JsonObject changed(JsonObject line, String trxId, String message) {
        JsonObject answer = stage("0", message);
        answer.addProperty("trxId", trxId);
        answer.add("simType", line.get("cardType"));
        return answer;
    }

    private static Object changePackage(State state, Request request) {
        JsonObject line = transaction(state, request.field("trxId"), "");
        stageLine(state, request.field("trxId"), "", isData(line));
        JsonObject offer = offer(state, "packages", request.field("selectedItemId"), line);
        line.add("packageName", offer.get("englishName"));
        if (isData(line)) {
            line.add("simType", offer.get("dataType"));
        }
        advance(line, "package");
        return changed(line, request.field("trxId"), "The package of " + number(line) + " is now "
                + offer.get("englishName").getAsString());
    }

    private static Object addBundle(State state, Request request) {
        JsonObject line = stageLine(state, request.field("trxId"), "", true);
        JsonObject offer = offer(state, "bundles", request.field("selectedItemId"), line);
        if (!offer.get("dataType").equals(line.get("simType"))) {
            throw new Refusal("11", "This is not offered for the line " + number(line));
        }
        if (!line.has("bundles")) {
            line.add("bundles", new JsonArray());
        }
        line.getAsJsonArray("bundles").add(offer.get("englishName"));
        advance(line, "bundle");
        return changed(line, request.field("trxId"), "The bundle " + offer.get("englishName").getAsString()
                + " was added to " + number(line));
    }
}
