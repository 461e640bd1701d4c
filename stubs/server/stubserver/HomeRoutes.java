// Stand-in for the server side of "Home tab, articles, system messages, information and search": its endpoints, on the shared store.
package stubserver;

class HomeRoutes {

    static void register(final StubServer s) {
    }
}
