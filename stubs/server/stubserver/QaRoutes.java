// Stand-in for the server side of "Questions and answers": its endpoints, on the shared store.
// Questions (with their likes and comments) and teachers are seeded from data/qa_*.json; the OSS
// host keeps the uploaded bytes and serves them back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class QaRoutes {

    private static final String HOST = "app.example";

    static void register(final StubServer s) throws java.io.IOException {
        final List<JsonObject> questions = new ArrayList<>();
        for (JsonElement q : StubServer.readArray("qa_questions.json")) questions.add(q.getAsJsonObject());
        final List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement t : StubServer.readArray("qa_teachers.json")) teachers.add(t.getAsJsonObject());
        final int[] nextId = {1000};
        final Map<String, byte[]> files = new HashMap<>();

        // The list: up to three pinned questions, then the others, newest first, page by page.
        s.authRoute("GET", HOST, "v3/question", req -> {
            JsonArray top = new JsonArray();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject q : questions) {
                if (q.get("top").getAsBoolean()) {
                    if (top.size() < 3) top.add(StubServer.obj("qid", q.get("qid"), "content", q.get("content"),
                            "commentCount", q.getAsJsonArray("comments").size(), "likeCount", q.getAsJsonArray("likes").size(),
                            "isLike", q.getAsJsonArray("likes").contains(new JsonPrimitive(req.user))));
                } else {
                    rest.add(q);
                }
            }
            return StubServer.obj("top", top, "list", page(rest, req));
        });
        s.authRoute("GET", HOST, "question/{qid}", req -> {
            JsonObject q = find(questions, req.arg("qid"));
            return q == null ? new StubServer.Reply(404, "{\"msg\":\"not found\"}") : question(q, req.user);
        });
        s.authRoute("POST", HOST, "question", req -> {
            JsonObject body = req.json();
            JsonObject me = s.users.get(req.user);
            JsonObject q = StubServer.obj("qid", nextId[0]++, "mobile", req.user, "nickname", me.get("nickname"),
                    "avatar", me.get("avatar"), "userType", me.get("userType"), "title", text(body, "title"),
                    "content", text(body, "content"), "images", text(body, "images"), "audio", text(body, "audio"),
                    "duration", Integer.parseInt(text(body, "duration").isEmpty() ? "0" : text(body, "duration")),
                    "createDate", System.currentTimeMillis(), "top", false, "likes", new JsonArray(), "comments", new JsonArray());
            questions.add(q);
            return StubServer.obj("msg", "success");
        });
        s.authRoute("POST", HOST, "question/delete/{qid}", req -> {
            JsonObject q = find(questions, req.arg("qid"));
            if (q == null || !req.user.equals(q.get("mobile").getAsString())) return new StubServer.Reply(403, "{\"msg\":\"forbidden\"}");
            questions.remove(q);
            return StubServer.obj("msg", "success");
        });
        s.authRoute("POST", HOST, "commentary/question/like", req -> {
            JsonObject q = find(questions, text(req.json(), "qid"));
            if (q == null) return new StubServer.Reply(404, "{\"msg\":\"not found\"}");
            JsonArray likes = q.getAsJsonArray("likes");
            boolean remove = likes.remove(new JsonPrimitive(req.user));
            if (!remove) likes.add(req.user);
            return StubServer.obj("msg", remove ? "remove_like" : "increase_like");
        });
        s.authRoute("GET", "api.example", "commentary/question/list", req -> {
            JsonObject q = find(questions, req.arg("qid"));
            JsonArray list = new JsonArray();
            if (q != null) {
                for (JsonElement c : newestFirst(q.getAsJsonArray("comments"))) {
                    JsonObject comment = c.getAsJsonObject().deepCopy();
                    comment.remove("mobile");
                    list.add(comment);
                }
            }
            return list;
        });
        s.authRoute("POST", HOST, "commentary/question", req -> {
            JsonObject body = req.json();
            JsonObject q = find(questions, text(body, "qid"));
            if (q == null) return new StubServer.Reply(404, "{\"msg\":\"not found\"}");
            JsonObject me = s.users.get(req.user);
            q.getAsJsonArray("comments").add(StubServer.obj("id", nextId[0]++, "mobile", req.user, "nickname", me.get("nickname"),
                    "avatar", me.get("avatar"), "userType", me.get("userType"), "content", text(body, "content"),
                    "images", text(body, "images"), "audio", text(body, "audio"),
                    "duration", Integer.parseInt(text(body, "duration").isEmpty() ? "0" : text(body, "duration")),
                    "createDate", System.currentTimeMillis()));
            return StubServer.obj("msg", "success");
        });
        s.authRoute("POST", HOST, "commentary/delete/{id}", req -> {
            for (JsonObject q : questions) {
                JsonArray comments = q.getAsJsonArray("comments");
                for (JsonElement c : comments) {
                    if (c.getAsJsonObject().get("id").getAsString().equals(req.arg("id"))) {
                        if (!req.user.equals(c.getAsJsonObject().get("mobile").getAsString())) break;
                        comments.remove(c);
                        return StubServer.obj("msg", "success");
                    }
                }
            }
            return new StubServer.Reply(403, "{\"msg\":\"forbidden\"}");
        });

        // Teachers: the list, one teacher's page and the questions put to that teacher.
        s.route("GET", HOST, "teacher/list", req -> teachers);
        s.route("GET", HOST, "t/home", req -> {
            for (JsonObject t : teachers) {
                if (t.get("nickname").getAsString().equals(req.arg("nickname"))) {
                    int answers = 0;
                    for (JsonObject q : questions) answers += answeredBy(q, t) ? 1 : 0;
                    return StubServer.obj("memberId", t.get("memberId"), "commentNum", answers, "nickname", t.get("nickname"),
                            "name", t.get("nickname"), "profile", t.get("profile"), "avatar", t.get("avatar"));
                }
            }
            return StubServer.obj("msg", "not found");
        });
        for (final String kind : new String[]{"t/question", "t/question/answered", "t/question/unanswered"}) {
            s.authRoute("GET", HOST, kind, req -> {
                JsonObject teacher = null;
                for (JsonObject t : teachers) if (t.get("memberId").getAsString().equals(req.arg("memberId"))) teacher = t;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject q : questions) {
                    boolean answered = teacher != null && answeredBy(q, teacher);
                    boolean asked = teacher != null && (answered || q.get("content").getAsString().contains("@" + teacher.get("nickname").getAsString()));
                    if (asked && (kind.equals("t/question") || answered == kind.endsWith("/answered"))) list.add(q);
                }
                return page(list, req);
            });
        }

        // The user's own questions and comments, and the replies that others made to the user's questions.
        s.authRoute("GET", HOST, "my/question", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject q : questions) if (req.user.equals(q.get("mobile").getAsString())) mine.add(q);
            return page(mine, req);
        });
        s.authRoute("GET", HOST, "my/comment", req -> paged(replies(questions, req.user, true), req.arg("pageNum"), req.arg("pageSize")));
        s.authRoute("GET", HOST, "message/question", req -> paged(replies(questions, req.user, false), req.arg("pageNum"), "10"));

        // The OSS bucket: objects under "exuefu/" ("exuefu/question/img/<name>" and the like).
        s.route("PUT", "oss.example", "exuefu/{b}/{c}/{d}", req -> {
            files.put(req.path, req.bytes);
            return "";
        });
        s.route("GET", "oss.example", "exuefu/{b}/{c}/{d}", req ->
                files.containsKey(req.path) ? files.get(req.path) : new StubServer.Reply(404, "NoSuchKey"));
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject find(List<JsonObject> questions, String qid) {
        for (JsonObject q : questions) if (q.get("qid").getAsString().equals(qid)) return q;
        return null;
    }

    private static boolean answeredBy(JsonObject q, JsonObject teacher) {
        for (JsonElement c : q.getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("nickname").equals(teacher.get("nickname"))) return true;
        }
        return false;
    }

    private static List<JsonElement> newestFirst(Iterable<? extends JsonElement> items) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : items) list.add(e);
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get("createDate").getAsLong(), a.getAsJsonObject().get("createDate").getAsLong()));
        return list;
    }

    private static JsonArray paged(List<JsonElement> list, String pageNum, String pageSize) {
        int size = Integer.parseInt(pageSize), from = (Integer.parseInt(pageNum) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) page.add(list.get(i));
        return page;
    }

    private static JsonArray page(List<JsonObject> questions, StubServer.Req req) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement q : newestFirst(questions)) list.add(question(q.getAsJsonObject(), req.user));
        return paged(list, req.arg("pageNum"), req.arg("pageSize"));
    }

    /** A question as the app reads it, with the teachers' replies. */
    private static JsonObject question(JsonObject q, String user) {
        JsonArray teacherComments = new JsonArray();
        for (JsonElement c : q.getAsJsonArray("comments")) {
            JsonObject comment = c.getAsJsonObject();
            if ("teacher".equalsIgnoreCase(comment.get("userType").getAsString())) {
                teacherComments.add(StubServer.obj("name", comment.get("nickname"), "content", comment.get("content"),
                        "images", comment.get("images"), "audio", comment.get("audio"), "duration", comment.get("duration")));
            }
        }
        JsonObject out = q.deepCopy();
        for (String hidden : new String[]{"mobile", "top", "likes", "comments"}) out.remove(hidden);
        out.addProperty("commentCount", q.getAsJsonArray("comments").size());
        out.addProperty("likeCount", q.getAsJsonArray("likes").size());
        out.addProperty("liked", q.getAsJsonArray("likes").contains(new JsonPrimitive(user)));
        out.addProperty("own", user.equals(q.get("mobile").getAsString()));
        out.add("teacherComments", teacherComments);
        return out;
    }

    /** The user's comments (mine) or others' comments on the user's questions, newest first, each with its question. */
    private static List<JsonElement> replies(List<JsonObject> questions, String user, boolean mine) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : questions) {
            if (!mine && !user.equals(q.get("mobile").getAsString())) continue;
            for (JsonElement c : q.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject();
                if (user.equals(comment.get("mobile").getAsString()) != mine) continue;
                JsonObject out = comment.deepCopy();
                out.remove("mobile");
                out.add("question", StubServer.obj("questionId", q.get("qid"), "nickname", q.get("nickname"), "avatar", q.get("avatar"),
                        "content", q.get("content"), "images", q.get("images"), "audio", q.get("audio"), "duration", q.get("duration")));
                list.add(out);
            }
        }
        return newestFirst(list);
    }
}
