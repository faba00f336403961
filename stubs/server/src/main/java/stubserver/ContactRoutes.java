package stubserver;

/** Endpoints of the Contact area (see ApiServer); none yet. */
final class ContactRoutes {

    private ContactRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
