// Stand-in for the server side of "Questions and answers": its endpoints, on the shared store.
package stubserver;

class QaRoutes {

    static void register(final StubServer s) {
    }
}
