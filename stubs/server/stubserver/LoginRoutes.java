// Stand-in for the log-in, sign-up and enrolment servers: oauth/token (password and refresh_token
// grants) against the users that sign-up stored; the phone check, the two SMS hosts (a code per
// phone, sent only with the md5 "sg" sign), registration, password recovery, the study centres,
// the classes and the enrolment ("baoming") numbers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginRoutes {

    /** The SMS code last sent to each phone. */
    public static final Map<String, String> smsCodes = new HashMap<>();
    /** Enrolment numbers and the id of the class each one joins; none is seeded. */
    public static final Map<String, Integer> enrolmentNumbers = new HashMap<>();
    /** The numbers used so far and the user who signed up with each. */
    static final Map<String, String> usedNumbers = new HashMap<>();

    static void register(final StubServer s) throws IOException {
        final Map<String, String> refreshTokens = new HashMap<>();
        final Map<String, String> recoveryKeys = new HashMap<>();
        final JsonArray agents = StubServer.readArray("login_agents.json");
        final JsonArray classes = StubServer.readArray("login_classes.json");
        s.route("POST", "api.example", "oauth/token", req -> {
            String user;
            if ("refresh_token".equals(req.form.get("grant_type"))) {
                user = refreshTokens.get(req.form.get("refresh_token"));
            } else {
                JsonObject stored = s.users.get(req.form.get("username"));
                boolean ok = "password".equals(req.form.get("grant_type")) && stored != null
                        && stored.get("password").getAsString().equals(req.form.get("password"));
                user = ok ? req.form.get("username") : null;
            }
            if (user == null) {
                return new StubServer.Reply(400, "{\"error\":\"invalid_grant\",\"error_description\":\"Bad credentials\"}");
            }
            String refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, user);
            return StubServer.obj("access_token", s.newToken(user), "token_type", "bearer",
                    "refresh_token", refresh, "expires_in", "43199", "scope", "read write");
        });
        s.route("GET", "api.example", "member/mobile/check", req -> s.users.containsKey(req.arg("mobile"))
                ? StubServer.obj("statuscode", 3001, "msg", "registered")
                : StubServer.obj("statuscode", 0, "msg", "not registered"));
        // The registration host refuses a phone that has an account; the recovery host sends to any.
        for (final String host : new String[]{"sms.studyapp.example", "sms.example"}) {
            s.route("POST", host, "sms/send/code/{mobile}", req -> {
                String mobile = req.arg("mobile");
                String state;
                if (!md5("smscode$mobile=" + mobile).equals(req.arg("sg"))) {
                    state = "fail";
                } else if (host.equals("sms.studyapp.example") && s.users.containsKey(mobile)) {
                    state = "registered";
                } else {
                    smsCodes.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
                    state = "success";
                }
                return StubServer.obj("state", state);
            });
        }
        s.route("GET", "sms.studyapp.example", "sms/check/{mobile}/{code}", req ->
                String.valueOf(req.arg("code").equals(smsCodes.get(req.arg("mobile")))));
        s.route("POST", "api.example", "member", req -> {
            JsonObject body = req.json();
            String mobile = body.get("mobile").getAsString();
            String name = body.get("name").getAsString();
            if (s.users.containsKey(mobile)) {
                return StubServer.obj("statuscode", 3001, "msg", "registered");
            }
            for (JsonObject user : s.users.values()) {
                if (user.get("nickname").getAsString().equals(name)) {
                    return StubServer.obj("statuscode", 3002, "msg", "name taken");
                }
            }
            if (!body.get("smsCode").getAsString().equals(smsCodes.remove(mobile))) {
                return StubServer.obj("statuscode", 3004, "msg", "wrong sms code");
            }
            JsonObject user = StubServer.obj("mobile", mobile, "password", body.get("password").getAsString(),
                    "memberId", s.users.size() + 1, "nickname", name, "realname", body.get("realname").getAsString(),
                    "avatar", "", "tounivs", body.get("tounivs").getAsString(), "tomajor", body.get("tomajor").getAsString(),
                    "userType", "STUDENT", "agentId", body.get("agentId").getAsInt());
            s.users.put(mobile, user);
            return StubServer.obj("statuscode", 3000, "msg", "success");
        });
        s.route("GET", "api.example", "member/agent/list", req -> agents);
        s.route("POST", "api.example", "member/find/pwd/check", req -> {
            String mobile = req.arg("mobile");
            if (!s.users.containsKey(mobile)) {
                return StubServer.obj("statuscode", 3010);
            }
            if (!req.arg("smsCode").equals(smsCodes.get(mobile))) {
                return StubServer.obj("statuscode", 3004);
            }
            smsCodes.remove(mobile);
            String key = UUID.randomUUID().toString();
            recoveryKeys.put(key, mobile);
            return StubServer.obj("statuscode", 0, "key", key);
        });
        s.route("POST", "api.example", "member/find/pwd/update", req -> {
            String mobile = recoveryKeys.get(req.arg("key"));
            if (mobile == null || !req.arg("password").equals(req.arg("password2"))) {
                return StubServer.obj("statuscode", 3013);
            }
            recoveryKeys.remove(req.arg("key"));
            s.users.get(mobile).addProperty("password", req.arg("password"));
            return StubServer.obj("statuscode", 0);
        });
        s.route("GET", "api.example", "class", req -> classes);
        s.authRoute("GET", "api.example", "class/{id}", req -> {
            JsonObject found = find(classes, "id", Integer.parseInt(req.arg("id")));
            return found == null ? new StubServer.Reply(404, "{\"error\":\"no such class\"}")
                    : StubServer.obj("content", "http://api.example/class/" + req.arg("id") + "/page", "pic", found.get("pic").getAsString());
        });
        s.route("GET", "api.example", "class/{id}/page", req -> {
            JsonObject found = find(classes, "id", Integer.parseInt(req.arg("id")));
            return found == null ? new StubServer.Reply(404, "") : found.get("desc").getAsString();
        });
        s.authRoute("GET", "api.example", "baoming", req -> {
            JsonObject agent = find(agents, "agentId", s.users.get(req.user).get("agentId").getAsInt());
            return agent == null ? new StubServer.Reply(404, "{\"error\":\"no study centre\"}")
                    : StubServer.obj("agentName", agent.get("name").getAsString(), "phone", agent.get("phone").getAsString(),
                    "address", agent.get("address").getAsString(), "kefu", agent.get("kefu").getAsString());
        });
        s.authRoute("POST", "api.example", "baoming", req -> {
            String number = req.json().get("number").getAsString();
            Integer classId = enrolmentNumbers.get(number);
            if (classId == null) {
                return StubServer.obj("statuscode", 1005, "msg", "invalid number");
            }
            if (usedNumbers.containsKey(number)) {
                return StubServer.obj("statuscode", 1006, "msg", "number used");
            }
            usedNumbers.put(number, req.user);
            JsonObject joined = find(classes, "id", classId);
            return StubServer.obj("statuscode", 0, "msg", "success", "className", joined.get("name").getAsString(),
                    "startTime", joined.get("startTime").getAsLong());
        });
    }

    private static JsonObject find(JsonArray array, String key, int value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
