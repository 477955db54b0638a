/*
 * Stand-in for the operator's back-office server: change of ownership. Validation compares the
 * dealer's answers with the line (seed list "lines": "activationDate", "fee" = monthly fee id,
 * "packageType" id for the fee that has one, "calledNumbers") and hands out a validation code and
 * transaction id; the change checks both, records the new owner on the line and keeps the
 * transaction for the reports. Answers are {errorCode, errorDesc, ...}.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

public class OwnerArea implements Area {
    private final Random random = new SecureRandom();

    @Override
    public void register(Router router, State state) {
        router.post("/owner/validate/", request -> validate(state, request));
        router.post("/owner/change/", request -> change(state, request));
    }

    private static JsonObject answer(String code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorDesc", description);
        return answer;
    }

    private Object validate(State state, Request request) {
        JsonObject line = ActivationArea.line(state, request.field("msisdn"));
        if (line == null) {
            return answer("1", "The number " + request.field("msisdn") + " is not known");
        }
        if (!SimSwapArea.sameDate(request.field("activationMonth"), "MM/dd/yy", SimSwapArea.text(line, "activationDate"))) {
            return answer("2", "The activation date does not match the line");
        }
        if (!request.field("monthlyFee").equals(SimSwapArea.text(line, "fee"))
                || !request.field("packageType").equals(SimSwapArea.text(line, "packageType"))) {
            return answer("3", "The monthly fee or package does not match the line");
        }
        for (int i = 1; i <= 5; i++) {
            String called = request.field("calledNumber" + i);
            if (!called.isEmpty() && !line.getAsJsonArray("calledNumbers").contains(new JsonPrimitive(called))) {
                return answer("4", "The line has not called " + called);
            }
        }
        JsonObject answer = answer("0", "");
        answer.addProperty("validationCode", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        answer.addProperty("trxId", SimSwapArea.trxId());
        line.add("ownerValidation", answer.deepCopy());
        return answer;
    }

    private static Object change(State state, Request request) {
        JsonObject line = ActivationArea.line(state, request.field("msisdn"));
        JsonObject validation = line == null ? null : line.getAsJsonObject("ownerValidation");
        if (validation == null || !request.field("validationCode").equals(SimSwapArea.text(validation, "validationCode"))
                || !request.field("trxId").equals(SimSwapArea.text(validation, "trxId"))) {
            return answer("5", "The ownership of this line was not validated; validate it again");
        }
        String owner = String.join(" ", request.field("name1"), request.field("name2"), request.field("name3"), request.field("name4"));
        line.addProperty("owner", owner);
        line.addProperty("nationality", request.field("nationality"));
        line.addProperty("idNo", request.field("idNo"));
        line.addProperty("ownerAgreed", Boolean.parseBoolean(request.field("agreeFlag")));
        line.remove("customerId");
        line.remove("ownerValidation");
        ReportArea.record(state, request.field("posMsisdn"), "Change of Ownership", SimSwapArea.text(line, "msisdn"));
        return answer("0", "The line " + request.field("msisdn") + " now belongs to " + owner);
    }
}
