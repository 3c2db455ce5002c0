package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test-side reads of what the server stand-in keeps about workers (favourites, contacts, reports,
 * profile visits), and a route that fails before it answers, for the error paths.
 */
public final class WorkerFacts {

    private WorkerFacts() {
    }

    /** The account's favourite workers by id, each with its note. */
    public static Map<String, String> favourites(State.Account account) {
        return account.worker.favourites;
    }

    /** "workerId confirmed" for each contact the account registered. */
    public static List<String> contacts(State.Account account) {
        List<String> out = new ArrayList<>();
        for (WorkerRoutes.ContactRecord contact : account.worker.contacts) out.add(contact.workerId + " " + contact.confirmed);
        return out;
    }

    /** A contact of the account with the worker, confirmed at the given time (as RegisterUserContact keeps it). */
    public static void confirmedContact(State.Account account, State.Account worker, long when) {
        WorkerRoutes.ContactRecord contact = new WorkerRoutes.ContactRecord();
        contact.workerId = worker.id;
        contact.date = when;
        contact.updated = when;
        contact.confirmed = true;
        contact.confirmedOn = when;
        account.worker.contacts.add(contact);
    }

    /** "raterId values" of each rating the account received. */
    public static List<String> ratings(State.Account account) {
        List<String> out = new ArrayList<>();
        for (WorkerRoutes.Rating rating : account.worker.ratings) out.add(rating.raterId + " " + rating.values.values());
        return out;
    }

    /** Puts the account on leave for the given days, as RegisterLeave does. */
    public static void onLeave(State.Account account, int days) {
        account.worker.leaveEnd = System.currentTimeMillis() + days * 86400000L;
    }

    /** The account received abuse reports from this many others. */
    public static void reported(State.Account account, int times) {
        for (int i = 0; i < times; i++) account.worker.reports.put("reporter-" + i, new ArrayList<>(java.util.Arrays.asList(1)));
    }

    /** The abuse reports the account received: reporter id -> reason ids. */
    public static Map<String, List<Integer>> reports(State.Account account) {
        return account.worker.reports;
    }

    /** The ids of those who viewed the account's profile. */
    public static List<String> visitors(State.Account account) {
        List<String> out = new ArrayList<>();
        for (WorkerRoutes.Visit visit : account.worker.visits) out.add(visit.viewerId);
        return out;
    }

    /** Adds count listed workers, each a copy of the account's profile and first skill. */
    public static void copies(ApiServer server, State.Account from, int count) {
        for (int i = 0; i < count; i++) {
            State.Account copy = server.state.signUp(String.format("0935%07d", i), from.profile.aliasName + " " + (i + 1));
            copy.profile.gender = from.profile.gender;
            copy.profile.birthDayPersian = from.profile.birthDayPersian;
            copy.profile.avatar = from.profile.avatar;
            copy.profile.cityId = from.profile.cityId;
            copy.profile.createdOn = from.profile.createdOn;
            WorkerRoutes.Skill skill = new WorkerRoutes.Skill();
            WorkerRoutes.Skill source = from.worker.skills.get(0);
            skill.id = 90000 + i;
            skill.skillId = source.skillId;
            skill.active = true;
            skill.expertises.addAll(source.expertises);
            skill.ranges.addAll(source.ranges);
            copy.worker.skills.add(skill);
        }
    }

    /** Makes the route answer its next failures calls with a body that is not JSON. */
    public static void garble(ApiServer server, String route, int failures) {
        int[] left = {failures};
        RouteSpy.wrap(server, route, (call, real) -> left[0]-- > 0 ? new ApiServer.Raw("<html>") : real.handle(call));
    }
}
