// Stand-in for the server side of "Study circles and the Easemob chat": its endpoints, on the shared store.
// Circles (members, teacher, articles) are seeded from data/quanzi.json under the group ids of
// im_contacts.json; init, contact and vote are ImRoutes'. A member is a chat account (ImRoutes.imId).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class QuanziRoutes {
    static void register(final StubServer s) throws IOException {
        final Map<String, JsonObject> circles = new LinkedHashMap<>();
        for (JsonElement circle : StubServer.readArray("quanzi.json")) {
            circles.put(circle.getAsJsonObject().get("hxGroupid").getAsString(), circle.getAsJsonObject());
        }
        final Map<String, List<JsonObject>> collected = new LinkedHashMap<>();
        final List<JsonObject> comments = new ArrayList<>();
        final Map<Integer, Set<String>> likes = new LinkedHashMap<>();

        s.route("GET", "hx.example", "users/{username}/joined_chatgroups", req -> {
            JsonArray groups = new JsonArray();
            for (JsonObject circle : circles.values()) {
                if (circle.getAsJsonArray("members").toString().contains("\"" + req.params.get("username") + "\"")) {
                    groups.add(StubServer.obj("groupid", circle.get("hxGroupid").getAsString(),
                            "groupname", circle.get("groupName").getAsString(), "owner", circle.get("owner").getAsString()));
                }
            }
            return groups;
        });
        // The notice and member count of a circle, as the contact list (ImRoutes) holds them, by its Easemob or TIM group id.
        final JsonArray contacts = StubServer.readArray("im_contacts.json");
        s.authRoute("GET", "app.example", "quanzi/{id}", req -> {
            JsonObject c = group(contacts, req.params.get("id"));
            return c == null ? new StubServer.Reply(404, "{\"error\":\"no such circle\"}")
                    : StubServer.obj("notice", c.get("notice").getAsString(), "attentionCount", c.get("attentionCount").getAsInt());
        });
        // The members of a circle, which the Tencent IM stand-in hands its group messages to.
        s.route("GET", "tim.example", "group/{id}/members", req -> {
            JsonObject c = group(contacts, req.params.get("id"));
            return c == null ? new JsonArray() : circles.get(c.get("hxGroupid").getAsString()).getAsJsonArray("members");
        });
        s.authRoute("POST", "app.example", "quanzi/collect", req -> {
            JsonObject item = req.json();
            List<JsonObject> mine = collected.computeIfAbsent(req.user, k -> new ArrayList<>());
            if (mine.contains(item)) {
                return StubServer.obj("statusCode", 200, "msg", "duplicate");
            }
            mine.add(item);
            return StubServer.obj("statusCode", 200, "msg", "success", "count", mine.size());
        });
        // A file sent into a circle joins its highlights.
        s.authRoute("POST", "app.example", "quanzi/msg/file", req -> {
            JsonObject file = req.json();
            JsonObject circle = circles.get(file.get("hxGroupid").getAsString());
            if (circle == null) {
                return new StubServer.Reply(404, "{\"error\":\"no such circle\"}");
            }
            circle.getAsJsonArray("articles").add(StubServer.obj("id", 0, "title", file.get("filename").getAsString(), "type", "FILE",
                    "url", file.get("remoteUrl").getAsString(), "sendTime", System.currentTimeMillis()));
            return StubServer.obj("statusCode", 200, "msg", "success");
        });
        s.authRoute("POST", "app.example", "quanzi/msg/article", req -> {
            JsonObject circle = circles.get(req.json().get("hxGroupid").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement element : circle == null ? new JsonArray() : circle.getAsJsonArray("articles")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                if (!item.has("type")) {
                    item.addProperty("type", "ARTICLE");
                    item.addProperty("url", "http://app.example/quanzi/msg/detail/" + item.get("id").getAsInt());
                }
                list.add(item);
            }
            return list;
        });
        s.route("GET", "app.example", "quanzi/msg/detail/{id}", req -> {
            for (JsonObject circle : circles.values()) {
                for (JsonElement article : circle.getAsJsonArray("articles")) {
                    JsonObject a = article.getAsJsonObject();
                    if (req.params.get("id").equals(a.get("id").getAsString()) && a.has("content")) {
                        return "<html><body><h3>" + a.get("title").getAsString() + "</h3><p>" + a.get("content").getAsString() + "</p></body></html>";
                    }
                }
            }
            return new StubServer.Reply(404, "no such article");
        });
        s.authRoute("POST", "api.example", "commentary/commentlist", req -> {
            int subject = req.json().get("subjectId").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject comment : comments) {
                if (comment.get("subjectId").getAsInt() == subject) {
                    JsonObject shown = comment.deepCopy();
                    Set<String> liked = likes.get(comment.get("id").getAsInt());
                    shown.addProperty("peakcount", liked.size());
                    shown.addProperty("islike", liked.contains(req.user));
                    list.add(shown);
                }
            }
            return list;
        });
        s.authRoute("POST", "api.example", "commentary", req -> {
            JsonObject body = req.json();
            JsonObject user = s.users.get(req.user);
            int id = comments.size() + 1;
            comments.add(StubServer.obj("id", id, "subjectId", body.get("subjectId").getAsInt(), "content", body.get("content").getAsString(),
                    "nickname", user.get("nickname").getAsString(), "headpic", user.get("avatar").getAsString(),
                    "createDate", System.currentTimeMillis()));
            likes.put(id, new HashSet<>());
            return StubServer.obj("msg", "success", "statuscode", 0);
        });
        // The like toggles: added the first time, taken back the next.
        s.authRoute("POST", "api.example", "commentary/commentlike", req -> {
            Set<String> liked = likes.get(Integer.valueOf(req.arg("commentid")));
            if (liked == null) {
                return new StubServer.Reply(404, "{\"error\":\"no such comment\"}");
            }
            return StubServer.obj("msg", liked.add(req.user) ? "increase_like" : liked.remove(req.user) ? "decrease_like" : "");
        });
    }

    /** The group in the contact list with that Easemob or TIM group id, or null. */
    private static JsonObject group(JsonArray contacts, String id) {
        for (JsonElement contact : contacts) {
            JsonObject c = contact.getAsJsonObject();
            if (c.has("hxGroupid") && (c.get("hxGroupid").getAsString().equals(id) || c.get("groupId").getAsString().equals(id))) {
                return c;
            }
        }
        return null;
    }
}
