package stubserver;

/** Endpoints of the Personal area (see ApiServer); none yet. */
final class PersonalRoutes {

    private PersonalRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
