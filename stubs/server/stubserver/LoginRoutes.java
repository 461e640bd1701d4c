// Stand-in for the log-in server: oauth/token (password and refresh_token grants) against the
// users that sign-up stored.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class LoginRoutes {

    static void register(final StubServer s) {
        final Map<String, String> refreshTokens = new HashMap<>();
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
            String refresh = java.util.UUID.randomUUID().toString();
            refreshTokens.put(refresh, user);
            return StubServer.obj("access_token", s.newToken(user), "token_type", "bearer",
                    "refresh_token", refresh, "expires_in", "43199", "scope", "read write");
        });
    }
}
