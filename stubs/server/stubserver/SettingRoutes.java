// Stand-in for the server side of "My page and settings": the member's profile (GET member, the avatar upload
// and its picture, member/update, the nickname, the password), the feedback ("app.service.example", kept in
// feedbacks) and the classroom check-ins (one a user, beacon and room a day), on the shared store.
// The collections are WenkuRoutes'.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingRoutes {

    /** The feedback posted, as sent. */
    public static final List<JsonObject> feedbacks = new ArrayList<>();

    static void register(final StubServer s) {
        final Map<String, byte[]> avatars = new HashMap<>();
        final List<JsonObject> checkIns = new ArrayList<>();
        s.authRoute("GET", "api.example", "member", req -> {
            JsonObject user = s.users.get(req.user);
            return StubServer.obj("nickname", str(user, "nickname"), "avatar", str(user, "avatar"), "realname", str(user, "realname"),
                    "tounivs", str(user, "tounivs"), "tomajor", str(user, "tomajor"));
        });
        s.authRoute("POST", "api.example", "member/avatar", req -> {
            // The one part of the multipart body: its bytes lie between the part's blank line and the next boundary.
            String body = new String(req.bytes, StandardCharsets.ISO_8859_1);
            String boundary = "\r\n--" + req.headers.get("content-type").replaceAll(".*boundary=", "");
            int start = body.indexOf("\r\n\r\n") + 4;
            String name = req.user + "-" + (avatars.size() + 1);
            avatars.put(name, body.substring(start, body.indexOf(boundary, start)).getBytes(StandardCharsets.ISO_8859_1));
            s.users.get(req.user).addProperty("avatar", "http://api.example/member/avatar/" + name);
            return StubServer.obj("statusCode", 0);
        });
        s.route("GET", "api.example", "member/avatar/{name}", req ->
                avatars.containsKey(req.arg("name")) ? avatars.get(req.arg("name")) : new StubServer.Reply(404, ""));
        s.authRoute("POST", "api.example", "member/update", req -> {
            JsonObject user = s.users.get(req.user);
            for (Map.Entry<String, JsonElement> field : req.json().entrySet()) {
                user.add(field.getKey(), field.getValue());
            }
            return StubServer.obj("statusCode", 0);
        });
        s.authRoute("POST", "api.example", "member/nickname", req -> {
            String nickname = req.json().get("nickname").getAsString();
            for (Map.Entry<String, JsonObject> other : s.users.entrySet()) {
                if (!other.getKey().equals(req.user) && str(other.getValue(), "nickname").equals(nickname)) {
                    return StubServer.obj("msg", "is exist", "statuscode", 1);
                }
            }
            s.users.get(req.user).addProperty("nickname", nickname);
            return StubServer.obj("msg", "success", "statuscode", 0);
        });
        s.authRoute("PUT", "api.example", "member/password/update", req -> {
            JsonObject user = s.users.get(req.user);
            if (!str(user, "password").equals(req.arg("oldPassword"))) return StubServer.obj("msg", "old password error");
            if (!req.arg("newPassword").equals(req.arg("newPassword2"))) return StubServer.obj("msg", "system exception");
            user.addProperty("password", req.arg("newPassword"));
            return StubServer.obj("msg", "success");
        });
        s.authRoute("POST", "app.service.example", "feedback", req -> {
            feedbacks.add(req.json());
            return StubServer.obj("statuscode", 0, "msg", "success");
        });
        s.authRoute("POST", "api.example", "member/checkin/equipment", req -> {
            JsonObject user = s.users.get(req.user);
            String day = day(System.currentTimeMillis());
            for (JsonObject c : checkIns) {
                if (str(c, "mobile").equals(req.user) && str(c, "code").equals(req.arg("uuid")) && str(c, "majorId").equals(req.arg("majorId"))
                        && str(c, "minorId").equals(req.arg("minorId")) && day(c.get("checkInTime").getAsLong()).equals(day)) {
                    return StubServer.obj("success", false, "checkin", c);
                }
            }
            long now = System.currentTimeMillis();
            JsonObject checkIn = StubServer.obj("id", checkIns.size() + 1, "mobile", req.user, "memberId", user.get("memberId").getAsInt(),
                    "nickname", str(user, "nickname"), "code", req.arg("uuid"), "majorId", Integer.parseInt(req.arg("majorId")),
                    "minorId", Integer.parseInt(req.arg("minorId")), "equipmentId", Integer.parseInt(req.arg("minorId")),
                    "equipmentName", req.arg("minorId") + "教室", "way", "BLE", "status", "NORMAL", "checkInTime", now, "createTime", now);
            checkIns.add(checkIn);
            return StubServer.obj("success", true, "checkin", checkIn);
        });
        s.authRoute("GET", "api.example", "member/checkin/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : checkIns) {
                if (str(c, "mobile").equals(req.user) && str(c, "code").equals(req.arg("uuid"))
                        && day(c.get("checkInTime").getAsLong()).equals(req.arg("checkInDate"))) {
                    JsonObject item = c.deepCopy();
                    item.addProperty("id", str(c, "id"));
                    item.addProperty("war", str(c, "way"));
                    list.add(item);
                }
            }
            return list;
        });
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
