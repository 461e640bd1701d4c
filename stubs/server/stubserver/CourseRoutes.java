// Stand-in for the server side of "Courses, live lessons and the timetable": its endpoints, on the shared store.
// Courses with their lessons and comments come from data/course.json, the students' enrolments from
// data/course_enrolments.json. A lesson's start is given in minutes from the server's start
// ("startOffsetMinutes"), so that some lessons are always live now and some still to come.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Loads the courses once, stamps each lesson with an absolute startTime and its courseId, and
 * keeps courses and enrolments in memory, so a comment posted to course/commentary is prepended to
 * that course's array and seen by later reads until restart. course/live lists LIVE, non-OFFLINE
 * lessons, under "living" once their start has passed and under "live" before. Timetable,
 * my/course and my/lesson reach a caller's enrolments through the memberId in their s.users entry;
 * timetable keeps lessons on the timestamp's day, or its whole month when pattern is MM in any
 * case. Id lookups compare strings and give null on no match.
 */
class CourseRoutes {

    static void register(final StubServer s) throws IOException {
        final long base = System.currentTimeMillis() / 60000 * 60000;
        final List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : StubServer.readArray("course.json")) {
            JsonObject course = e.getAsJsonObject();
            for (JsonElement l : course.getAsJsonArray("lessons")) {
                JsonObject lesson = l.getAsJsonObject();
                lesson.addProperty("startTime", base + lesson.get("startOffsetMinutes").getAsLong() * 60000);
                lesson.addProperty("courseId", course.get("id").getAsInt());
            }
            courses.add(course);
        }
        final JsonArray enrolments = StubServer.readArray("course_enrolments.json");

