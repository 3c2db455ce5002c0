// Paths of the server stand-in (see ApiServer) for ads, products, wallet and payments.
//
// State (one AdsRoutes per ApiServer, kept in the fields below): the ads (seed key "ads", then the
// ones registered), per-account favourites with their notes, the ads each account has seen, the
// files uploaded for ads, the comments and reports of each ad, the pay requests, and per-account
// top-list / special expiry dates. The product list and tariffs come from the seed key "tariffs".
// The wallet is the account's own profile.walletStock (0 at start; nothing here raises it), so a
// test may set it directly. A purchase is paid from the wallet only when the wallet covers the
// price; otherwise the answer names a bank page of this server (GET /pay/<id>) that always
// reports failure. chargeWallet accepts no card code and the store purchase check never confirms.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lanberio.kaarix.pojo.AdCallInfo;
import lanberio.kaarix.pojo.AdType;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFavoriteBody;
import lanberio.kaarix.pojo.AdsFilter;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.pojo.PayObject;
import lanberio.kaarix.pojo.PayRequestResponse;
import lanberio.kaarix.pojo.PaymentBody;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.pojo.ProductTariffBody;
import lanberio.kaarix.pojo.ResponseAds;
import lanberio.kaarix.utils.calendar.PersianDate;

final class AdsRoutes {

    /** The result pages the app's PaymentFragment watches (host + path, see its isPage). */
    static final String PAY_OK_URL = "http://pay.example/paymentok.html";
    static final String PAY_FAILED_URL = "http://pay.example/paymentfailed.html";

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int AD_DAYS = 30;

    /** One ad as the server keeps it: the app's pojo plus what only the server knows. */
    static final class AdRecord {
        Ads ad;
        String ownerId;
        long createdAt;
        /** Published only once paid (seed ads are paid). */
        boolean paid;
        final List<Comment> comments = new ArrayList<>();
        final List<Report> reports = new ArrayList<>();
    }

    static final class Comment {
        String id;
        String accountId;
        String aliasName;
        String text;
        long date;
    }

    static final class Report {
        String accountId;
        List<Integer> reasons;
    }

    /** A payment sent to the bank page. Its status never becomes paid. */
    static final class PayRequest {
        int id;
        long amount;
        String adsId;
        String status = "PENDING";
    }

    /**
     * A page answered as it is (HTML, with an optional redirect), for the bank page. ApiServer
     * sends any other route result in the JSON envelope, and this one as a page.
     */
    static final class Page {
        final int status;
        final String location;
        final String html;

        Page(int status, String location, String html) {
            this.status = status;
            this.location = location;
            this.html = html;
        }
    }

    private final ApiServer server;
    private final State state;
    /** Ads by id, in registration order. */
    final Map<String, AdRecord> ads = new LinkedHashMap<>();
    /** Per account: favourite ad ids, in the order added, each with its note (null: no note). */
    final Map<String, LinkedHashMap<String, String>> favorites = new HashMap<>();
    /** Per account: the ads it has seen. */
    final Map<String, Set<String>> seen = new HashMap<>();
    /** Uploaded ad files by file name, with the account that uploaded each. */
    final Map<String, String> uploads = new HashMap<>();
    final Map<Integer, PayRequest> payRequests = new LinkedHashMap<>();
    /** Per account: expiry (ms) of a bought top-list place and of the special badge. */
    final Map<String, Long> topListUntil = new HashMap<>();
    final Map<String, Long> specialUntil = new HashMap<>();
    /** Per account: the product codes paid for (from the wallet). */
    final Map<String, List<Integer>> purchases = new HashMap<>();
    private final Map<Integer, String> jobTitles;
    private final Map<Integer, Integer> jobParents;
    private final Map<Integer, String> tagTitles;
    private int nextRequestId = 1;
    private int nextCommentId = 1;

    private AdsRoutes(ApiServer server) {
        this.server = server;
        this.state = server.state;
        jobTitles = new HashMap<>();
        jobParents = new HashMap<>();
        collectTitles(state.array("jobGroups"), jobTitles, jobParents);
        tagTitles = new HashMap<>();
        collectTitles(state.array("descriptionTags"), tagTitles, new HashMap<>());
        loadSeed();
    }

