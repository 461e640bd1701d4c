// Stand-in for the server side of "My page and settings": its endpoints, on the shared store.
package stubserver;

class SettingRoutes {

    static void register(final StubServer s) {
    }
}
