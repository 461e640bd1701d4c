// Stand-in for the server side of "Study circles and the Easemob chat": its endpoints, on the shared store.
package stubserver;

class QuanziRoutes {

    static void register(final StubServer s) {
    }
}
