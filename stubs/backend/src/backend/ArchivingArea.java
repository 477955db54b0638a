/*
 * Stand-in for the operator's back-office server: digital archiving. The kit code leads to its line
 * of the State's "lines" and opens an archiving transaction; contracts (section "contracts": the
 * line, the point of sale, type, dates, status PENDING or REJECTED with its reason, the three
 * pictures) are stored when sent, listed while rejected, and a resend stores the new pictures on the
 * rejected contract and makes it pending again.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class ArchivingArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/archiving/getmsisdnfromkit/", request -> msisdnFromKit(state, request));
        router.post("/archiving/sendcontractumages", request -> sendContract(state, request));
        router.post("/archiving/resendcontractidentity/", request -> resend(state, request));
        router.get("/archiving/getrejectedcontracts/{subdealerMsisdn}", request -> rejected(state, request));
    }

    /** An UmGenericResponse. */
    private static JsonObject generic(String code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ERROR_CODE", code);
        answer.addProperty("ERROR_DESC", description);
        return answer;
    }

    private static Object msisdnFromKit(State state, Request request) {
        JsonObject line = state.find("lines", "kitCode", request.field("kitCode").trim());
        if (line == null) {
            JsonObject answer = generic("3", "The kit code " + request.field("kitCode").trim() + " is not known");
            answer.addProperty("archivingTrxId", 0);
            return answer;
        }
        JsonArray transactions = state.list("archivingTransactions");
        JsonObject trx = new JsonObject();
        trx.addProperty("archivingTrxId", 8200 + transactions.size() + 1);
        trx.add("msisdn", line.get("msisdn"));
        transactions.add(trx);
        JsonObject answer = generic("0", "");
        answer.add("MSISDN", line.get("msisdn"));
        answer.add("SERIAL_NUMBER", line.get("serial"));
        answer.add("archivingTrxId", trx.get("archivingTrxId"));
        return answer;
    }

    private static JsonObject pointOfSale(State state, String field, String value) {
        JsonObject user = state.find("users", field, value);
        if (user == null) {
            throw new BackendError("نقطة البيع غير معروفة", "Unknown point of sale");
        }
        return user;
    }

    /** Stores the pictures on the line's new or rejected contract, which becomes pending. */
    private static JsonObject store(State state, JsonObject line, JsonObject pos, String type, Request request) {
        JsonObject pictures = new JsonObject();
        for (String photo : new String[]{"identityPhoto", "contractPhoto", "kitCodePhoto"}) {
            if (request.field(photo).trim().isEmpty()) {
                throw new BackendError("يجب إرفاق صور الهوية والعقد ورمز الشريحة",
                        "The identity, contract and kit code pictures are all required");
            }
            pictures.addProperty(photo, request.field(photo));
        }
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        JsonObject contract = state.find("contracts", "MSISDN", ActivationArea.number(line));
        if (contract == null) {
            contract = new JsonObject();
            contract.addProperty("ID", String.valueOf(2500 + state.list("contracts").size() + 1));
            contract.add("MSISDN", line.get("msisdn"));
            contract.add("KIT_CODE", line.get("kitCode"));
            contract.addProperty("CONTRACT_TYPE", type);
            contract.addProperty("SEND_DATE", now);
            state.list("contracts").add(contract);
        } else if (!"REJECTED".equals(contract.get("STATUS").getAsString()) || !contract.get("posId").equals(pos.get("posId"))) {
            throw new BackendError("تم إرسال عقد هذا الخط", "The contract of " + ActivationArea.number(line) + " was already sent");
        }
        contract.add("posId", pos.get("posId"));
        contract.addProperty("STATUS", "PENDING");
        contract.addProperty("STATUS_RESON", "");
        contract.addProperty("CHANGE_STATUS_DATE", now);
        contract.add("pictures", pictures);
        return contract;
    }

    /** A contract sent after a registration (or a reactivation): found by its transaction, else by number. */
    private static Object sendContract(State state, Request request) {
        JsonObject pos = pointOfSale(state, "mobileNumber", request.field("subdealerMsisdn"));
        JsonObject line = ActivationArea.transactionLine(state, request.field("registrationId"));
        if (line == null) {
            line = ActivationArea.line(state, request.field("msisdn"));
        }
        if (line == null) {
            throw new BackendError("الخط غير موجود", "No such line: " + request.field("msisdn"));
        }
        store(state, line, pos, request.field("requestType"), request);
        JsonObject answer = generic("0", "The contract of " + ActivationArea.number(line) + " was received and waits for review");
        answer.addProperty("trxId", request.field("registrationId"));
        return answer;
    }

    /** The pictures of a contract again: of the kit code's archiving transaction, else of the number. */
    private static Object resend(State state, Request request) {
        JsonObject pos = pointOfSale(state, "posId", request.field("posId"));
        JsonObject trx = state.find("archivingTransactions", "archivingTrxId", request.field("trxId"));
        JsonObject line = ActivationArea.line(state, trx != null ? trx.get("msisdn").getAsString() : request.field("msisdn"));
        String kitCode = request.field("kitCode").trim();
        if (line == null || (!kitCode.isEmpty() && !kitCode.equals(line.get("kitCode").getAsString()))) {
            throw new BackendError("الخط غير موجود", "No such line: " + request.field("msisdn"));
        }
        store(state, line, pos, "ACTIVATION", request);
        return generic("0", "The pictures of " + ActivationArea.number(line) + " were received; the contract waits for review");
    }

    private static Object rejected(State state, Request request) {
        JsonObject pos = pointOfSale(state, "mobileNumber", request.var("subdealerMsisdn"));
        JsonArray rejected = new JsonArray();
        for (JsonElement element : state.list("contracts")) {
            JsonObject contract = element.getAsJsonObject();
            if (contract.get("posId").equals(pos.get("posId")) && "REJECTED".equals(contract.get("STATUS").getAsString())) {
                JsonObject entry = new JsonObject();
                for (String field : new String[]{"ID", "MSISDN", "KIT_CODE", "CONTRACT_TYPE", "SEND_DATE",
                        "CHANGE_STATUS_DATE", "STATUS_RESON"}) {
                    entry.add(field, contract.get(field));
                }
                rejected.add(entry);
            }
        }
        JsonObject answer = generic("0", "");
        answer.add("REJECTED_CONTRACTS", rejected);
        return answer;
    }
}
