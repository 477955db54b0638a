/*
 * Stand-in for the operator's back-office server: the update check. Accepts the app's version when
 * it is at least the seed's "app"."versionCode", answers the POS profile, and a session timeout when
 * the user has not signed in since the server (re)started or since a password reset.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UpdateCheckerArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/getupdatedchecker", request -> check(state, request));
    }

    private Object check(State state, Request request) {
        JsonObject user = state.find("users", "posId", request.field("userId"));
        if (user == null) {
            throw new BackendError("نقطة البيع غير معروفة", "Unknown point of sale");
        }
        boolean accepted;
        try {
            accepted = Integer.parseInt(request.field("versionValue").trim())
                    >= state.section("app").get("versionCode").getAsInt();
        } catch (NumberFormatException e) {
            accepted = false;
        }
        JsonElement signedIn = user.get("signedIn");
        JsonObject answer = new JsonObject();
        answer.addProperty("versionValue", accepted);
        answer.add("posProfileWrapper", LoginArea.profile(state, user));
        answer.addProperty("isSessionTimeout", signedIn == null || !signedIn.getAsBoolean());
        return answer;
    }
}
