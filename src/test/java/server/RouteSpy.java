package server;

import java.util.ArrayList;
import java.util.List;

/** Test-only: a test's handler put in front of a route of the stand-in, which it may hand on to. */
public final class RouteSpy {

    public interface Handler {
        Object handle(ApiServer.Call call, ApiServer.Route route);
    }

    private RouteSpy() {
    }

    /** Every call to the route registered as key ("POST /api/x", "GET /api/x/*") goes to handler. */
    public static void wrap(ApiServer server, String key, Handler handler) {
        ApiServer.Route route = server.routes.get(key);
        server.routes.put(key, call -> handler.handle(call, route));
    }

    /** The path and query of each call to the route, which answers as before. */
    public static List<String> record(ApiServer server, String key) {
        List<String> calls = new ArrayList<>();
        wrap(server, key, (call, route) -> {
            calls.add(call.path + "?" + call.query);
            return route.handle(call);
        });
        return calls;
    }

    /** The route's next failures calls are answered with the status. */
    public static void fail(ApiServer server, String key, int failures, int status) {
        int[] left = {failures};
        wrap(server, key, (call, route) -> {
            if (left[0]-- > 0) throw new ApiServer.Reply(status, "خطای آزمایشی");
            return route.handle(call);
        });
    }
}
