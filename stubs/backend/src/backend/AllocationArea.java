/*
 * Stand-in for the operator's back-office server: stock allocation. Check-ins at a point of sale
 * are kept in section "visits" with their place and time (the daily count counts the user's check-ins
 * of today); the summary splits the posted serial ranges over the SIM types of "serialStock"; adding
 * stores the ranges in "allocations" and refuses serials already allocated.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class AllocationArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/allocation/checkin/", request -> checkIn(state, request, "allocation", "salesman"));
        router.post("/allocation/getdailyvisitingcount/", request -> dailyCount(state, request, "allocation", "salesman"));
        router.post("/allocation/viewallocationsummary/", request -> summary(state, request));
        router.post("/allocation/add/", request -> add(state, request));
    }

    /** Stores a visit of the user (field userField) at the point of sale "participant", now. */
    static Object checkIn(State state, Request request, String kind, String userField) {
        JsonObject pos = PosArea.shop(state, request.field("participant"));
        if (request.field(userField).isEmpty() || request.field("gpsLocation").isEmpty()) {
            throw new BackendError("لا يمكن تسجيل الزيارة بدون الموقع", "A visit needs the user and the location");
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("kind", kind);
        visit.addProperty("posId", pos.get("posId").getAsString());
        visit.addProperty("user", request.field(userField));
        for (String key : new String[]{"gpsLocation", "city", "area"}) {
            visit.addProperty(key, request.field(key));
        }
        visit.addProperty("time", LocalDateTime.now().withNano(0).toString());
        state.list("visits").add(visit);
        return "Checked in at " + pos.get("corporateName").getAsString();
    }

    /** {"visitingCount"}: the visits of this kind that the user "loggedUser" made today. */
    static Object dailyCount(State state, Request request, String kind, String userField) {
        int count = 0;
        String today = LocalDate.now().toString();
        for (JsonElement element : state.list("visits")) {
            JsonObject visit = element.getAsJsonObject();
            if (visit.get("kind").getAsString().equals(kind) && visit.get("user").getAsString().equals(request.field("loggedUser"))
                    && visit.get("time").getAsString().startsWith(today)) {
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("visitingCount", String.valueOf(count));
        return answer;
    }

    private static BigInteger serial(JsonObject object, String field) {
        JsonElement value = object.get(field);
        try {
            return new BigInteger(value.getAsString().trim());
        } catch (RuntimeException e) {
            throw new BackendError("رقم تسلسلي غير صحيح", "Invalid serial number");
        }
    }

    /** The posted ranges split by the stock's SIM types; refused when a serial is not in stock. */
    private static JsonArray summary(State state, Request request) {
        JsonElement ranges = request.json().get("serialInterval");
        if (ranges == null || !ranges.isJsonArray() || ranges.getAsJsonArray().size() == 0) {
            throw new BackendError("لا توجد أرقام تسلسلية", "No serial numbers were sent");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : ranges.getAsJsonArray()) {
            BigInteger from = serial(element.getAsJsonObject(), "fromSerail");
            BigInteger to = serial(element.getAsJsonObject(), "toSerial");
            BigInteger covered = BigInteger.ZERO;
            for (JsonElement stockElement : state.list("serialStock")) {
                JsonObject stock = stockElement.getAsJsonObject();
                BigInteger start = from.max(serial(stock, "from"));
                BigInteger end = to.min(serial(stock, "to"));
                if (start.compareTo(end) <= 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("fromSerial", start.toString());
                    row.addProperty("toSerial", end.toString());
                    row.addProperty("count", end.subtract(start).add(BigInteger.ONE).intValue());
                    row.addProperty("description", stock.get("simType").getAsString());
                    rows.add(row);
                    covered = covered.add(end.subtract(start).add(BigInteger.ONE));
                }
            }
            if (to.compareTo(from) < 0 || !covered.equals(to.subtract(from).add(BigInteger.ONE))) {
                throw new BackendError("الأرقام " + from + " - " + to + " غير موجودة في المخزون",
                        "The serials " + from + " - " + to + " are not in stock");
            }
        }
        return rows;
    }

    private static Object add(State state, Request request) {
        JsonArray rows = summary(state, request);
        JsonObject dealer = state.find("pointsOfSale", "posId", request.field("dealerId"));
        if (dealer == null) {
            throw new BackendError("نقطة البيع غير معروفة", "Unknown point of sale");
        }
        for (JsonElement element : rows) {
            BigInteger from = serial(element.getAsJsonObject(), "fromSerial");
            BigInteger to = serial(element.getAsJsonObject(), "toSerial");
            for (JsonElement allocated : state.list("allocations")) {
                JsonObject allocation = allocated.getAsJsonObject();
                if (from.compareTo(serial(allocation, "toSerial")) <= 0 && to.compareTo(serial(allocation, "fromSerial")) >= 0) {
                    throw new BackendError("الأرقام " + from + " - " + to + " موزعة من قبل",
                            "The serials " + from + " - " + to + " are already allocated");
                }
            }
        }
        int count = 0;
        for (JsonElement element : rows) {
            JsonObject allocation = element.getAsJsonObject().deepCopy();
            allocation.addProperty("dealerId", dealer.get("posId").getAsString());
            for (String key : new String[]{"posId", "dealerGpsLocation", "city", "area"}) {
                allocation.addProperty(key, request.field(key));
            }
            allocation.addProperty("time", LocalDateTime.now().withNano(0).toString());
            state.list("allocations").add(allocation);
            count += allocation.get("count").getAsInt();
        }
        return count + " SIM cards were allocated to " + dealer.get("corporateName").getAsString();
    }
}
