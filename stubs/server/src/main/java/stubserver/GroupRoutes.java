package stubserver;

/** Endpoints of the Group area (see ApiServer); none yet. */
final class GroupRoutes {

    private GroupRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
