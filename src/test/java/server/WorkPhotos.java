package server;

/** Test-side reads of the server stand-in for the register tests: the photos kept. */
public final class WorkPhotos {

    private WorkPhotos() {
    }

    /** The licence and portfolio photos the server keeps for the account. */
    public static int of(State.Account account) {
        return account.worker.gallery.size();
    }
}
