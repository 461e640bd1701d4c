// Stand-in for the server side of "Vocabulary": its endpoints, on the shared store.
package stubserver;

class WordRoutes {

    static void register(final StubServer s) {
    }
}