    /** Each server's ads state, for the tests to read and set (see the tests' server.AdsState). */
    static final Map<ApiServer, AdsRoutes> BY_SERVER = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /**
     * The comments of an ad as the app's comment list reads them (its comments button opens that
     * list with the ad's id in place of a user's), newest first; null when no ad has that id.
     */
    static List<lanberio.kaarix.pojo.UserRatingComments> commentsOf(ApiServer server, String adId) {
        AdsRoutes routes = BY_SERVER.get(server);
        AdRecord record = routes == null || adId == null ? null : routes.ads.get(adId);
        if (record == null) return null;
        List<lanberio.kaarix.pojo.UserRatingComments> out = new ArrayList<>();
        for (int i = record.comments.size() - 1; i >= 0; i--) {
            Comment comment = record.comments.get(i);
            State.Account writer = routes.state.byId(comment.accountId);
            lanberio.kaarix.pojo.UserRatingComments item = new lanberio.kaarix.pojo.UserRatingComments();
            item.Id = Integer.parseInt(comment.id);
            item.AliasName = comment.aliasName;
            item.AvatarUrl = writer == null || writer.profile.avatar == null ? null : server.fileUrl(writer.profile.avatar);
            item.Comment = comment.text;
            item.SendDate = iso(comment.date);
            item.SendDatePersian = new PersianDate(comment.date).getDateString();
            item.userRatingCommentReplay = new ArrayList<>();
            out.add(item);
        }
        return out;
    }

    static void register(ApiServer server) {
        AdsRoutes routes = new AdsRoutes(server);
        BY_SERVER.put(server, routes);
        routes.routes();
    }

