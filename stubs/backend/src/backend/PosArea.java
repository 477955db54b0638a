/*
 * Stand-in for the operator's back-office server: points of sale (seed section "pointsOfSale").
 * The search answers those matching the text (number or barcode, or part of the name) a page at a
 * time; adding a sub-dealer stores a new point of sale with a new id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public class PosArea implements Area {
    static final int BY_NUMBER = 1;
    static final int BY_NAME = 2;

    @Override
    public void register(Router router, State state) {
        router.post("/pos/search", request -> search(state, request));
        router.post("/pos/add", request -> add(state, request));
    }

    /** The point of sale with this id, mobile number or barcode, or null. */
    static JsonObject find(State state, String key) {
        for (String field : new String[]{"posId", "mobileNumber", "barcode"}) {
            JsonObject pos = state.find("pointsOfSale", field, key);
            if (pos != null) {
                return pos;
            }
        }
        return null;
    }

    /** The point of sale with this id, number or barcode; refused when there is none. */
    static JsonObject shop(State state, String numberOrBarcode) {
        JsonObject pos = find(state, numberOrBarcode);
        if (pos == null) {
            throw new BackendError("لا توجد نقطة بيع بهذا الرقم", "No point of sale has this number");
        }
        return pos;
    }

    private static Object search(State state, Request request) {
        JsonObject body = request.json();
        String text = request.field("searchText").trim().toLowerCase(Locale.ROOT);
        int type = body.has("searchType") && !body.get("searchType").isJsonNull() ? body.get("searchType").getAsInt() : 0;
        if (text.isEmpty() || (type != BY_NUMBER && type != BY_NAME)) {
            throw new BackendError("بيانات البحث غير صحيحة", "Invalid search");
        }
        int page = Math.max(1, body.get("pageNumber").getAsInt());
        int size = Math.max(1, body.get("pageSize").getAsInt());
        JsonArray matches = new JsonArray();
        for (JsonElement element : state.list("pointsOfSale")) {
            JsonObject pos = element.getAsJsonObject();
            boolean match = type == BY_NAME
                    ? pos.get("corporateName").getAsString().toLowerCase(Locale.ROOT).contains(text)
                    : text.equals(pos.get("mobileNumber").getAsString()) || text.equalsIgnoreCase(pos.get("barcode").getAsString());
            if (match) {
                matches.add(pos);
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matches.size(), page * size); i++) {
            JsonObject pos = matches.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"posId", "corporateName", "mobileNumber", "destinationEnglishName",
                    "destinationArabicName", "location"}) {
                row.add(key, pos.get(key));
            }
            row.addProperty("gpsRequired", true);
            answer.add(row);
        }
        return answer;
    }

    private static Object add(State state, Request request) {
        String msisdn = request.field("msisdn").trim();
        String shopType = request.field("shopType");
        JsonObject type = null;
        for (JsonElement element : state.section("lookups").getAsJsonArray("shopTypes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(shopType) && !shopType.equals("0")) {
                type = element.getAsJsonObject();
            }
        }
        if (request.field("name").trim().isEmpty() || msisdn.length() != 10 || type == null
                || request.field("location").isEmpty()) {
            throw new BackendError("بيانات الوكيل الفرعي غير مكتملة", "The sub-dealer's details are incomplete");
        }
        if (find(state, msisdn) != null || state.find("users", "mobileNumber", msisdn) != null) {
            throw new BackendError("الرقم " + msisdn + " مسجل لنقطة بيع أخرى",
                    "The number " + msisdn + " already belongs to a point of sale");
        }
        int id = 4000;
        for (JsonElement element : state.list("pointsOfSale")) {
            id = Math.max(id, element.getAsJsonObject().get("posId").getAsInt());
        }
        JsonObject pos = new JsonObject();
        pos.addProperty("posId", String.valueOf(id + 1));
        pos.addProperty("corporateName", request.field("name").trim());
        pos.addProperty("mobileNumber", msisdn);
        pos.addProperty("barcode", "POS" + (id + 1));
        pos.addProperty("shopType", type.get("id").getAsInt());
        pos.addProperty("destinationEnglishName", type.get("englishName").getAsString());
        pos.addProperty("destinationArabicName", type.get("arabicName").getAsString());
        for (String key : new String[]{"description", "city", "area", "location", "loggedUserId"}) {
            pos.addProperty(key, request.field(key));
        }
        pos.addProperty("agentId", "A" + (id + 1));
        state.list("pointsOfSale").add(pos);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", String.valueOf(id + 1));
        return answer;
    }
}