        s.authRoute("GET", "api.example", "course/live", req -> {
            JsonArray live = new JsonArray(), living = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonObject course : courses) {
                for (JsonObject lesson : lessons(course)) {
                    if (!"LIVE".equals(str(lesson, "status")) || "OFFLINE".equals(str(lesson, "teachingMethod"))) continue;
                    JsonObject item = StubServer.obj("id", lesson.get("id"), "startTime", lesson.get("startTime"),
                            "title", lesson.get("name"), "courseImg", course.get("courseImg"),
                            "keySpeaker", course.get("teacher"), "courseId", course.get("id"));
                    (lesson.get("startTime").getAsLong() <= now ? living : live).add(item);
                }
            }
            return StubServer.obj("live", live, "living", living);
        });
        s.authRoute("GET", "api.example", "course/live/{id}", req -> {
            JsonObject lesson = lesson(courses, req.arg("id"));
            if (lesson == null) return new StubServer.Reply(404, "{\"error\":\"no such lesson\"}");
            JsonObject course = course(courses, lesson.get("courseId").getAsString());
            return StubServer.obj("title", lesson.get("name"), "startTime", lesson.get("startTime"),
                    "courseImg", course.get("courseImg"), "content", course.get("content"));
        });
        s.authRoute("GET", "api.example", "course/play", req -> {
            JsonObject lesson = lesson(courses, req.arg("lessonId"));
            if (lesson == null) return new StubServer.Reply(404, "{\"error\":\"no such lesson\"}");
            JsonObject course = course(courses, lesson.get("courseId").getAsString());
            return StubServer.obj("chatRoomId", course.get("chatRoomId"), "status", lesson.get("status"),
                    "liveurl", "LIVE".equals(str(lesson, "status")) ? lesson.get("liveurl") : null, "vodurl", lesson.get("vodurl"));
        });
        s.authRoute("GET", "api.example", "course/commentary", req -> {
            JsonObject course = course(courses, req.arg("courseId"));
            if (course == null) return new StubServer.Reply(404, "{\"error\":\"no such course\"}");
            return course.getAsJsonArray("comments");
        });
        s.authRoute("POST", "api.example", "course/commentary", req -> {
            JsonObject body = req.json();
            JsonObject course = course(courses, body.get("courseId").getAsString());
            String content = body.has("content") ? body.get("content").getAsString().trim() : "";
            if (course == null || content.isEmpty()) return StubServer.obj("statuscode", 1, "msg", "评论失败");
            JsonObject user = s.users.get(req.user);
            JsonArray comments = new JsonArray();
            comments.add(StubServer.obj("avatar", str(user, "avatar"), "name", str(user, "nickname"),
                    "createDate", System.currentTimeMillis(), "content", content));
            comments.addAll(course.getAsJsonArray("comments"));
            course.add("comments", comments);
            return StubServer.obj("statuscode", 0, "msg", "评论成功");
        });
        s.authRoute("GET", "api.example", "course/timetable", req -> {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(Long.parseLong(req.arg("timestamp")));
            boolean month = "MM".equalsIgnoreCase(req.arg("pattern"));
            JsonArray result = new JsonArray();
            for (JsonObject course : enrolledCourses(s, req.user, courses, enrolments)) {
                for (JsonObject lesson : lessons(course)) {
                    Calendar start = Calendar.getInstance();
                    start.setTimeInMillis(lesson.get("startTime").getAsLong());
                    if (start.get(Calendar.YEAR) != day.get(Calendar.YEAR) || start.get(Calendar.MONTH) != day.get(Calendar.MONTH)
                            || !month && start.get(Calendar.DAY_OF_MONTH) != day.get(Calendar.DAY_OF_MONTH)) continue;
                    result.add(StubServer.obj("id", lesson.get("id"), "name", lesson.get("name"), "startTime", lesson.get("startTime"),
                            "status", lesson.get("status"), "teachingMethod", lesson.get("teachingMethod"), "hxGroupid", course.get("hxGroupid")));
                }
            }
            return result;
        });
        s.authRoute("GET", "api.example", "my/course", req -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : enrolments) {
                JsonObject enrolment = e.getAsJsonObject();
                if (!memberId(s, req.user).equals(str(enrolment, "memberId"))) continue;
                JsonObject course = course(courses, str(enrolment, "courseId"));
                JsonObject item = enrolment.deepCopy();
                item.add("name", course.get("title"));
                item.add("pic", course.get("pic"));
                item.add("teacher", course.get("teacher"));
                item.add("chatRoomId", course.get("chatRoomId"));
                result.add(item);
            }
            return result;
        });
        // The app asks with the id of its enrolment (MineCourse.id); a lesson's expireTime is null when it never expires.
        s.authRoute("GET", "api.example", "my/lesson", req -> {
            for (JsonElement e : enrolments) {
                JsonObject enrolment = e.getAsJsonObject();
                if (str(enrolment, "id").equals(req.arg("courseId")) && memberId(s, req.user).equals(str(enrolment, "memberId"))) {
                    return courseDir(course(courses, str(enrolment, "courseId")));
                }
            }
            return new StubServer.Reply(404, "{\"error\":\"not enrolled\"}");
        });
        s.authRoute("GET", "api.example", "aliyun/sts", req -> {
            for (JsonObject course : courses) {
                for (JsonObject lesson : lessons(course)) {
                    if (str(lesson, "vodurl").equals(req.arg("vid"))) {
                        return StubServer.obj("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                                "accessKeySecret", UUID.randomUUID().toString(), "securityToken", UUID.randomUUID().toString(),
                                "expiration", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(System.currentTimeMillis() + 3600000));
                    }
                }
            }
            return new StubServer.Reply(404, "{\"error\":\"no such video\"}");
        });
        s.authRoute("GET", "api.example", "course", req -> {
            JsonArray result = new JsonArray();
            for (JsonObject course : courses) {
                result.add(StubServer.obj("id", course.get("id"), "title", course.get("title"),
                        "courseImg", course.get("courseImg"), "teacher", course.get("teacher")));
            }
            return result;
        });
        s.authRoute("GET", "api.example", "course/{courseId}", req -> {
            JsonObject course = course(courses, req.arg("courseId"));
            if (course == null) return new StubServer.Reply(404, "{\"error\":\"no such course\"}");
            return StubServer.obj("content", course.get("content"), "courseDir", courseDir(course));
        });
        s.route("GET", "api.example", "page/course/{courseId}", req -> {
            JsonObject course = course(courses, req.arg("courseId"));
            return course == null ? new StubServer.Reply(404, "") : str(course, "title") + "\n主讲老师:" + str(course, "teacher");
        });
    }

    private static JsonArray courseDir(JsonObject course) {
        JsonArray dir = new JsonArray();
        for (JsonObject lesson : lessons(course)) {
            dir.add(StubServer.obj("name", lesson.get("name"), "duration", lesson.get("duration"), "vodurl", lesson.get("vodurl"),
                    "status", lesson.get("status"), "expireTime", lesson.get("expireTime")));
        }
        return dir;
    }

    private static List<JsonObject> enrolledCourses(StubServer s, String user, List<JsonObject> courses, JsonArray enrolments) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : enrolments) {
            if (memberId(s, user).equals(str(e.getAsJsonObject(), "memberId"))) {
                result.add(course(courses, str(e.getAsJsonObject(), "courseId")));
            }
        }
        return result;
    }

    private static String memberId(StubServer s, String user) {
        return str(s.users.get(user), "memberId");
    }

    private static List<JsonObject> lessons(JsonObject course) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement l : course.getAsJsonArray("lessons")) result.add(l.getAsJsonObject());
        return result;
    }

    private static JsonObject course(List<JsonObject> courses, String id) {
        for (JsonObject course : courses) {
            if (course.get("id").getAsString().equals(id)) return course;
        }
        return null;
    }

    private static JsonObject lesson(List<JsonObject> courses, String id) {
        for (JsonObject course : courses) {
            for (JsonObject lesson : lessons(course)) {
                if (lesson.get("id").getAsString().equals(id)) return lesson;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }
}
