// Stand-in for the server side of "The document library and downloads": its endpoints, on the shared store.
// Books (wenku_books.json) are listed ten a page by course and tab, by major or by university; each book and
// lecture note (wenku_documents.json) has a text file of its "size" in bytes, served with Range support.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WenkuRoutes {

    private static final String BBS = "bbsapi.example";
    private static final int PAGE_SIZE = 10;

    /** Collected documents by user, each document once. */
    static final Map<String, List<JsonObject>> collections = new HashMap<>();
    private static int nextCollectionId = 1;

    static void register(final StubServer s) throws IOException {
        final JsonArray books = StubServer.readArray("wenku_books.json");
        final JsonArray documents = StubServer.readArray("wenku_documents.json");
        final Map<Integer, JsonObject> files = new HashMap<>();
        for (JsonElement book : books) files.put(book.getAsJsonObject().get("bid").getAsInt(), book.getAsJsonObject());
        for (JsonElement doc : documents) files.put(doc.getAsJsonObject().get("id").getAsInt(), doc.getAsJsonObject());

        s.route("GET", BBS, "wenku/book/list", req -> page(books, req, b -> req.arg("title").equals(str(b, "course"))
                && req.arg("cid").equals(str(b, "cid"))));
        s.route("GET", BBS, "wenku/book/tomajor/list", req -> page(books, req, b -> req.arg("tomajor").equals(str(b, "tomajor"))
                && (req.arg("tounivs").isEmpty() || Arrays.asList(req.arg("tounivs").split(",")).contains(str(b, "touniv")))));
        s.route("GET", BBS, "wenku/book/touniv/list", req -> page(books, req, b -> req.arg("touniv").equals(str(b, "touniv"))
                && (req.arg("tomajor").isEmpty() || str(b, "tomajor").isEmpty() || req.arg("tomajor").equals(str(b, "tomajor")))));
        s.route("GET", BBS, "wenku/book/downUrl", req -> {
            if (!files.containsKey(Integer.valueOf(req.arg("bid")))) return new StubServer.Reply(404, "{\"msg\":\"no such book\"}");
            return StubServer.obj("downUrl", fileUrl(req.arg("bid")), "statusCode", "200", "msg", "success");
        });
        s.route("GET", BBS, "wenku/book/file/{bid}", req -> {
            JsonObject file = files.get(Integer.valueOf(req.arg("bid")));
            if (file == null) return new StubServer.Reply(404, "{\"msg\":\"no such file\"}");
            String content = content(file);
            String range = req.headers.get("range");
            if (range == null) return content;
            // A range end is ignored here: the reply is 206 with every byte from the start offset
            // to the end of the file, and it carries no Content-Range. An HTTP range request such
            // as bytes=100-199 asks only for the bytes up to its end position, and a start past
            // the end gives an empty 206 here rather than the standard 416.
            int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            return new StubServer.Reply(206, content.substring(Math.min(from, content.length())));
        });
        s.route("GET", BBS, "wenku/book/view/{bid}", req -> {
            if (!files.containsKey(Integer.valueOf(req.arg("bid")))) return StubServer.obj("statusCode", -1, "msg", "资料不存在");
            return StubServer.obj("statusCode", 0, "htmlurl", "http://" + BBS + "/wenku/book/html/" + req.arg("bid"));
        });
        s.route("GET", BBS, "wenku/book/html/{bid}", req -> {
            JsonObject file = files.get(Integer.valueOf(req.arg("bid")));
            return file == null ? new StubServer.Reply(404, "") : "<html><body><h1>" + title(file) + "</h1><pre>"
                    + content(file).substring(0, Math.min(2000, file.get("size").getAsInt())) + "</pre></body></html>";
        });
        s.authRoute("GET", "app.example", "member", req -> {
            JsonObject user = s.users.get(req.user);
            return StubServer.obj("avatar", str(user, "avatar"), "nickname", str(user, "nickname"),
                    "memberId", user.get("memberId").getAsInt(), "tomajor", str(user, "tomajor"), "tounivs", str(user, "tounivs"));
        });
        s.authRoute("GET", "app.example", "course/document/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement doc : documents) {
                JsonObject item = doc.getAsJsonObject().deepCopy();
                item.addProperty("downUrl", fileUrl(str(item, "id")));
                item.addProperty("htmlUrl", "http://" + BBS + "/wenku/book/html/" + str(item, "id"));
                list.add(item);
            }
            return list;
        });
        s.authRoute("POST", "api.example", "collect", req -> {
            JsonObject body = req.json();
            JsonObject item = StubServer.obj("id", nextCollectionId++, "entityId", Integer.parseInt(str(body, "entityId")),
                    "title", str(body, "title"), "url", str(body, "url"), "fileType", str(body, "fileType"),
                    "type", str(body, "type"), "createDate", System.currentTimeMillis());
            if (mine(req.user).stream().noneMatch(c -> str(c, "entityId").equals(str(item, "entityId")))) mine(req.user).add(item);
            return StubServer.obj("msg", "success", "statuscode", 0);
        });
        s.authRoute("GET", "api.example", "collect", req -> mine(req.user));
        s.authRoute("DELETE", "api.example", "collect", req -> {
            boolean removed = mine(req.user).removeIf(c -> str(c, "id").equals(req.arg("id")));
            return removed ? StubServer.obj("msg", "success", "statuscode", 0) : StubServer.obj("msg", "not found", "statuscode", -1);
        });
    }

    private interface Filter {
        boolean accept(JsonObject book);
    }

    private static JsonObject page(JsonArray books, StubServer.Req req, Filter filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement book : books) {
            if (filter.accept(book.getAsJsonObject())) found.add(book.getAsJsonObject());
        }
        int pageNum = Integer.parseInt(req.arg("pageNum"));
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(found.size(), pageNum * PAGE_SIZE); i++) {
            JsonObject row = found.get(i).deepCopy();
            row.addProperty("htmlurl", "http://" + BBS + "/wenku/book/view/" + str(row, "bid"));
            rows.add(row);
        }
        return StubServer.obj("total", found.size(), "pageSize", PAGE_SIZE, "pageNum", pageNum,
                "pageCount", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE, "rows", rows);
    }

    private static List<JsonObject> mine(String user) {
        List<JsonObject> list = collections.get(user);
        if (list == null) collections.put(user, list = new ArrayList<>());
        return list;
    }

    private static String fileUrl(String id) {
        return "http://" + BBS + "/wenku/book/file/" + id;
    }

    private static String title(JsonObject file) {
        return file.has("title") ? str(file, "title") : str(file, "name");
    }

    /** The file's text: numbered ASCII lines naming the file, cut to its size. */
    private static String content(JsonObject file) {
        int size = file.get("size").getAsInt();
        String id = file.has("bid") ? str(file, "bid") : str(file, "id");
        StringBuilder out = new StringBuilder(size + 40);
        for (int line = 1; out.length() < size; line++) {
            out.append("document ").append(id).append(" line ").append(line).append('\n');
        }
        return out.substring(0, size);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
