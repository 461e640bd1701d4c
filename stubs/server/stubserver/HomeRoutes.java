// Stand-in for the server side of "Home tab, articles, system messages, information and search": its endpoints, on the shared store.
// The day that the home countdown counts to (top.startDate) is given in minutes from the server's start ("startOffsetMinutes"),
// so that it always lies ahead.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the home, article, document, message and comment data once and keeps it in memory for all
 * routes, so comments and likes posted here last until restart. The home courseList is cut out and
 * served ten per page via page(), which takes a 1-based page and gives an empty array for page 0
 * or below or past the end; totalPage rounds up, so 23 courses give 3. Listing comments copies
 * each one and swaps its likes array for peekcount and islike as seen by the caller, while the
 * like route toggles the caller's entry in that array.
 */
class HomeRoutes {

    /** One page (1-based) of a list. */
    static JsonArray page(List<JsonObject> all, int page, int count) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < all.size() && i < page * count; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    static void register(final StubServer s) throws IOException {
        final JsonObject home = StubServer.readArray("home.json").get(0).getAsJsonObject();
        JsonObject top = home.getAsJsonObject("top");
        top.addProperty("startDate", System.currentTimeMillis() + top.get("startOffsetMinutes").getAsLong() * 60000);
        final List<JsonObject> courses = list(home.remove("courseList").getAsJsonArray());
        final List<JsonObject> articles = list(StubServer.readArray("home_articles.json"));
        for (JsonObject a : articles) a.addProperty("url", "http://bbsapi.example/article/" + a.get("aid").getAsInt());
        final List<JsonObject> documents = list(StubServer.readArray("home_documents.json"));
        final List<JsonObject> messages = list(StubServer.readArray("home_messages.json"));
        for (JsonObject m : messages) m.addProperty("detail", "http://api.example/message/" + m.get("id").getAsInt());
        final List<JsonObject> comments = list(StubServer.readArray("home_comments.json"));

        s.route("GET", "app.example", "home/v3", req -> {
            JsonObject reply = home.deepCopy();
            reply.add("courseList", page(courses, Integer.parseInt(req.arg("pageNum")), 10));
            reply.addProperty("totalPage", (courses.size() + 9) / 10);
            return reply;
        });
        s.route("GET", "bbsapi.example", "article/titlelist/{type}/{page}/{count}", req -> {
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonObject a : articles) {
                if (a.get("type").getAsString().equals(req.arg("type"))) ofType.add(a);
            }
            return page(ofType, Integer.parseInt(req.arg("page")), Integer.parseInt(req.arg("count")));
        });
        s.route("GET", "bbsapi.example", "article/{aid}", req -> {
            for (JsonObject a : articles) {
                if (a.get("aid").getAsString().equals(req.arg("aid"))) {
                    return "<html><body><h1>" + a.get("title").getAsString() + "</h1><p>" + a.get("summary").getAsString() + "</p></body></html>";
                }
            }
            return new StubServer.Reply(404, "no such article");
        });
        s.route("GET", "forum.example", "article/search/{word}", req -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            JsonArray found = new JsonArray();
            for (JsonObject a : articles) {
                if (a.get("title").getAsString().contains(req.arg("word"))) {
                    found.add(StubServer.obj("aid", a.get("aid").getAsInt(), "title", a.get("title").getAsString(),
                            "date", format.format(new Date(a.get("date").getAsLong())), "viewNum", a.get("viewNum").getAsInt(),
                            "url", a.get("url").getAsString(), "imgUrl", a.get("patternImg").getAsString()));
                }
            }
            return found;
        });
        s.route("GET", "forum.example", "wenku/book/search", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject d : documents) {
                if (d.get("title").getAsString().contains(req.arg("wd"))) rows.add(d);
            }
            return StubServer.obj("rows", rows);
        });
        s.authRoute("GET", "api.example", "message", req -> messages);
        s.route("GET", "api.example", "message/{id}", req -> {
            for (JsonObject m : messages) {
                if (m.get("id").getAsString().equals(req.arg("id"))) {
                    return "<html><body><h1>" + m.get("title").getAsString() + "</h1><p>" + m.get("content").getAsString() + "</p></body></html>";
                }
            }
            return new StubServer.Reply(404, "no such message");
        });
        s.authRoute("POST", "api.example", "commentary/zx/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : comments) {
                if (c.get("subjectId").getAsString().equals(req.arg("aid"))) {
                    JsonObject row = c.deepCopy();
                    JsonArray likes = (JsonArray) row.remove("likes");
                    row.addProperty("peekcount", likes.size());
                    row.addProperty("islike", likes.contains(new JsonPrimitive(req.user)));
                    out.add(row);
                }
            }
            return out;
        });
        s.authRoute("POST", "api.example", "commentary/zx", req -> {
            JsonObject body = req.json();
            String content = body.has("content") ? body.get("content").getAsString() : "";
            if (content.isEmpty()) {
                return StubServer.obj("msg", "empty content", "statuscode", 1);
            }
            JsonObject user = s.users.get(req.user);
            JsonObject c = StubServer.obj("cid", comments.size() + 1, "subjectId", body.get("aid").getAsInt(), "content", content,
                    "nickName", user.get("nickname").getAsString(), "headPic", user.get("avatar").getAsString(),
                    "createDate", System.currentTimeMillis());
            c.add("likes", new JsonArray());
            comments.add(c);
            return StubServer.obj("msg", "success", "statuscode", 0);
        });
        s.authRoute("POST", "api.example", "commentary/zx/like", req -> {
            for (JsonObject c : comments) {
                if (c.get("cid").getAsString().equals(req.arg("cid"))) {
                    JsonArray likes = c.getAsJsonArray("likes");
                    JsonPrimitive me = new JsonPrimitive(req.user);
                    boolean liked = likes.remove(me);
                    if (!liked) likes.add(me);
                    return StubServer.obj("msg", liked ? "remove_like" : "increase_like", "statuscode", 0);
                }
            }
            return new StubServer.Reply(404, "{\"msg\":\"no such comment\",\"statuscode\":1}");
        });
    }
}
