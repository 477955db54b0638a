/*
 * Stand-in for the operator's back-office server: the store. The category tree and the products
 * come from section "store"; subscribing a line to a product (operation 262) or unsubscribing it
 * (263) opens a passcode transaction ("sent by SMS" to the customer, printed here) that verifying
 * carries out on the line's "subscriptions" and cancelling closes. CVM purchases share these
 * transactions (and their cancel).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

public class ProductArea implements Area {
    private static final Random RANDOM = new SecureRandom();
    static final int SUBSCRIBE = 262;
    static final int UNSUBSCRIBE = 263;

    @Override
    public void register(Router router, State state) {
        router.get("/product/getcategories", request -> state.section("store").getAsJsonArray("categories").deepCopy());
        router.put("/product/getproducts", request -> products(state, request));
        router.post("/product/sendpasscode", request -> sendPasscode(state, request));
        router.post("/product/verfiypasscode", request -> verify(state, request));
        router.post("/product/canceltrx", request -> cancel(state, request));
    }

    /** Opens a passcode transaction for the line and texts the passcode to it. */
    static JsonObject open(State state, JsonObject line, String kind) {
        JsonArray transactions = state.list("passcodeTransactions");
        JsonObject trx = new JsonObject();
        trx.addProperty("trxId", String.format(Locale.ROOT, "32%04d", transactions.size() + 1));
        trx.addProperty("kind", kind);
        trx.add("msisdn", line.get("msisdn"));
        trx.addProperty("passcode", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        trx.addProperty("status", "open");
        transactions.add(trx);
        System.out.println("SMS to " + line.get("msisdn").getAsString() + ": your passcode is " + trx.get("passcode").getAsString());
        return trx;
    }

    /** The open transaction of this kind (any kind when null) whose passcode, when given, matches. */
    static JsonObject transaction(State state, String trxId, String kind, String passcode) {
        JsonObject trx = state.find("passcodeTransactions", "trxId", trxId);
        if (trx == null || !trx.get("status").getAsString().equals("open")
                || (kind != null && !trx.get("kind").getAsString().equals(kind))) {
            throw new BackendError("المعاملة غير موجودة أو منتهية", "No open transaction " + trxId);
        }
        if (passcode != null && !trx.get("passcode").getAsString().equals(passcode)) {
            throw new BackendError("رمز التحقق غير صحيح", "Wrong passcode");
        }
        return trx;
    }

    /** A list of the line ("services", "subscriptions"), made empty when its data has none. */
    static JsonArray list(JsonObject line, String name) {
        if (!line.has(name)) {
            line.add(name, new JsonArray());
        }
        return line.getAsJsonArray(name);
    }

    static JsonObject trxAnswer(JsonObject trx) {
        JsonObject answer = new JsonObject();
        answer.add("trxId", trx.get("trxId"));
        return answer;
    }

    private static void collect(JsonArray nodes, int categoryId, boolean inside, JsonArray ids) {
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            boolean in = inside || node.get("id").getAsInt() == categoryId;
            if (in) {
                ids.add(node.get("id"));
            }
            if (node.has("nodes")) {
                collect(node.getAsJsonArray("nodes"), categoryId, in, ids);
            }
        }
    }

    /** The products of a category and of the categories under it, a page at a time (page size -1: all). */
    private static Object products(State state, Request request) {
        JsonObject body = request.json();
        JsonArray ids = new JsonArray();
        collect(state.section("store").getAsJsonArray("categories"), body.get("categoryId").getAsInt(), false, ids);
        int size = body.get("pageSize").getAsInt();
        int from = size < 0 ? 0 : (Math.max(body.get("pageNumber").getAsInt(), 1) - 1) * size;
        JsonArray answer = new JsonArray();
        int index = 0;
        for (JsonElement element : state.section("store").getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (ids.contains(product.get("categoryId")) && index++ >= from && (size < 0 || answer.size() < size)) {
                JsonObject item = product.deepCopy();
                item.remove("categoryId");
                answer.add(item);
            }
        }
        return answer;
    }

    private static JsonObject product(State state, String productId) {
        for (JsonElement element : state.section("store").getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(productId)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendError("المنتج غير موجود", "No such product: " + productId);
    }

    private static Object sendPasscode(State state, Request request) {
        JsonObject line = RechargeArea.line(state, "msisdn", request.field("msisdn"));
        JsonObject product = product(state, request.field("productId"));
        String operation = request.field("operationType");
        boolean subscribed = list(line, "subscriptions").contains(product.get("id"));
        if (operation.equals(String.valueOf(SUBSCRIBE)) && subscribed) {
            throw new BackendError("الخط مشترك في هذا المنتج", "The line is already subscribed to this product");
        } else if (operation.equals(String.valueOf(UNSUBSCRIBE)) && !subscribed) {
            throw new BackendError("الخط غير مشترك في هذا المنتج", "The line is not subscribed to this product");
        } else if (!operation.equals(String.valueOf(SUBSCRIBE)) && !operation.equals(String.valueOf(UNSUBSCRIBE))) {
            throw new BackendError("عملية غير معروفة", "Unknown operation: " + operation);
        }
        JsonObject trx = open(state, line, "product");
        trx.add("productId", product.get("id"));
        trx.addProperty("operationType", Integer.parseInt(operation));
        trx.addProperty("posId", request.field("posId"));
        return trxAnswer(trx);
    }

    private static Object verify(State state, Request request) {
        JsonObject trx = transaction(state, request.field("trxId"), "product", request.field("passcode"));
        JsonObject line = RechargeArea.line(state, "msisdn", trx.get("msisdn").getAsString());
        JsonPrimitive productId = trx.getAsJsonPrimitive("productId");
        JsonArray subscriptions = list(line, "subscriptions");
        trx.addProperty("status", "done");
        if (trx.get("operationType").getAsInt() == SUBSCRIBE) {
            subscriptions.add(productId);
            return "The line " + line.get("msisdn").getAsString() + " is now subscribed to product " + productId;
        }
        subscriptions.remove(productId);
        return "The line " + line.get("msisdn").getAsString() + " is no longer subscribed to product " + productId;
    }

    private static Object cancel(State state, Request request) {
        JsonObject trx = transaction(state, request.field("trxId"), null, null);
        trx.addProperty("status", "cancelled");
        return "The transaction " + trx.get("trxId").getAsString() + " was cancelled";
    }
}
