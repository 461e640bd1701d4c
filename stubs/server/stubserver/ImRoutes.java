// Stand-in for the server side of "The Tencent IM chat": its endpoints, on the shared store.
// init (the user's start-up data with the IM account and whether the user signed up), tim/usersig (a user sig that the Tencent IM
// stand-in's log-in checks: "identifier:expiry:HMAC" under the key both stand-ins share), contact
// (the seeded contacts of stubs/server/data/im_contacts.json) and vote (each user's answer counted once).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class ImRoutes {

    /** The same key as com.tencent.imsdk.TIMManager's (stubs/lib). */
    private static final String SIG_KEY = "tim-stand-in-sig-key";
    private static final long SIG_SECONDS = 180L * 24 * 3600;

    static void register(final StubServer s) {
        final com.google.gson.JsonArray contacts;
        try {
            contacts = StubServer.readArray("im_contacts.json");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        final Map<String, String> votes = new HashMap<>();

        s.authRoute("GET", "app.example", "init", req -> {
            JsonObject u = s.users.get(req.user);
            return StubServer.obj("memberId", u.get("memberId").getAsString(), "userType", u.get("userType").getAsString(),
                    "nickname", u.get("nickname").getAsString(), "avatar", u.get("avatar").getAsString(),
                    "hxUsername", imId(s, req.user), "hxPassword", u.get("password").getAsString(), "tomajor", u.get("tomajor").getAsString(),
                    "tounivs", u.get("tounivs").getAsString(), "kefu", "xf19",
                    "baoming", LoginRoutes.usedNumbers.containsValue(req.user));
        });
        s.authRoute("GET", "app.example", "tim/usersig", req -> {
            String signed = imId(s, req.user) + ":" + (System.currentTimeMillis() / 1000 + SIG_SECONDS);
            return StubServer.obj("statuscode", 0, "usersig", signed + ":" + hmac(signed));
        });
        s.authRoute("GET", "app.example", "contact", req -> StubServer.obj("contacts", contacts));
        s.authRoute("POST", "app.example", "vote", req -> {
            JsonObject body = req.json();
            String key = req.user + "|" + body.get("id").getAsString();
            if (votes.containsKey(key)) {
                return StubServer.obj("statusCode", 0, "msg", "duplicate");
            }
            votes.put(key, body.get("answer").getAsString());
            return StubServer.obj("statusCode", 0, "msg", "success");
        });
    }

    /** A user's IM account: the stored hxUsername, else the phone number. */
    static String imId(StubServer s, String user) {
        JsonObject u = s.users.get(user);
        return u != null && u.has("hxUsername") ? u.get("hxUsername").getAsString() : user;
    }

    private static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIG_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
