/*
 * Stand-in for the operator's back-office server: the push registration of a point of sale. Keeps
 * the latest registration id per posId in the State's section "registrations" (the server would
 * send the POS's push messages there) and answers plain text, as the app's Call<String> reads it.
 */
package backend;

public class ProfileArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/profile/updateregistration/", request -> updateRegistration(state, request));
    }

    private Object updateRegistration(State state, Request request) {
        String posId = request.field("posId");
        if (state.find("users", "posId", posId) == null) {
            throw new BackendError("نقطة البيع غير معروفة", "Unknown point of sale");
        }
        String registrationId = request.field("registrationId").trim();
        if (registrationId.isEmpty()) {
            throw new BackendError("رقم التسجيل مطلوب", "The registration id is required");
        }
        state.section("registrations").addProperty(posId, registrationId);
        return "Registration id updated for " + posId;
    }
}
