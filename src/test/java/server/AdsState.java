package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lanberio.kaarix.pojo.Ads;

/** What the server stand-in keeps about ads, read (and, for a paid state, set) by the tests. */
public final class AdsState {

    private final ApiServer server;
    private final AdsRoutes routes;
    private final State state;

    public AdsState(ApiServer server) {
        this.server = server;
        routes = AdsRoutes.BY_SERVER.get(server);
        state = server.state;
    }

    private String id(String mobile) {
        return state.accounts.get(mobile).id;
    }

    /** The ad as the server keeps it. */
    public Ads ad(String adId) {
        AdsRoutes.AdRecord record = routes.ads.get(adId);
        return record == null ? null : record.ad;
    }

    /** The ads of the account, newest last. */
    public List<Ads> adsOf(String mobile) {
        List<Ads> out = new ArrayList<>();
        for (AdsRoutes.AdRecord record : routes.ads.values()) if (id(mobile).equals(record.ownerId)) out.add(record.ad);
        return out;
    }

    public boolean paid(String adId) {
        return routes.ads.get(adId).paid;
    }

    public boolean seen(String mobile, String adId) {
        return routes.seen.getOrDefault(id(mobile), Collections.emptySet()).contains(adId);
    }

    /** The account's favourite ads with their notes (null: no note). */
    public Map<String, String> favorites(String mobile) {
        return routes.favorites.getOrDefault(id(mobile), new java.util.LinkedHashMap<>());
    }

    /** The reasons of each report the account made on the ad. */
    public List<List<Integer>> reports(String mobile, String adId) {
        List<List<Integer>> out = new ArrayList<>();
        for (AdsRoutes.Report report : routes.ads.get(adId).reports) if (report.accountId.equals(id(mobile))) out.add(report.reasons);
        return out;
    }

    /** The names of the files uploaded for ads. */
    public java.util.Set<String> uploads() {
        return routes.uploads.keySet();
    }

    /** The pay requests the server received, as "amount:status:adsId". */
    public List<String> payRequests() {
        List<String> out = new ArrayList<>();
        for (AdsRoutes.PayRequest request : routes.payRequests.values()) out.add(request.amount + ":" + request.status + ":" + request.adsId);
        return out;
    }

    /** Publishes count more employment ads (paid copies of the given one, older than the seed's). */
    public void publishCopies(String adId, int count) {
        AdsRoutes.AdRecord from = routes.ads.get(adId);
        for (int i = 0; i < count; i++) {
            AdsRoutes.AdRecord record = new AdsRoutes.AdRecord();
            record.ad = server.gson.fromJson(server.gson.toJson(from.ad), Ads.class);
            record.ad.id = "ff" + String.format("%06d", i) + "-copy-" + i;
            record.ad.kaarixId = "Copy" + i;
            record.ad.title = "آگهی " + (i + 1);
            record.ownerId = from.ownerId;
            record.paid = true;
            record.createdAt = System.currentTimeMillis() - 7L * 24 * 3600 * 1000 - i * 60_000L;
            routes.ads.put(record.ad.id, record);
        }
    }

    /** A paid state, set by a test alone: the account's wallet balance. */
    public void setWallet(String mobile, long balance) {
        state.accounts.get(mobile).profile.walletStock = balance;
    }
}
