// Stand-in for the server side of "Daily practice, error practice and homework": its endpoints, on the shared store.
package stubserver;

class PracticeRoutes {

    static void register(final StubServer s) {
    }
}
