package server;

import java.util.ArrayList;
import java.util.List;

/** Test-only: records the calls a route of the stand-in answers, and lets it answer as before. */
public final class RouteSpy {

    private RouteSpy() {
    }

    /** The path and query of each call to the route registered as key (e.g. "GET /api/x/*"). */
    public static List<String> record(ApiServer server, String key) {
        List<String> calls = new ArrayList<>();
        ApiServer.Route route = server.routes.get(key);
        server.routes.put(key, call -> {
            calls.add(call.path + "?" + call.query);
            return route.handle(call);
        });
        return calls;
    }
}
