// Stand-in for the server side of "Daily practice, error practice and homework": its endpoints, on the shared store.
// The daily practice of each subject (quiz host, seeded from data/practice.json); the homework of all
// students and of the logged-in one, paged and filtered by subject code (seeded from data/homework.json);
// a submitted homework joins the store. The seeded homework images and avatars are small solid PNGs
// made here from their names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

class PracticeRoutes {

    static void register(final StubServer s) throws java.io.IOException {
        final JsonArray practice = StubServer.readArray("practice.json");
        final List<JsonObject> homework = new ArrayList<>();
        for (JsonElement e : StubServer.readArray("homework.json")) {
            JsonObject h = e.getAsJsonObject();
            h.addProperty("id", homework.size() + 1);
            homework.add(h);
        }

        s.route("GET", "quiz.example", "content", req -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : practice) {
                if (e.getAsJsonObject().get("sid").getAsString().equals(req.arg("sid"))) reply.add(e);
            }
            // No practice for the subject: the server answers with an object, not a list.
            return reply.size() == 0 ? StubServer.obj("status", 404, "msg", "no practice today") : reply;
        });
        s.route("GET", "api.example", "homework/list", req -> page(homework, null, req));
        s.authRoute("GET", "api.example", "homework/student/list", req ->
                page(homework, s.users.get(req.user).get("memberId").getAsString(), req));
        s.authRoute("POST", "api.example", "homework/student/submit", req -> {
            JsonObject user = s.users.get(req.user);
            JsonArray images = new JsonArray();
            for (String image : req.args("images")) {
                images.add(StubServer.obj("image", image, "type", "NO_CORRECT"));
            }
            long now = System.currentTimeMillis();
            JsonObject h = StubServer.obj("id", homework.size() + 1, "memberId", user.get("memberId").getAsInt(),
                    "username", user.get("nickname").getAsString(), "avatar", user.get("avatar").getAsString(),
                    "code", Integer.parseInt(req.arg("code")), "content", req.arg("content"), "state", "NO_CORRECT",
                    "createTime", now, "submitTime", now);
            h.add("images", images);
            synchronized (homework) {
                homework.add(h);
            }
            return StubServer.obj("status", 200);
        });
        s.route("GET", "image-bucket.example", "homework/img/{name}", req -> png(req.params.get("name")));
        s.route("GET", "avatar-bucket.example", "avatar/{name}", req -> png(req.params.get("name")));
    }

    /** One page of the homework, newest first, of one member when memberId is given, by code and state when asked. */
    private static JsonObject page(List<JsonObject> homework, String memberId, StubServer.Req req) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (homework) {
            for (JsonObject h : homework) {
                if ((memberId == null || memberId.equals(h.get("memberId").getAsString()))
                        && (req.arg("code") == null || req.arg("code").equals(h.get("code").getAsString()))
                        && (req.arg("state") == null || req.arg("state").equals(h.get("state").getAsString()))) {
                    found.add(h);
                }
            }
        }
        found.sort(Comparator.comparingLong((JsonObject h) -> h.get("submitTime").getAsLong()).reversed());
        int page = Integer.parseInt(req.arg("page")), size = Integer.parseInt(req.arg("size"));
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            content.add(found.get(i));
        }
        JsonObject reply = StubServer.obj("totalElements", found.size(), "totalPages", (found.size() + size - 1) / size,
                "number", page, "size", size, "numberOfElements", content.size(),
                "first", page == 0, "last", (page + 1) * size >= found.size());
        reply.add("content", content);
        return reply;
    }

    /** A 64x64 PNG of one colour, taken from the name. */
    private static byte[] png(String name) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
