package stubserver;

/** Endpoints of the Meeting area (see ApiServer); none yet. */
final class MeetingRoutes {

    private MeetingRoutes() {
    }

    static void register(ApiServer server, final Store store) {
    }
}
