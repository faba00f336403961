package stubserver;

/** Endpoints of the Xt area (see ApiServer); none yet. */
final class XtRoutes {

    private XtRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
