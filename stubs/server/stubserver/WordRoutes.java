// Stand-in for the server side of "Vocabulary": the word host's group list by stage, a group's words
// (seeded from data/word.json) and the pronunciation files on the oss host, each a short WAV tone
// generated here for the word it names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

class WordRoutes {

    private static final String[] STAGES = {"base", "core", "high"};

    static void register(final StubServer s) throws java.io.IOException {
        final JsonArray words = StubServer.readArray("word.json");
        final Map<String, JsonObject> byAudio = new LinkedHashMap<>();
        for (int i = 0; i < words.size(); i++) {
            JsonObject word = words.get(i).getAsJsonObject();
            String name = word.get("word").getAsString();
            word.addProperty("id", i + 1);
            word.addProperty("usAudio", "word/audio/us/" + name + ".mp3");
            word.addProperty("enAudio", "word/audio/en/" + name + ".mp3");
            byAudio.put("us/" + name + ".mp3", word);
            byAudio.put("en/" + name + ".mp3", word);
        }
        s.route("GET", "word.example", "xfky/word/group/stage", req -> {
            JsonObject reply = new JsonObject();
            Map<Integer, JsonObject> groups = new LinkedHashMap<>();
            for (String stage : STAGES) {
                reply.add(stage, new JsonArray());
            }
            for (JsonElement e : words) {
                JsonObject word = e.getAsJsonObject();
                int groupId = word.get("groupId").getAsInt();
                JsonObject group = groups.get(groupId);
                if (group == null) {
                    String stage = word.get("stage").getAsString();
                    group = StubServer.obj("id", groupId, "stage", stage, "count", 0);
                    groups.put(groupId, group);
                    reply.getAsJsonArray(STAGES[Integer.parseInt(stage) - 1]).add(group);
                }
                group.addProperty("count", group.get("count").getAsInt() + 1);
            }
            return reply;
        });
        s.route("GET", "word.example", "xfky/word/group/detail/{id}", req -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : words) {
                if (e.getAsJsonObject().get("groupId").getAsString().equals(req.params.get("id"))) {
                    reply.add(e);
                }
            }
            return reply;
        });
        s.route("GET", "oss.example", "word/audio/{accent}/{file}", req -> {
            JsonObject word = byAudio.get(req.params.get("accent") + "/" + req.params.get("file"));
            if (word == null) {
                return new StubServer.Reply(404, "{\"error\":\"no such sound\"}");
            }
            // The reply is WAV bytes even though the path ends in .mp3, where a real .mp3 file
            // would hold MP3 data. The pitch rises 20 Hz per word id and the en accent adds 110,
            // so word 3 sounds at 280 Hz for us and 390 Hz for en.
            return wav(220 + 20 * word.get("id").getAsInt() + ("us".equals(req.params.get("accent")) ? 0 : 110));
        });
    }

    /** A tenth of a second of a sine tone: 8 kHz, 8-bit mono PCM in a RIFF/WAVE file. */
    private static byte[] wav(int hertz) {
        int rate = 8000, samples = rate / 10;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes());
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (100 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
