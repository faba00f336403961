package stubserver;

/** Endpoints of the Mr area (see ApiServer); none yet. */
final class MrRoutes {

    private MrRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
