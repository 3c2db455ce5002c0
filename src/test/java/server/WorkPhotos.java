package server;

/** Test-side reads of the server stand-in for the register tests: photos kept, and a route to wrap. */
public final class WorkPhotos {

    private WorkPhotos() {
    }

    /** The licence and portfolio photos the server keeps for the account. */
    public static int of(State.Account account) {
        return account.worker.gallery.size();
    }

    /** The route the server answers the path with. */
    public static ApiServer.Route route(ApiServer server, String method, String path) {
        return server.routes.get(method + " " + path);
    }
}