    private void routes() {
        // ---- ads: lists and details
        server.route("POST", "/api/Ads/List", call -> list(call.user(), call.body(AdsFilter.class)));
        server.route("GET", "/api/Ads/Detail", call -> {
            State.Account user = call.user();
            AdRecord record = find(call.q("id"));
            if (record == null || !(visible(record) || user.id.equals(record.ownerId))) {
                throw new ApiServer.Reply(404, "آگهی مورد نظر پیدا نشد");
            }
            return answer(record, user);
        });
        server.route("GET", "/api/Ads/myAdsListRegistered", call -> {
            State.Account user = call.user();
            List<AdRecord> mine = new ArrayList<>();
            for (AdRecord record : ads.values()) if (user.id.equals(record.ownerId)) mine.add(record);
            mine.sort(NEWEST);
            List<Ads> out = new ArrayList<>();
            for (AdRecord record : mine) out.add(answer(record, user));
            return out;
        });
        server.route("POST", "/api/Ads/RegisterSeen", call -> {
            State.Account user = call.user();
            AdRecord record = existing(call.q("adsId"));
            record.ad.seenCount = (record.ad.seenCount == null ? 0 : record.ad.seenCount) + 1;
            seen.computeIfAbsent(user.id, k -> new LinkedHashSet<>()).add(record.ad.id);
            return "بازدید ثبت شد";
        });
        server.route("GET", "/api/Ads/GetAdsCallInfo", call -> {
            State.Account user = call.user();
            AdRecord record = find(call.q("id"));
            if (record == null || !(visible(record) || user.id.equals(record.ownerId))) {
                throw new ApiServer.Reply(404, "آگهی مورد نظر پیدا نشد");
            }
            AdCallInfo info = new AdCallInfo();
            info.phoneNumbers = record.ad.phoneNumbers;
            info.emailOrTelegram = record.ad.emailOrTelegram;
            State.Account owner = record.ownerId == null ? null : state.byId(record.ownerId);
            info.ownerPhone = owner == null ? null : owner.mobile;
            info.website = record.ad.link;
            info.websiteInApp = record.ad.link != null && !record.ad.link.isEmpty();
            return info;
        });

        // ---- ads: register, edit, files
        server.route("POST", "/api/Ads/Register", call -> register(call.user(), call.body(Ads.class)));
        server.route("POST", "/api/Ads/Update", call -> update(call.user(), call.body(Ads.class)));
        server.route("POST", "/api/Ads/FileUpload", call -> {
            State.Account user = call.user();
            ApiServer.Part part = call.parts.get("File");
            if (part == null || part.data.length == 0) throw new ApiServer.Reply(406, "فایلی برای بارگذاری ارسال نشده است");
            String type = call.q("type") == null || call.q("type").isEmpty() ? "file" : call.q("type");
            String url = server.keepFile(part, "ads_" + type.replaceAll("[^A-Za-z0-9]", ""));
            ResponseAds.FileUpload body = new ResponseAds.FileUpload();
            body.fileName = url.substring(url.lastIndexOf('/') + 1);
            body.Message = "فایل با موفقیت بارگذاری شد";
            uploads.put(body.fileName, user.id);
            return body;
        });
        server.route("DELETE", "/api/Ads/DeleteAdsFile", call -> {
            State.Account user = call.user();
            String name = call.q("fileName");
            if (name == null || name.isEmpty()) throw new ApiServer.Reply(406, "نام فایل مشخص نشده است");
            boolean mine = user.id.equals(uploads.get(name));
            boolean known = uploads.containsKey(name);
            for (AdRecord record : ads.values()) {
                if (name.equals(record.ad.image) || name.equals(record.ad.moreInfoFile)) {
                    known = true;
                    if (user.id.equals(record.ownerId)) mine = true;
                }
            }
            if (!known) throw new ApiServer.Reply(404, "فایل مورد نظر پیدا نشد");
            if (!mine) throw new ApiServer.Reply(403, "اجازه حذف این فایل را ندارید");
            uploads.remove(name);
            server.files.remove(name);
            for (AdRecord record : ads.values()) {
                if (!user.id.equals(record.ownerId)) continue;
                if (name.equals(record.ad.image)) record.ad.image = null;
                if (name.equals(record.ad.moreInfoFile)) record.ad.moreInfoFile = null;
            }
            return "فایل با موفقیت حذف شد";
        });

        // ---- ads: favourites, comments, reports
        server.route("POST", "/api/AdsFavorite", call -> {
            State.Account user = call.user();
            AdsFavoriteBody body = call.body(AdsFavoriteBody.class);
            AdRecord record = existing(body == null ? null : body.advertisingAndCourseId);
            String note = body.favDescription == null || body.favDescription.trim().isEmpty() ? null : body.favDescription.trim();
            LinkedHashMap<String, String> mine = favorites.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
            boolean had = mine.containsKey(record.ad.id);
            mine.put(record.ad.id, note);
            if (note != null) return "یادداشت شما ذخیره شد";
            return had ? "یادداشت آگهی حذف شد" : "آگهی به علاقه مندی ها اضافه شد";
        });
        server.route("DELETE", "/api/AdsFavorite/*", call -> {
            State.Account user = call.user();
            String id = call.path.substring("/api/AdsFavorite/".length());
            AdRecord record = find(id);
            LinkedHashMap<String, String> mine = favorites.get(user.id);
            String key = record != null ? record.ad.id : id;
            if (mine == null || !mine.containsKey(key)) throw new ApiServer.Reply(404, "این آگهی در علاقه مندی های شما نیست");
            mine.remove(key);
            return "آگهی از علاقه مندی ها حذف شد";
        });
        server.route("POST", "/api/AdsComment", call -> {
            State.Account user = call.user();
            JsonObject body = call.body(JsonObject.class);
            AdRecord record = existing(text(body, "advertisingAndCourseId"));
            String text = text(body, "commentOnAds");
            if (text == null || text.trim().isEmpty()) throw new ApiServer.Reply(406, "متن نظر را وارد نمایید");
            Comment comment = new Comment();
            comment.id = String.valueOf(nextCommentId++);
            comment.accountId = user.id;
            comment.aliasName = user.profile.aliasName;
            comment.text = text.trim();
            comment.date = System.currentTimeMillis();
            record.comments.add(comment);
            record.ad.commentCount = record.comments.size();
            return "نظر شما ثبت شد";
        });
        server.route("GET", "/api/AdsComment", call -> {
            call.user();
            AdRecord record = existing(call.q("adsId"));
            List<Ads> out = new ArrayList<>();
            // Each comment travels as an Ads (the type the app's MyApi names): Id, the writer in
            // Advertiser and Title, the text in CEODescription, the date in ExiredOn.
            for (int i = record.comments.size() - 1; i >= 0; i--) {
                Comment comment = record.comments.get(i);
                Ads item = new Ads();
                item.id = comment.id;
                item.advertiser = comment.aliasName;
                item.title = comment.aliasName;
                item.ceoDescription = comment.text;
                item.expiredOn = iso(comment.date);
                item.adsType = record.ad.adsType;
                item.atLeastSalary = 0;
                item.seenCount = 0;
                out.add(item);
            }
            return out;
        });
        server.route("POST", "/api/AdsReportFault", call -> {
            State.Account user = call.user();
            JsonObject body = call.body(JsonObject.class);
            AdRecord record = existing(text(body, "advertisingAndCourseId"));
            List<Integer> reasons = new ArrayList<>();
            if (body != null && body.has("reports") && body.get("reports").isJsonArray()) {
                for (JsonElement reason : body.getAsJsonArray("reports")) reasons.add(reason.getAsInt());
            }
            if (reasons.isEmpty()) throw new ApiServer.Reply(406, "حداقل یک مورد را انتخاب نمایید");
            Report report = new Report();
            report.accountId = user.id;
            report.reasons = reasons;
            record.reports.add(report);
            return "گزارش شما ثبت شد";
        });

        // ---- products, wallet, payments
        server.route("GET", "/api/ServiceProductTariff/GetServiceProductTariff", call -> {
            State.Account user = call.user();
            ProductTariffBody body = new ProductTariffBody();
            body.walletStock = wallet(user);
            Long top = topListUntil.get(user.id);
            Long special = specialUntil.get(user.id);
            body.topListExpireDate = top == null ? null : iso(top);
            body.specialExpireDate = special == null ? null : iso(special);
            body.isTrust = false;
            body.tariff = tariffs();
            return body;
        });
        server.route("POST", "/api/LanberioCard/ChargeWallet", call -> {
            call.user();
            String code = call.q("lanberioCardNo");
            if (code == null || code.trim().isEmpty()) throw new ApiServer.Reply(406, "کد کارت را وارد نمایید");
            throw new ApiServer.Reply(406, "کد کارت وارد شده معتبر نیست");
        });
        server.route("POST", "/api/RequestBuy/ReisterRequestBuys", call -> requestBuy(call.user(), call.body(PaymentBody.class)));
        server.route("POST", "/api/RequestBuy/AdsPayment", call -> {
            State.Account user = call.user();
            AdRecord record = find(call.q("adsId"));
            if (record == null || !user.id.equals(record.ownerId)) throw new ApiServer.Reply(404, "آگهی مورد نظر پیدا نشد");
            if (record.paid) throw new ApiServer.Reply(406, "هزینه این آگهی قبلا پرداخت شده است");
            List<Integer> codes = new ArrayList<>(record.ad.serviceProductCodes == null ? Collections.emptySet() : record.ad.serviceProductCodes);
            long price = 0;
            Map<Integer, Product> byCode = tariffsByCode();
            for (int code : codes) if (byCode.containsKey(code)) price += byCode.get(code).price;
            // An account's first ad is free, as the register form tells a first-time advertiser.
            boolean first = true;
            for (AdRecord other : ads.values()) if (user.id.equals(other.ownerId) && other.paid) first = false;
            if (first) price = 0;
            PayRequest request = newRequest(price, record.ad.id);
            if (price <= wallet(user)) {
                user.profile.walletStock = wallet(user) - price;
                request.status = "PAID_FROM_WALLET";
                record.paid = true;
                record.createdAt = System.currentTimeMillis();
                record.ad.expiredOn = iso(record.createdAt + AD_DAYS * DAY);
                return payAnswer(PAY_OK_URL + "?requestId=" + request.id, request, user);
            }
            return payAnswer(server.baseUrl() + "pay/" + request.id, request, user);
        });
        server.route("GET", "/api/RequestBuy/CheckResponseRequest/*", call -> {
            call.user();
            String id = call.path.substring("/api/RequestBuy/CheckResponseRequest/".length());
            PayRequest request = id.matches("\\d+") ? payRequests.get(Integer.parseInt(id)) : null;
            if (request != null && !request.status.equals("PAID_FROM_WALLET")) request.status = "FAILED";
            throw new ApiServer.Reply(402, "پرداخت شما تایید نشد");
        });
        // The bank page: every payment sent here fails, and the page sends the browser on to the
        // failure page the app watches.
        server.route("GET", "/pay/*", call -> {
            String id = call.path.substring("/pay/".length());
            PayRequest request = id.matches("\\d+") ? payRequests.get(Integer.parseInt(id)) : null;
            if (request == null) throw new ApiServer.Reply(404, "درخواست پرداخت پیدا نشد");
            if (!request.status.equals("PAID_FROM_WALLET")) request.status = "FAILED";
            String target = PAY_FAILED_URL + "?requestId=" + request.id;
            String html = "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\">"
                    + "<meta http-equiv=\"refresh\" content=\"0; url=" + target + "\">"
                    + "<title>پرداخت ناموفق</title></head><body>"
                    + "<h3>پرداخت ناموفق بود</h3><p>مبلغ " + request.amount + " تومان پرداخت نشد.</p>"
                    + "<p><a href=\"" + target + "\">بازگشت به برنامه</a></p>"
                    + "<script>location.replace('" + target + "');</script></body></html>";
            return new Page(302, target, html);
        });
    }

