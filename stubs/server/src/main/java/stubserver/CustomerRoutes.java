package stubserver;

/** Endpoints of the Customer area (see ApiServer); none yet. */
final class CustomerRoutes {

    private CustomerRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
