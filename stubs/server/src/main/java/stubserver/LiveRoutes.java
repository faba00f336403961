package stubserver;

/** Endpoints of the Live area (see ApiServer); none yet. */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