    // ---------------------------------------------------------------- ads

    private static final Comparator<AdRecord> NEWEST = (a, b) -> Long.compare(b.createdAt, a.createdAt);

    private List<Ads> list(State.Account user, AdsFilter filter) {
        if (filter == null) filter = new AdsFilter();
        List<AdRecord> found = new ArrayList<>();
        if (filter.isFavorite) {
            LinkedHashMap<String, String> mine = favorites.getOrDefault(user.id, new LinkedHashMap<>());
            List<String> ids = new ArrayList<>(mine.keySet());
            Collections.reverse(ids);
            for (String id : ids) {
                AdRecord record = ads.get(id);
                if (record != null && visible(record)) found.add(record);
            }
        } else {
            Set<Integer> skills = filter.forYou ? skillsOf(user) : null;
            for (AdRecord record : ads.values()) {
                if (!visible(record)) continue;
                if (filter.cityId != null && !inCity(record.ad, filter.cityId)) continue;
                if (skills != null && (record.ad.skillId != null ? !skills.contains(record.ad.skillId) : skills.isEmpty())) continue;
                if (filter.searchValue != null && !filter.searchValue.trim().isEmpty() && !matches(record.ad, filter.searchValue.trim())) continue;
                found.add(record);
            }
            found.sort(NEWEST);
            if (filter.highSalary && !filter.newest) {
                found.sort((a, b) -> Integer.compare(salary(b.ad), salary(a.ad)));
            }
        }
        int perPage = filter.numberPerPage > 0 ? filter.numberPerPage : 20;
        int page = Math.max(1, filter.pageNumber);
        List<Ads> out = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            out.add(answer(found.get(i), user));
        }
        return out;
    }

    private ResponseAds.RegisterAds register(State.Account user, Ads sent) {
        if (sent == null) throw new ApiServer.Reply(406, "اطلاعات آگهی ارسال نشده است");
        if (sent.title == null || sent.title.trim().isEmpty()) throw new ApiServer.Reply(406, "عنوان آگهی را وارد نمایید");
        if (sent.adsType != AdType.EMPLOYMENT.getValue() && sent.adsType != AdType.EVENT.getValue()) {
            throw new ApiServer.Reply(406, "نوع آگهی مشخص نیست");
        }
        if (sent.kaarixId == null || !sent.kaarixId.trim().matches("[A-Za-z0-9_.]{3,}")) {
            throw new ApiServer.Reply(406, "کاریکس آیدی را به درستی وارد نمایید");
        }
        for (AdRecord other : ads.values()) {
            if (other.ad.kaarixId != null && other.ad.kaarixId.equalsIgnoreCase(sent.kaarixId.trim())) {
                throw new ApiServer.Reply(406, "این کاریکس آیدی قبلا ثبت شده است");
            }
        }
        AdRecord record = new AdRecord();
        record.ownerId = user.id;
        record.createdAt = System.currentTimeMillis();
        record.paid = false;
        Ads ad = sent;
        ad.id = newId();
        ad.title = ad.title.trim();
        ad.kaarixId = ad.kaarixId.trim();
        if (ad.advertiser == null || ad.advertiser.trim().isEmpty()) ad.advertiser = user.profile.aliasName;
        ad.isActiveByUser = true;
        ad.seenCount = 0;
        ad.commentCount = 0;
        ad.isFavorite = false;
        ad.hasFavoriteNote = false;
        ad.favoriteNote = null;
        ad.isImmediate = ad.serviceProductCodes != null && ad.serviceProductCodes.contains(1008);
        if (ad.serviceProductCodes == null) ad.serviceProductCodes = new HashSet<>();
        if (ad.expertIds_arrayList == null) ad.expertIds_arrayList = new ArrayList<>();
        ad.expertIds = null;
        ad.descriptionTagIds = null;
        ad.startCourseTime = isoCourseTime(ad.startCourseTime);
        ad.expiredOn = iso(record.createdAt + AD_DAYS * DAY);
        record.ad = ad;
        complete(record);
        ads.put(ad.id, record);
        // The register status carries "A" once the account has ads (as the app marks it too).
        WorkerRoutes.addStatusFlag(user, 'A');
        ResponseAds.RegisterAds body = new ResponseAds.RegisterAds();
        body.adsId = ad.id;
        body.message = "آگهی شما ثبت شد و پس از پرداخت منتشر می شود";
        return body;
    }

    private String update(State.Account user, Ads sent) {
        if (sent == null || sent.id == null) throw new ApiServer.Reply(406, "آگهی مشخص نشده است");
        AdRecord record = ads.get(sent.id);
        if (record == null) throw new ApiServer.Reply(404, "آگهی مورد نظر پیدا نشد");
        if (!user.id.equals(record.ownerId)) throw new ApiServer.Reply(403, "این آگهی متعلق به شما نیست");
        Ads ad = record.ad;
        Boolean wasActive = ad.isActiveByUser;
        // The title, Kaarix id, type, skill and cities are fixed once registered (the edit form
        // locks them); the rest follows the request.
        if (sent.isActiveByUser != null) ad.isActiveByUser = sent.isActiveByUser;
        ad.advertiser = sent.advertiser != null && !sent.advertiser.trim().isEmpty() ? sent.advertiser : ad.advertiser;
        if (sent.atLeastSalary != null) ad.atLeastSalary = sent.atLeastSalary;
        if (sent.maximumAge != null) ad.maximumAge = sent.maximumAge;
        if (sent.isMale != null) ad.isMale = sent.isMale;
        if (sent.isFemale != null) ad.isFemale = sent.isFemale;
        if (sent.fullTime != null) ad.fullTime = sent.fullTime;
        if (sent.partTime != null) ad.partTime = sent.partTime;
        if (sent.completeSoldier != null) ad.completeSoldier = sent.completeSoldier;
        if (sent.isOnline != null) ad.isOnline = sent.isOnline;
        if (sent.isCertificate != null) ad.isCertificate = sent.isCertificate;
        if (sent.ceoDescription != null) ad.ceoDescription = sent.ceoDescription;
        if (sent.descriptionIds_arrayList != null) ad.descriptionIds_arrayList = sent.descriptionIds_arrayList;
        if (sent.metaTags != null) ad.metaTags = sent.metaTags;
        ad.phoneNumbers = sent.phoneNumbers;
        ad.emailOrTelegram = sent.emailOrTelegram;
        if (ad.link != null && !ad.link.isEmpty()) ad.link = sent.link;
        if (sent.startCourseTime != null) ad.startCourseTime = isoCourseTime(sent.startCourseTime);
        ad.image = sent.image;
        ad.moreInfoFile = sent.moreInfoFile;
        complete(record);
        boolean onlyToggled = wasActive != null && !wasActive.equals(ad.isActiveByUser);
        if (onlyToggled) return ad.isActiveByUser ? "آگهی فعال شد" : "آگهی غیرفعال شد";
        return "تغییرات آگهی ثبت شد";
    }

    /** The ad as the caller sees it: a copy with the caller's favourite and note. */
    private Ads answer(AdRecord record, State.Account user) {
        JsonObject tree = server.gson.toJsonTree(record.ad).getAsJsonObject();
        // Only the app computes these (its list caches the experts text, the edit form the arrays).
        tree.remove("parsedExperts");
        tree.remove("expertIds");
        tree.remove("descriptionTagIds");
        tree.remove("isSelected");
        Ads copy = server.gson.fromJson(tree, Ads.class);
        LinkedHashMap<String, String> mine = favorites.get(user.id);
        copy.isFavorite = mine != null && mine.containsKey(record.ad.id);
        copy.favoriteNote = copy.isFavorite ? mine.get(record.ad.id) : null;
        copy.hasFavoriteNote = copy.favoriteNote != null && !copy.favoriteNote.isEmpty();
        copy.commentCount = record.comments.size();
        copy.imageUrl = copy.image == null || copy.image.isEmpty() ? null : server.fileUrl(copy.image);
        copy.moreInfoFileUrl = copy.moreInfoFile == null || copy.moreInfoFile.isEmpty() ? null : server.fileUrl(copy.moreInfoFile);
        copy.adsLink = server.baseUrl() == null ? null : server.baseUrl() + copy.kaarixId + "@KaariX";
        return copy;
    }

    /** Fills what the server derives: skill and expertise titles, city and tag texts, defaults. */
    private void complete(AdRecord record) {
        Ads ad = record.ad;
        if (ad.atLeastSalary == null) ad.atLeastSalary = 0;
        if (ad.seenCount == null) ad.seenCount = 0;
        if (ad.maximumAge == null) ad.maximumAge = 0;
        if (ad.isMale == null) ad.isMale = false;
        if (ad.isFemale == null) ad.isFemale = false;
        if (ad.fullTime == null) ad.fullTime = false;
        if (ad.partTime == null) ad.partTime = false;
        if (ad.metaTags == null) ad.metaTags = new ArrayList<>();
        if (ad.skillId != null && jobTitles.containsKey(ad.skillId)) ad.skillTitle = jobTitles.get(ad.skillId);
        if (ad.skillId == null) ad.skillTitle = null;
        if (ad.expertIds_arrayList != null && !ad.expertIds_arrayList.isEmpty()) {
            List<String> experts = new ArrayList<>();
            for (Integer id : ad.expertIds_arrayList) if (id != null && jobTitles.containsKey(id)) experts.add(jobTitles.get(id));
            if (!experts.isEmpty() || ad.experts == null) ad.experts = experts;
        } else if (ad.experts == null) {
            ad.experts = new ArrayList<>();
        }
        if (ad.skillId == null && ad.expertIds_arrayList != null && !ad.expertIds_arrayList.isEmpty()) {
            ad.skillId = jobParents.get(ad.expertIds_arrayList.get(0));
            ad.skillTitle = ad.skillId == null ? null : jobTitles.get(ad.skillId);
        }
        if (ad.cityLocations != null && !ad.cityLocations.isEmpty()) {
            Set<String> names = new LinkedHashSet<>();
            for (JobUserActivityRange range : ad.cityLocations) {
                String name = range.cityName != null ? range.cityName : range.cityTitle != null ? range.cityTitle : range.city;
                if (name != null && !name.isEmpty()) names.add(name);
            }
            ad.cityTitles = String.join("، ", names);
        } else {
            ad.cityLocations = null;
            ad.cityTitles = null;
        }
        if (ad.descriptionIds_arrayList != null && !ad.descriptionIds_arrayList.isEmpty()) {
            List<String> tags = new ArrayList<>();
            for (Integer id : ad.descriptionIds_arrayList) if (id != null && tagTitles.containsKey(id)) tags.add(tagTitles.get(id));
            if (!tags.isEmpty()) ad.descriptionTags = String.join(",", tags);
        }
    }

    private boolean visible(AdRecord record) {
        if (!record.paid) return false;
        if (record.ad.isActiveByUser != null && !record.ad.isActiveByUser) return false;
        return record.createdAt + AD_DAYS * DAY > System.currentTimeMillis();
    }

    private static boolean inCity(Ads ad, int cityId) {
        if (ad.cityLocations == null || ad.cityLocations.isEmpty()) return true;
        for (JobUserActivityRange range : ad.cityLocations) if (range.cityId != null && range.cityId == cityId) return true;
        return false;
    }

    private static boolean matches(Ads ad, String text) {
        return (ad.title != null && ad.title.contains(text)) || (ad.advertiser != null && ad.advertiser.contains(text))
                || (ad.skillTitle != null && ad.skillTitle.contains(text)) || (ad.kaarixId != null && ad.kaarixId.equalsIgnoreCase(text));
    }

    private static int salary(Ads ad) {
        return ad.atLeastSalary == null ? 0 : ad.atLeastSalary;
    }

    /** The skills the account has active, for the "for you" tab (kept by WorkerRoutes). */
    private static Set<Integer> skillsOf(State.Account user) {
        Set<Integer> skills = new HashSet<>();
        for (WorkerRoutes.Skill skill : user.worker.skills) if (skill.active) skills.add(skill.skillId);
        return skills;
    }

    /** An ad by its id, or by the "KaarixId@KaariX" name of a shared link. */
    private AdRecord find(String id) {
        if (id == null || id.isEmpty()) return null;
        AdRecord record = ads.get(id);
        if (record != null) return record;
        String name = id.contains("@") ? id.substring(0, id.indexOf('@')) : id;
        for (AdRecord other : ads.values()) {
            if (other.ad.kaarixId != null && other.ad.kaarixId.equalsIgnoreCase(name)) return other;
        }
        return null;
    }

    private AdRecord existing(String id) {
        AdRecord record = find(id);
        if (record == null) throw new ApiServer.Reply(404, "آگهی مورد نظر پیدا نشد");
        return record;
    }

    /** Ids like the app's: a GUID whose first part is an opaque colour (the list tints by it). */
    private static String newId() {
        String uuid = UUID.randomUUID().toString();
        return "ff" + uuid.substring(2);
    }

    // ---------------------------------------------------------------- payments

    private Object requestBuy(State.Account user, PaymentBody body) {
        if (body == null || body.getServiceList() == null || body.getServiceList().isEmpty()) {
            throw new ApiServer.Reply(406, "موردی برای پرداخت انتخاب نشده است");
        }
        Map<Integer, Product> byCode = tariffsByCode();
        List<Integer> codes = new ArrayList<>();
        long price = 0;
        boolean topUp = false;
        for (PayObject item : body.getServiceList()) {
            Product product = byCode.get(item.getCode());
            if (product == null) throw new ApiServer.Reply(406, "سرویس انتخاب شده معتبر نیست");
            codes.add(item.getCode());
            Product.ProductType type = product.getType();
            if (type == Product.ProductType.WALLET || type == Product.ProductType.DONATE) topUp = true;
            else price += product.price;
        }
        if (topUp) {
            if (body.getChargeWallet() == null || body.getChargeWallet() <= 0) throw new ApiServer.Reply(406, "مبلغ را وارد نمایید");
            price += body.getChargeWallet();
        }
        PayRequest request = newRequest(price, body.adsId);
        // A top-up can only go through the bank; anything else is paid from the wallet when the
        // wallet covers it.
        if (!topUp && price <= wallet(user)) {
            user.profile.walletStock = wallet(user) - price;
            request.status = "PAID_FROM_WALLET";
            for (int code : codes) applyPurchase(user, byCode.get(code));
            return payAnswer(PAY_OK_URL + "?requestId=" + request.id, request, user);
        }
        return payAnswer(server.baseUrl() + "pay/" + request.id, request, user);
    }

    private void applyPurchase(State.Account user, Product product) {
        purchases.computeIfAbsent(user.id, k -> new ArrayList<>()).add(product.code);
        long now = System.currentTimeMillis();
        if (product.getType() == Product.ProductType.TOP_LIST) {
            topListUntil.put(user.id, Math.max(now, topListUntil.getOrDefault(user.id, now)) + product.dayCount * DAY);
        } else if (product.getType() == Product.ProductType.SPECIAL) {
            specialUntil.put(user.id, Math.max(now, specialUntil.getOrDefault(user.id, now)) + product.dayCount * DAY);
            user.profile.isSpecial = true;
        }
    }

    private PayRequest newRequest(long amount, String adsId) {
        PayRequest request = new PayRequest();
        request.id = nextRequestId++;
        request.amount = amount;
        request.adsId = adsId;
        payRequests.put(request.id, request);
        return request;
    }

    /** PayRequestResponse as the app reads it (walletStock has no setter, so it is set in the tree). */
    private JsonObject payAnswer(String link, PayRequest request, State.Account user) {
        PayRequestResponse response = new PayRequestResponse();
        response.setWebLink(link);
        response.setDeveloperPayload(request.id);
        JsonObject json = server.gson.toJsonTree(response).getAsJsonObject();
        json.addProperty("walletStock", wallet(user));
        return json;
    }

    private static long wallet(State.Account user) {
        return user.profile.walletStock == null ? 0L : user.profile.walletStock;
    }

    private ArrayList<Product> tariffs() {
        return new ArrayList<>(state.seedList("tariffs", Product.class));
    }

    private Map<Integer, Product> tariffsByCode() {
        Map<Integer, Product> out = new LinkedHashMap<>();
        for (Product product : tariffs()) out.put(product.code, product);
        return out;
    }

    // ---------------------------------------------------------------- seed and helpers

    /**
     * Seed key "ads": each entry is an Ads in the app's JSON keys, plus "OwnerId" (an account's
     * UserId) and "DaysAgo" (its age). Seed ads are paid and active.
     */
    private void loadSeed() {
        for (JsonElement element : state.array("ads")) {
            JsonObject json = element.getAsJsonObject();
            AdRecord record = new AdRecord();
            record.ad = server.gson.fromJson(json, Ads.class);
            record.ownerId = json.has("OwnerId") && !json.get("OwnerId").isJsonNull() ? json.get("OwnerId").getAsString() : null;
            int daysAgo = json.has("DaysAgo") ? json.get("DaysAgo").getAsInt() : 0;
            record.createdAt = System.currentTimeMillis() - daysAgo * DAY - ads.size() * 60_000L;
            record.paid = true;
            State.Account owner = record.ownerId == null ? null : state.byId(record.ownerId);
            if (owner != null) WorkerRoutes.addStatusFlag(owner, 'A');
            if (record.ad.isActiveByUser == null) record.ad.isActiveByUser = true;
            if (record.ad.serviceProductCodes == null) record.ad.serviceProductCodes = new HashSet<>();
            record.ad.startCourseTime = isoCourseTime(record.ad.startCourseTime);
            record.ad.expiredOn = iso(record.createdAt + AD_DAYS * DAY);
            // The seed's own skill and expertise titles stand in where "jobGroups" lacks them.
            if (record.ad.skillId != null && record.ad.skillTitle != null) jobTitles.putIfAbsent(record.ad.skillId, record.ad.skillTitle);
            if (record.ad.experts != null && record.ad.expertIds_arrayList != null && record.ad.experts.size() == record.ad.expertIds_arrayList.size()) {
                for (int i = 0; i < record.ad.experts.size(); i++) {
                    jobTitles.putIfAbsent(record.ad.expertIds_arrayList.get(i), record.ad.experts.get(i));
                    if (record.ad.skillId != null) jobParents.putIfAbsent(record.ad.expertIds_arrayList.get(i), record.ad.skillId);
                }
            }
            complete(record);
            ads.put(record.ad.id, record);
        }
    }

    /** Collects every object with a numeric "Id" and a "Title" (and its "JobGroupId" parent). */
    private static void collectTitles(JsonElement element, Map<Integer, String> titles, Map<Integer, Integer> parents) {
        if (element == null || element.isJsonNull()) return;
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) collectTitles(item, titles, parents);
        } else if (element.isJsonObject()) {
            JsonObject json = element.getAsJsonObject();
            if (json.has("Id") && json.has("Title") && json.get("Id").isJsonPrimitive() && json.get("Title").isJsonPrimitive()
                    && json.get("Id").getAsJsonPrimitive().isNumber()) {
                int id = json.get("Id").getAsInt();
                titles.put(id, json.get("Title").getAsString());
                if (json.has("JobGroupId") && json.get("JobGroupId").isJsonPrimitive()) parents.put(id, json.get("JobGroupId").getAsInt());
            }
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                if (entry.getValue().isJsonArray() || entry.getValue().isJsonObject()) collectTitles(entry.getValue(), titles, parents);
            }
        }
    }

    private static String text(JsonObject json, String key) {
        return json == null || !json.has(key) || json.get(key).isJsonNull() ? null : json.get(key).getAsString();
    }

    static String iso(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static final Pattern COURSE_TIME = Pattern.compile("(\\d{4})/(\\d{1,2})/(\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{1,2}))?");

    /**
     * The event start as the app reads it back ("yyyy-MM-ddTHH:mm:ss", Gregorian): the register
     * form sends "yyyy/MM/dd H:m" in the Persian calendar.
     */
    static String isoCourseTime(String value) {
        if (value == null || value.trim().isEmpty()) return null;
        Matcher m = COURSE_TIME.matcher(value.trim());
        if (value.contains("-") || !m.find()) return value;
        int year = Integer.parseInt(m.group(1));
        int month = Integer.parseInt(m.group(2));
        int day = Integer.parseInt(m.group(3));
        Calendar calendar = Calendar.getInstance();
        if (year < 1700) {
            PersianDate date = new PersianDate();
            date.setPersianDate(year, month, day);
            calendar.setTimeInMillis(date.getTimeInMillis());
        } else {
            calendar.set(year, month - 1, day);
        }
        calendar.set(Calendar.HOUR_OF_DAY, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
        calendar.set(Calendar.MINUTE, m.group(5) == null ? 0 : Integer.parseInt(m.group(5)));
        calendar.set(Calendar.SECOND, 0);
        return iso(calendar.getTimeInMillis());
    }
}
