/*
 * Stand-in for the operator's back-office server: SIM registration. Finds the line of the State's
 * "lines" by number, checks the last digits of its SIM serial and that it has no owner yet, then
 * records the customer (Jordanian or not, names, identity documents of the lookups, the photos
 * received) on it, keeps the registration for the reports and opens a transaction
 * (ActivationArea) whose id the contract and the activation use.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class RegistrationArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/registration/register/", ActivationArea.answering(request -> register(state, request)));
    }

    /** The identity document of this id and type (1 Jordanian, 2 Gaza, 3 other, 4 second identity). */
    private static JsonObject document(State state, String id, int type) {
        for (JsonElement document : state.section("lookups").getAsJsonArray("documents")) {
            JsonObject found = document.getAsJsonObject();
            if (found.get("id").getAsString().equals(id) && found.get("type").getAsInt() == type) {
                return found;
            }
        }
        return null;
    }

    /** The documents of the request: the first one is required, the second one only when chosen. */
    private static JsonArray documents(State state, Request request, int userType) {
        JsonArray documents = new JsonArray();
        String[][] fields = {{"documentId", "copyId"}, {"documentId2", "copyId2"}};
        for (int i = 0; i < fields.length; i++) {
            String id = request.field(fields[i][0]);
            if (i == 1 && (id.isEmpty() || id.equals("-1"))) {
                break;
            }
            JsonObject type = document(state, id, i == 0 ? userType : 4);
            if (type == null) {
                throw new ActivationArea.Refusal("5", "Choose the customer's identity document");
            }
            if (request.field(fields[i][1]).trim().isEmpty()) {
                throw new ActivationArea.Refusal("6", "Enter the number of the " + type.get("valueEn").getAsString());
            }
            JsonObject document = new JsonObject();
            document.add("code", type.get("code"));
            document.addProperty("number", request.field(fields[i][1]).trim());
            documents.add(document);
        }
        return documents;
    }

    private static Object register(State state, Request request) {
        String msisdn = request.field("mobileNumber");
        JsonObject line = ActivationArea.line(state, msisdn);
        if (line == null) {
            throw new ActivationArea.Refusal("1", "The number " + msisdn + " is not one of our lines");
        }
        String digits = request.field("kitCode").trim();
        if (digits.length() < 5 || !line.get("serial").getAsString().endsWith(digits)) {
            throw new ActivationArea.Refusal("2", "These are not the last digits of the SIM serial of " + msisdn);
        }
        if (line.has("owner") && !line.get("owner").isJsonNull()) {
            throw new ActivationArea.Refusal("3", "The line " + msisdn + " is already registered to a customer");
        }
        String nationality = request.field("nationalityId");
        boolean listed = false;
        for (JsonElement known : state.section("lookups").getAsJsonArray("nationalities")) {
            listed |= known.getAsJsonObject().get("code").getAsString().equals(nationality);
        }
        if (!listed) {
            throw new ActivationArea.Refusal("4", "Choose the customer's nationality");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("jordanian", "JO".equals(nationality));
        customer.addProperty("nationality", nationality);
        for (String name : new String[]{"firstName", "secondName", "thirdName", "familyName"}) {
            if (!request.field(name).trim().isEmpty()) {
                customer.addProperty(name, request.field(name).trim());
            }
        }
        customer.add("documents", documents(state, request, request.json().get("userType").getAsInt()));
        JsonArray photos = new JsonArray();
        for (String photo : new String[]{"identityPhoto", "identityPhoto2", "contractPhoto", "kitCodePhoto"}) {
            if (!request.field(photo).trim().isEmpty()) {
                photos.add(photo);
            }
        }
        customer.add("photos", photos);
        customer.addProperty("posId", request.field("posId"));
        line.add("owner", customer);
        line.addProperty("state", "registered");
        ReportArea.record(state, request.field("posId"), "SIM Registration", msisdn);
        JsonObject answer = ActivationArea.stage("0", "The customer is registered on " + msisdn);
        answer.addProperty("trxId", ActivationArea.open(state, line));
        return answer;
    }
}
