package stubserver;

/** Endpoints of the ImChat area (see ApiServer); none yet. */
final class ImChatRoutes {

    private ImChatRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
