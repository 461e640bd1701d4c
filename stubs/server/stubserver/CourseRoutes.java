// Stand-in for the server side of "Courses, live lessons and the timetable": its endpoints, on the shared store.
package stubserver;

class CourseRoutes {

    static void register(final StubServer s) {
    }
}
