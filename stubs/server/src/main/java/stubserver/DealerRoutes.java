package stubserver;

/** Endpoints of the Dealer area (see ApiServer); none yet. */
final class DealerRoutes {

    private DealerRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
