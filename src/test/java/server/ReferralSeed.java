package server;

/** Test-only seeding of the stand-in's state that its package keeps to itself. */
public final class ReferralSeed {

    private ReferralSeed() {
    }

    /** Marks the account's identity approved, as staff do on the server. */
    public static void approve(State.Account account) {
        account.worker.approved = true;
    }
}
