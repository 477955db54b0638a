/*
 * Stand-in for the operator's back-office server: order requests (TTM) of posters, SIM cards and
 * scratch cards. Posters (with their picture files beside the seed), line types, scratch types,
 * and dealers come from section "ttm" (denominations: RechargeArea); each save keeps an order of its kind for the
 * point of sale in list "ttmOrders" with its lines, date and status new; the lists page through
 * them, newest first (the app sends the offset of the first row as its page number); cancel moves a
 * new order to cancelled and refuses any other.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Base64;

public class OrderArea implements Area {
    static final int NEW = 1, CANCELLED = 6;

    @Override
    public void register(Router router, State state) {
        router.get("/user/getdealers", request -> types(state, "dealers"));
        router.get("/ttmscratch/getscratchtypes", request -> types(state, "scratchTypes"));
        router.get("/ttmsim/getlinetypes", request -> types(state, "lineTypes"));
        router.get("/ttmposter/getposters", request -> types(state, "posters"));
        router.get("/attachment/load/{entityId}/{moduleName}", request -> pictures(state, request));
        router.post("/ttmposter/save", request -> save(state, request, "poster", "posters", "posterId"));
        router.post("/ttmsim/save", request -> save(state, request, "sim", "lineTypes", "lineTypeId"));
        router.post("/ttmscratch/save", request -> save(state, request, "scratch", "scratchTypes", "scratchTypeId"));
        for (String kind : new String[] {"poster", "sim", "scratch"}) {
            router.get("/ttm" + kind + "/getrequests/{pageNumber}/{pageSize}/{posId}", request -> page(state, request, kind));
            router.get("/ttm" + kind + "/getrequestdetails/{id}", request -> details(state, request, kind));
        }
        router.put("/ttmrequestorder/cancel/{orderId}", request -> cancel(state, request.var("orderId")));
    }

    private static JsonObject ttm(State state) {
        return state.section("ttm");
    }

    /** The id and name of each item of a list of section "ttm". */
    private static Object types(State state, String list) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : ttm(state).getAsJsonArray(list)) {
            JsonObject item = new JsonObject();
            item.add("id", element.getAsJsonObject().get("id"));
            item.add("name", element.getAsJsonObject().get("name"));
            answer.add(item);
        }
        return answer;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A poster's picture files, as Base64 text. */
    private static Object pictures(State state, Request request) {
        JsonObject poster = find(ttm(state).getAsJsonArray("posters"), request.var("entityId"));
        if (poster == null || !request.var("moduleName").equals("poster")) {
            throw new BackendError(404, "المرفق غير موجود", "No such attachment");
        }
        JsonArray answer = new JsonArray();
        for (JsonElement picture : poster.getAsJsonArray("pictures")) {
            try {
                answer.add(Base64.getEncoder().encodeToString(Files.readAllBytes(state.file(picture.getAsString()))));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return answer;
    }

    /** Keeps an order of this kind: every line names an item of the list, with a quantity above 0. */
    private static Object save(State state, Request request, String kind, String list, String itemField) {
        JsonObject body = request.json();
        String posId = request.field("posId");
        if (state.find("users", "posId", posId) == null) {
            throw new BackendError("نقطة البيع غير معروفة", "Unknown point of sale");
        }
        JsonObject order = new JsonObject();
        if (!kind.equals("poster")) {
            JsonObject dealer = find(ttm(state).getAsJsonArray("dealers"), request.field("dealerId"));
            if (dealer == null) {
                throw new BackendError("الموزع غير معروف", "Unknown dealer");
            }
            order.add("dealer", dealer.get("name"));
        }
        JsonElement details = body.get("details");
        if (details == null || !details.isJsonArray() || details.getAsJsonArray().size() == 0) {
            throw new BackendError("الطلب فارغ", "The order has no lines");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement element : details.getAsJsonArray()) {
            JsonObject detail = element.getAsJsonObject();
            JsonObject item = find(ttm(state).getAsJsonArray(list), detail.get(itemField).getAsString());
            if (item == null || detail.get("orderedQty").getAsInt() <= 0) {
                throw new BackendError("بند الطلب غير صالح", "Invalid order line: " + detail);
            }
            JsonObject line = new JsonObject();
            line.add("name", item.get("name"));
            line.add("orderedQty", detail.get("orderedQty"));
            line.addProperty("deliveredQty", 0);
            if (kind.equals("scratch")) {
                line.add("denomination", detail.get("denomination"));
            }
            lines.add(line);
        }
        JsonArray orders = state.list("ttmOrders");
        long id = 7001;
        for (JsonElement element : orders) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsLong() + 1);
        }
        order.addProperty("id", id);
        order.addProperty("kind", kind);
        order.addProperty("posId", posId);
        order.addProperty("orderDate", String.valueOf(System.currentTimeMillis()));
        order.addProperty("statusId", NEW);
        order.add("lines", lines);
        orders.add(order);
        ReportArea.record(state, posId, "Order request (" + kind + ")", "");
        return "Your order number " + id + " was received";
    }

    private static Object page(State state, Request request, String kind) {
        int offset = Integer.parseInt(request.var("pageNumber"));
        int size = Integer.parseInt(request.var("pageSize"));
        JsonArray mine = new JsonArray();
        JsonArray orders = state.list("ttmOrders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (order.get("kind").getAsString().equals(kind) && order.get("posId").getAsString().equals(request.var("posId"))) {
                mine.add(order);
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + size); i++) {
            JsonObject order = mine.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[] {"id", "orderDate", "statusId", "rejectedReason", "dealer"}) {
                item.add(field, order.get(field));
            }
            item.add("status", ttm(state).getAsJsonObject("statuses").get(order.get("statusId").getAsString()));
            answer.add(item);
        }
        return answer;
    }

    private static JsonObject order(State state, String id) {
        JsonObject order = state.find("ttmOrders", "id", id);
        if (order == null) {
            throw new BackendError("الطلب غير موجود", "No such order: " + id);
        }
        return order;
    }

    private static Object details(State state, Request request, String kind) {
        JsonObject order = order(state, request.var("id"));
        if (!order.get("kind").getAsString().equals(kind)) {
            throw new BackendError("الطلب غير موجود", "No such order: " + request.var("id"));
        }
        return order.getAsJsonArray("lines").deepCopy();
    }

    private static Object cancel(State state, String id) {
        JsonObject order = order(state, id);
        if (order.get("statusId").getAsInt() != NEW) {
            throw new BackendError("لا يمكن إلغاء الطلب إلا وهو جديد", "Only a new order can be cancelled");
        }
        order.addProperty("statusId", CANCELLED);
        return "The order " + id + " was cancelled";
    }
}
