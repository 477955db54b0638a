/*
 * Stand-in for the operator's back-office server: sign-in and password reset, checked against the
 * users of the State (seed section "users"; module names from section "modules").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class LoginArea implements Area {
    private final Random random = new SecureRandom();

    @Override
    public void register(Router router, State state) {
        router.post("/login/", request -> login(state, request));
        router.post("/login/resetpassword/", request -> resetPassword(state, request));
    }

    /** The user with this mobile number; refused when there is none. */
    static JsonObject user(State state, String mobileNumber) {
        JsonObject user = state.find("users", "mobileNumber", mobileNumber);
        if (user == null) {
            throw new BackendError("رقم الهاتف غير مسجل", "This mobile number is not registered");
        }
        return user;
    }

    private static final List<String> NOT_IN_PROFILE = Arrays.asList("password", "email", "signedIn", "modules");

    /** A user's PosProfileWrapper: its fields less the account ones, with its modules named. */
    static JsonObject profile(State state, JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String key : user.keySet()) {
            if (!NOT_IN_PROFILE.contains(key)) {
                profile.add(key, user.get(key).deepCopy());
            }
        }
        JsonArray moduleList = new JsonArray();
        for (JsonElement key : user.getAsJsonArray("modules")) {
            moduleList.add(state.find("modules", "moduleKey", key.getAsString()).deepCopy());
        }
        profile.add("moduleList", moduleList);
        return profile;
    }

    private Object login(State state, Request request) {
        JsonObject user = user(state, request.field("mobileNumber"));
        if (!user.get("password").getAsString().equals(request.field("password"))) {
            throw new BackendError("كلمة المرور غير صحيحة", "Wrong password");
        }
        user.addProperty("signedIn", true);
        return profile(state, user);
    }

    /** Sets a new password, "sent by SMS" (printed here), and ends the user's session. */
    private Object resetPassword(State state, Request request) {
        JsonObject user = user(state, request.field("mobileNumber"));
        String email = request.field("email").trim();
        if (!email.isEmpty() && !email.equalsIgnoreCase(user.get("email").getAsString())) {
            throw new BackendError("البريد الإلكتروني لا يطابق الحساب", "The e-mail does not match this account");
        }
        String password = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        user.addProperty("password", password);
        user.addProperty("signedIn", false);
        String number = user.get("mobileNumber").getAsString();
        System.out.println("SMS to " + number + ": your new password is " + password);
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("response", "A new password was sent by SMS to " + number);
        return wrapper;
    }
}
