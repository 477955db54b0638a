/*
 * Stand-in for the operator's back-office server: SIM swap. The swap screen's point-of-sale header
 * and its privileges for a module (seed sections "posProfiles", "functionPrivileges"); validation of
 * a line (its "validationType": OTP, where a code is sent to the line by SMS, or VERIFY); and the
 * three swaps, each checked against the line (seed list "lines") before the line moves to a new
 * serial of the free stock (seed list "swapSimStock"); each swap is kept for the reports.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class SimSwapArea implements Area {
    private static final AtomicLong TRX = new AtomicLong(System.currentTimeMillis() % 1000000 * 1000);
    private final Random random = new SecureRandom();

    @Override
    public void register(Router router, State state) {
        router.get("/pos/searchbymsisdn/{msisdn}", request -> posProfile(state, request.var("msisdn")));
        router.get("/pos/getfunctionsbyposandmodule/{posId}/{module}", request -> privileges(state, request));
        router.post("/sim/validate/", request -> validate(state, request));
        router.post("/sim/validatemsisdn", request -> validateCc(state, request));
        router.post("/sim/swap/", request -> swapOtp(state, request));
        router.post("/sim/changesim/", request -> swapVerify(state, request));
        router.post("/sim/changesimcc/", request -> swapCc(state, request));
    }

    /** A new transaction id (decimal digits: the app reads it as a BigInteger). */
    static String trxId() {
        return String.valueOf(TRX.incrementAndGet());
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Why this serial can't go on a line ("" when it is free stock: in stock and on no line). */
    static String serialRefusal(State state, String serial) {
        if (state.find("lines", "serial", serial) != null) {
            return "The SIM serial " + serial + " is already in use";
        }
        if (!state.list("swapSimStock").contains(new JsonPrimitive(serial))) {
            return "The SIM serial " + serial + " is not in stock";
        }
        return "";
    }

    /** Puts the line on a free serial (checked by serialRefusal) and takes the serial out of stock. */
    static void moveToSerial(State state, JsonObject line, String serial) {
        state.list("swapSimStock").remove(new JsonPrimitive(serial));
        line.addProperty("serial", serial);
    }

    private static Object posProfile(State state, String msisdn) {
        JsonObject profile = state.find("posProfiles", "msisdn", msisdn);
        if (profile == null) {
            throw new BackendError("نقطة البيع غير معروفة", "Unknown point of sale");
        }
        return profile;
    }

    private static Object privileges(State state, Request request) {
        for (JsonElement element : state.list("functionPrivileges")) {
            JsonObject entry = element.getAsJsonObject();
            if (text(entry, "posId").equals(request.var("posId")) && text(entry, "module").equals(request.var("module"))) {
                return entry.getAsJsonArray("functions").deepCopy();
            }
        }
        return new JsonArray();
    }

    /** An active line of the request's "msisdn", with a new transaction id on it. */
    private static JsonObject activeLine(State state, String msisdn) {
        JsonObject line = ActivationArea.line(state, msisdn);
        if (line == null) {
            throw new BackendError("الرقم غير معروف", "The number " + msisdn + " is not known");
        }
        if (!"active".equals(text(line, "state"))) {
            throw new BackendError("الخط غير فعال", "The line " + msisdn + " is not active");
        }
        line.addProperty("trxId", trxId());
        return line;
    }

    private Object validate(State state, Request request) {
        JsonObject line = activeLine(state, request.field("msisdn"));
        String type = text(line, "validationType");
        if ("OTP".equals(type)) {
            String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            line.addProperty("otp", otp);
            System.out.println("SMS to " + text(line, "msisdn") + ": your SIM swap code is " + otp);
        }
        JsonObject answer = new JsonObject();
        answer.add("trxId", new JsonPrimitive(Long.parseLong(text(line, "trxId"))));
        answer.addProperty("validationType", type);
        return answer;
    }

    private static Object validateCc(State state, Request request) {
        JsonObject line = ActivationArea.line(state, request.field("msisdn"));
        if (line == null || !"active".equals(text(line, "state"))) {
            return generic("1", "The number " + request.field("msisdn") + " is not an active line", null);
        }
        line.addProperty("trxId", trxId());
        return generic("0", "", text(line, "trxId"));
    }

    /** A UmGenericResponse. */
    private static JsonObject generic(String code, String description, String trxId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ERROR_CODE", code);
        answer.addProperty("ERROR_DESC", description);
        answer.addProperty("trxId", trxId);
        return answer;
    }

    /** Why a swap of this line can't go on: not active, or not the transaction validated last ("" when it can). */
    private static String transactionRefusal(JsonObject line, Request request) {
        if (line == null || !"active".equals(text(line, "state"))) {
            return "The number " + request.field("msisdn") + " is not an active line";
        }
        if (text(line, "trxId").isEmpty() || !text(line, "trxId").equals(request.field("trxId"))) {
            return "The transaction is not valid; validate the number again";
        }
        return "";
    }

    private static Object swapped(State state, Request request, JsonObject line, String serial) {
        moveToSerial(state, line, serial);
        ReportArea.record(state, request.field("posId"), "SIM Swap", text(line, "msisdn"));
        line.remove("trxId");
        line.remove("otp");
        return generic("0", "The SIM of " + text(line, "msisdn") + " was swapped to the serial " + serial, null);
    }

    /** OTP path: the code sent by SMS, the PUK, the new serial (sent as "serailNumber"). */
    private static Object swapOtp(State state, Request request) {
        JsonObject line = ActivationArea.line(state, request.field("msisdn"));
        String refusal = transactionRefusal(line, request);
        if (refusal.isEmpty() && !request.field("pinCode").equals(text(line, "otp"))) {
            refusal = "The code sent to the line is not correct";
        }
        if (refusal.isEmpty() && !request.field("pukCode").equals(text(line, "puk"))) {
            refusal = "The PUK code is not correct";
        }
        if (refusal.isEmpty()) {
            refusal = serialRefusal(state, request.field("serailNumber"));
        }
        return refusal.isEmpty() ? swapped(state, request, line, request.field("serailNumber")) : generic("2", refusal, null);
    }

    /** Verify path: the owner's ID, a number the line called, its last call date (MM/dd/yy), the PUK. */
    private static Object swapVerify(State state, Request request) {
        JsonObject line = ActivationArea.line(state, request.field("msisdn"));
        String refusal = transactionRefusal(line, request);
        if (refusal.isEmpty() && !request.field("idNo").equals(text(line, "idNo"))) {
            refusal = "The ID number does not match the line's owner";
        }
        if (refusal.isEmpty() && !line.getAsJsonArray("calledNumbers").contains(new JsonPrimitive(request.field("calledNumber")))) {
            refusal = "The line has not called " + request.field("calledNumber");
        }
        if (refusal.isEmpty() && !sameDate(request.field("lastUserDate"), "MM/dd/yy", text(line, "lastCallDate"))) {
            refusal = "The last call date is not correct";
        }
        if (refusal.isEmpty() && !request.field("pukCode").equals(text(line, "puk"))) {
            refusal = "The PUK code is not correct";
        }
        if (refusal.isEmpty()) {
            refusal = serialRefusal(state, request.field("newSimSn"));
        }
        return refusal.isEmpty() ? swapped(state, request, line, request.field("newSimSn")) : generic("2", refusal, null);
    }

    /** cc path: the new serial only; answered as plain text, which the screen shows as it is. */
    private static Object swapCc(State state, Request request) {
        JsonObject line = ActivationArea.line(state, request.field("msisdn"));
        String refusal = transactionRefusal(line, request);
        if (refusal.isEmpty()) {
            refusal = serialRefusal(state, request.field("newSimSn"));
        }
        if (!refusal.isEmpty()) {
            throw new BackendError("تعذر تبديل الشريحة", refusal);
        }
        return text((JsonObject) swapped(state, request, line, request.field("newSimSn")), "ERROR_DESC");
    }

    /** Whether a date in the given pattern is the seed's yyyy-MM-dd date. */
    static boolean sameDate(String date, String pattern, String isoDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(format.parse(date)).equals(isoDate);
        } catch (ParseException e) {
            return false;
        }
    }
}
