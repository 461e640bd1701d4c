// Stand-in for the server side of "The document library and downloads": its endpoints, on the shared store.
package stubserver;

class WenkuRoutes {

    static void register(final StubServer s) {
    }
}
