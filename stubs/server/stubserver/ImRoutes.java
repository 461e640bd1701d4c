// Stand-in for the server side of "The Tencent IM chat": its endpoints, on the shared store.
package stubserver;

class ImRoutes {

    static void register(final StubServer s) {
    }
}
