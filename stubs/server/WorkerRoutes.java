// Paths of the server stand-in (see ApiServer) for workers, profiles, skills, ratings, comments,
// contacts and support. What the server keeps about an account besides its UserProfile lives in
// State.Account.worker (a Worker, below): skills, uploaded files, favourites, contacts, ratings
// received, abuse reports, tickets, profile visits, leave, payout requests. Every answer is
// computed from that state: the register status ("1" signed up, "2" an active skill, "3" profile
// complete, "4" identity approved, "9" reported by 3 or more users, plus letters kept as they are,
// such as "A" for an account with ads) is worked out anew for every answer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import lanberio.kaarix.features.main.map.model.UserMarker;
import lanberio.kaarix.features.ticket.Feedback;
import lanberio.kaarix.pojo.CallInfo;
import lanberio.kaarix.pojo.CitiesRegion;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.CommentLikeDislikeBody;
import lanberio.kaarix.pojo.CommentReplayBody;
import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.pojo.Department;
import lanberio.kaarix.pojo.FavorietsBody;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.LeaveBody;
import lanberio.kaarix.pojo.ReagentPayableMoney;
import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.pojo.RegisterUserRatingBody;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.pojo.ResponseGeneral;
import lanberio.kaarix.pojo.SearchAutoComplete;
import lanberio.kaarix.pojo.StatisticsVisitBody;
import lanberio.kaarix.pojo.StatusJob;
import lanberio.kaarix.pojo.TicketBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.pojo.UserProfileViewBody;
import lanberio.kaarix.pojo.UserRatingComments;
import lanberio.kaarix.pojo.UserRatings;
import lanberio.kaarix.pojo.UserSkillExpertises;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoDetails;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.calendar.PersianDate;

final class WorkerRoutes {

    /** The public profile address the app shows and puts in its QR card (UserLink), ending in the
     *  chosen ID or, without one, the user id. */
    static final String PROFILE_LINK = "https://www.workerprofiles.example/";
    /** The avatar of an account without one: the app treats a URL containing "noAvatar" as none. */
    static final String NO_AVATAR = "noAvatar.png";
    /** The description tag that marks a beginner ("کارآموز"); the app sets IsBeginner from it too. */
    static final int BEGINNER_TAG = 10;
    /** Referral income per referred account that is working and approved (status 2, 3 and 4). */
    static final int PAY_PER_APPROVED_REFERRAL = 5000;
    static final int MAX_FILES_PER_KIND = 10;

    /** What the server keeps about one account besides its profile (State.Account.worker). */
    static final class Worker {
        final List<Skill> skills = new ArrayList<>();
        final List<GalleryFile> gallery = new ArrayList<>();
        /** Favourite workers by id, each with its note ("" for none), in the order added. */
        final Map<String, String> favourites = new LinkedHashMap<>();
        /** This account's contacts with workers, one per worker. */
        final List<ContactRecord> contacts = new ArrayList<>();
        /** Ratings this account received. */
        final List<Rating> ratings = new ArrayList<>();
        /** Abuse reports this account received: reporter id -> reason ids. */
        final Map<String, List<Integer>> reports = new LinkedHashMap<>();
        final List<Feedback> tickets = new ArrayList<>();
        /** Visits of this account's profile by others. */
        final List<Visit> visits = new ArrayList<>();
        /** Referral payout requests (amounts): recorded, never paid. */
        final List<Integer> payoutRequests = new ArrayList<>();
        /** Ids of pushed notifications this account tapped (getNotif). */
        final List<Integer> notificationClicks = new ArrayList<>();
        /** Identity approved, which is staff's work: set by the seed (or a test), never by an upload. */
        boolean approved;
        /** End of the current leave (ms), 0 when not on leave. */
        long leaveEnd;
        /** Register-status letters kept as they are (from the seed; "A" once the account has ads). */
        String flags = "";
    }

    static final class Skill {
        int id;
        int skillId;
        String price;
        Integer experience;
        float discount;
        boolean active;
        final List<Integer> expertises = new ArrayList<>();
        final List<JobUserActivityRange> ranges = new ArrayList<>();
    }

    /** A licence (type 1) or portfolio (type 2) photo of one skill. */
    static final class GalleryFile {
        int id;
        int skillId;
        int type;
        String url;
    }

    static final class ContactRecord {
        int id;
        String workerId;
        long date;
        long updated;
        boolean confirmed;
        long confirmedOn;
        String comment;
    }

    static final class Rating {
        int id;
        String raterId;
        final Map<Integer, Integer> values = new LinkedHashMap<>();
        boolean suggested;
        String comment;
        long date;
        /** Votes on the comment: user id -> 1 like, 2 dislike. */
        final Map<String, Integer> votes = new HashMap<>();
        Reply reply;
    }

    static final class Reply {
        int id;
        String text;
        long date;
        final Map<String, Integer> votes = new HashMap<>();
    }

    static final class Visit {
        String viewerId;
        long time;
    }

    /** A row of the job tree: group (level 0), skill (1) or expertise (2); parent is JobGroupId. */
    static final class Job {
        int id;
        String title;
        int level;
        int parent;
        String icon;
        String tag;
    }

    private static final Map<ApiServer, WorkerRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final ApiServer server;
    private final State state;
    private final Map<Integer, Job> jobs = new LinkedHashMap<>();
    private final List<City> provinces;
    private final List<City> cities;
    private final List<UserProfile.DescriptionTag> descriptionTags;
    private final List<ReportAbuses> reportReasons;
    private final List<Department> departments;
    /** Rating criteria: id -> title. */
    private final Map<Integer, String> ratingParams = new LinkedHashMap<>();
    /** Referrer mobile of each account removed by DeleteUsers. */
    private final List<String> deletedReferrers = new ArrayList<>();
    private int nextId = 1000;

    static void register(ApiServer server) {
        WorkerRoutes routes = new WorkerRoutes(server);
        BY_SERVER.put(server, routes);
        routes.routes();
    }

    private WorkerRoutes(ApiServer server) {
        this.server = server;
        this.state = server.state;
        for (JsonElement element : state.array("jobGroups")) {
            JsonObject json = element.getAsJsonObject();
            Job job = new Job();
            job.id = json.get("Id").getAsInt();
            job.title = str(json, "Title");
            job.level = json.get("JobGroupLevel").getAsInt();
            job.parent = json.get("JobGroupId").getAsInt();
            job.icon = str(json, "IconName");
            job.tag = str(json, "SearchTag");
            jobs.put(job.id, job);
        }
        provinces = state.seedList("provinces", City.class);
        cities = state.seedList("cities", City.class);
        descriptionTags = state.seedList("descriptionTags", UserProfile.DescriptionTag.class);
        reportReasons = state.seedList("reportAbuses", ReportAbuses.class);
        departments = state.seedList("departments", Department.class);
        for (JsonElement element : state.array("ratingParams")) {
            ratingParams.put(element.getAsJsonObject().get("Id").getAsInt(), str(element.getAsJsonObject(), "Title"));
        }
        for (JsonElement element : state.array("accounts")) seedAccount(element.getAsJsonObject());
        for (JsonElement element : state.array("ratings")) seedRating(element.getAsJsonObject());
        for (JsonElement element : state.array("tickets")) seedTicket(element.getAsJsonObject());
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // ---- worker lists and details
        server.route("POST", "/api/UserData/ParseData", call -> {
            State.Account viewer = call.user();
            UsersInfoFilter filter = call.body(UsersInfoFilter.class);
            if (filter == null) throw new ApiServer.Reply(400, "فیلتر جستجو ارسال نشده است");
            List<State.Account> found = new ArrayList<>();
            for (State.Account account : state.accounts.values()) {
                if (listed(account) && matches(account, filter, viewer)) found.add(account);
            }
            found.sort(order(filter));
            List<UsersInfo> out = new ArrayList<>();
            for (State.Account account : page(found, filter.pageNumber, filter.numberPerPage)) out.add(info(account, viewer));
            return out;
        });
        server.route("GET", "/api/Data/UsersInfoDetail", call -> {
            State.Account viewer = call.user();
            // No id (the "profile page" deep link sends "") is the signed-in user's own page.
            String id = call.q("id");
            State.Account account = id == null || id.isEmpty() ? viewer : find(id);
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            UsersInfoDetails details = new UsersInfoDetails();
            details.usersInfo = info(account, viewer);
            details.jobUserSkills = new ArrayList<>();
            for (Skill skill : account.worker.skills) {
                if (skill.active || account == viewer) details.jobUserSkills.add(jobSkill(account, skill));
            }
            details.userRatings = new ArrayList<>(criteria(account));
            return details;
        });
        server.route("GET", "/api/Data/SearchAutoComplete", call -> {
            call.user();
            String text = normalize(call.q("searchValue"));
            List<SearchAutoComplete> out = new ArrayList<>();
            if (text.length() < 2) return out;
            for (Job job : jobs.values()) {
                if (out.size() >= 10) break;
                if (!normalize(job.title).contains(text) && !normalize(job.tag).contains(text)) continue;
                SearchAutoComplete item = new SearchAutoComplete();
                item.searchData = job.title;
                if (job.level == 0) {
                    item.groupId = job.id;
                } else if (job.level == 1) {
                    item.skillId = job.id;
                    item.groupId = job.parent;
                } else {
                    item.expertiseId = job.id;
                    item.skillId = job.parent;
                    item.groupId = jobs.containsKey(job.parent) ? jobs.get(job.parent).parent : null;
                }
                out.add(item);
            }
            return out;
        });
        server.route("GET", "/api/Data/GetNearestUsers", call -> {
            call.user();
            double latitude = Double.parseDouble(call.q("latitude"));
            double longitude = Double.parseDouble(call.q("longitude"));
            String jobText = call.q("expertiseId");
            Integer jobId = jobText == null || jobText.equals("null") || jobText.isEmpty() ? null : Integer.valueOf(jobText);
            int radius = call.qInt("radius", 3000);
            if (radius <= 0) radius = 3000;
            List<UserMarker> out = new ArrayList<>();
            for (State.Account account : state.accounts.values()) {
                if (!listed(account)) continue;
                for (Skill skill : account.worker.skills) {
                    if (!skill.active || (jobId != null && !skillMatches(skill, jobId))) continue;
                    for (JobUserActivityRange range : skill.ranges) {
                        if (range.latitude == null || range.longitude == null
                                || distance(latitude, longitude, range.latitude, range.longitude) > radius) continue;
                        UserMarker marker = new UserMarker();
                        marker.latitude = range.latitude;
                        marker.longitude = range.longitude;
                        marker.userId = account.id;
                        marker.address = account.profile.aliasName + " - " + title(skill.skillId);
                        out.add(marker);
                    }
                }
            }
            return out;
        });

        // ---- favourites
        server.route("GET", "/api/Data/GetUserFavorites", call -> {
            State.Account viewer = call.user();
            List<State.Account> favourites = new ArrayList<>();
            for (String id : viewer.worker.favourites.keySet()) {
                State.Account account = state.byId(id);
                if (account != null) favourites.add(0, account);
            }
            List<UsersInfo> out = new ArrayList<>();
            for (State.Account account : page(favourites, call.qInt("pageNumber", 1), call.qInt("countPerPage", 20))) {
                out.add(info(account, viewer));
            }
            return out;
        });
        server.route("POST", "/api/Data/RegisterUserFavorite", call -> {
            State.Account viewer = call.user();
            FavorietsBody body = call.body(FavorietsBody.class);
            State.Account account = body == null ? null : state.byId(body.userId);
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            if (account == viewer) throw new ApiServer.Reply(406, "امکان افزودن خودتان به علاقه مندی ها وجود ندارد");
            viewer.worker.favourites.put(account.id, body.description == null ? "" : body.description.trim());
            return body.description != null ? "یادداشت شما ثبت شد" : "به علاقه مندی ها اضافه شد";
        });
        server.route("DELETE", "/api/Data/DeleteUserFavorite", call -> {
            State.Account viewer = call.user();
            viewer.worker.favourites.remove(call.q("userId"));
            return "از علاقه مندی ها حذف شد";
        });

        // ---- call info and contacts
        server.route("GET", "/api/Data/UserCallInfo", call -> {
            State.Account viewer = call.user();
            State.Account account = state.byId(call.q("userId"));
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            if (account != viewer && bool(account.profile.isCallOnlyApprovedUser) && !viewer.worker.approved) {
                throw new ApiServer.Reply(403, "این کاربر شماره خود را فقط به کاربران احراز هویت شده نمایش می دهد");
            }
            if (account != viewer) touchContact(viewer, account.id, System.currentTimeMillis());
            CallInfo info = new CallInfo();
            info.mobile = account.mobile;
            info.email = account.profile.email;
            return info;
        });
        server.route("POST", "/api/Data/RegisterUserContact", call -> {
            State.Account viewer = call.user();
            RegisterUserContactBody body = call.body(RegisterUserContactBody.class);
            State.Account account = body == null ? null : state.byId(body.userId);
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            if (account == viewer) throw new ApiServer.Reply(406, "امکان ثبت تماس با خودتان وجود ندارد");
            long now = System.currentTimeMillis();
            ContactRecord contact = touchContact(viewer, account.id, now);
            contact.confirmed = body.isContactConfirmation;
            contact.confirmedOn = body.isContactConfirmation ? now : 0;
            if (body.comment != null) contact.comment = body.comment;
            return body.isContactConfirmation ? "تماس شما ثبت شد" : "عدم انجام تماس ثبت شد";
        });
        server.route("GET", "/api/Data/UserContacts", call -> {
            State.Account viewer = call.user();
            List<ContactRecord> records = new ArrayList<>(viewer.worker.contacts);
            records.sort((a, b) -> Long.compare(b.updated, a.updated));
            List<Contact> all = new ArrayList<>();
            for (ContactRecord record : records) {
                State.Account account = state.byId(record.workerId);
                if (account == null) continue;
                Contact contact = new Contact();
                contact.id = record.id;
                contact.userId = account.id;
                contact.aliasName = account.profile.aliasName;
                contact.avatarUrl = avatarUrl(account);
                contact.contactDate = iso(record.date);
                contact.updateOn = iso(record.updated);
                contact.isContactConfirmation = record.confirmed;
                contact.contactConfirmationDate = record.confirmed ? iso(record.confirmedOn) : null;
                contact.comment = record.comment;
                String note = viewer.worker.favourites.get(account.id);
                contact.isHaveNote = note != null && !note.isEmpty();
                contact.rateAllowable = rateAllowable(viewer, account);
                contact.jobUserSkills = new ArrayList<>();
                for (Skill skill : account.worker.skills) if (skill.active) contact.jobUserSkills.add(jobSkill(account, skill));
                all.add(contact);
            }
            return new ArrayList<>(page(all, call.qInt("pageNumber", 1), call.qInt("countPerPage", 20)));
        });

        // ---- ratings and comments
        server.route("GET", "/api/Data/UserRatingParams", call -> {
            State.Account viewer = call.user();
            State.Account account = state.byId(call.q("userId"));
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            if (!rateAllowable(viewer, account)) throw new ApiServer.Reply(403, "امکان ارزیابی این کاربر وجود ندارد");
            RegisterUserRatingBody body = new RegisterUserRatingBody();
            body.userId = account.id;
            body.isSuggested = false;
            body.userRatingParams = new ArrayList<>();
            for (Map.Entry<Integer, String> param : ratingParams.entrySet()) {
                UserRatings rating = new UserRatings();
                rating.id = param.getKey();
                rating.ratingParamId = param.getKey();
                rating.title = param.getValue();
                rating.ratingParamTitle = param.getValue();
                rating.userRatingParamValue = 0;
                body.userRatingParams.add(rating);
            }
            return body;
        });
        server.route("POST", "/api/Data/RegisterUserRating", call -> {
            State.Account viewer = call.user();
            RegisterUserRatingBody body = call.body(RegisterUserRatingBody.class);
            State.Account account = body == null ? null : state.byId(body.userId);
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            if (ratingBy(account, viewer) != null) throw new ApiServer.Reply(405, "نظر شما قبلا ثبت شده است");
            if (!rateAllowable(viewer, account)) throw new ApiServer.Reply(403, "ارزیابی فقط پس از تایید تماس با این کاربر ممکن است");
            Rating rating = new Rating();
            if (body.userRatingParams != null) {
                for (UserRatings item : body.userRatingParams) {
                    Integer param = item.ratingParamId != null ? item.ratingParamId : item.id;
                    if (param == null || !ratingParams.containsKey(param)) continue;
                    int value = item.userRatingParamValue == null ? 0 : item.userRatingParamValue;
                    if (value < 1 || value > 5) throw new ApiServer.Reply(400, "امتیاز هر ملاک باید بین ۱ تا ۵ باشد");
                    rating.values.put(param, value);
                }
            }
            if (rating.values.size() != ratingParams.size()) throw new ApiServer.Reply(400, "لطفا همه ملاک های ارزیابی را تکمیل نمایید");
            rating.id = nextId++;
            rating.raterId = viewer.id;
            rating.suggested = body.isSuggested;
            rating.comment = body.comment == null || body.comment.trim().isEmpty() ? null : body.comment.trim();
            rating.date = System.currentTimeMillis();
            account.worker.ratings.add(rating);
            return "نظر شما با موفقیت ثبت شد";
        });
        server.route("GET", "/api/Data/GetUserComments", call -> {
            State.Account viewer = call.user();
            String id = call.q("UserId") != null ? call.q("UserId") : call.q("userId");
            State.Account account = state.byId(id);
            if (account == null && AdsRoutes.commentsOf(server, id) != null) return AdsRoutes.commentsOf(server, id);
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            List<Rating> withComment = new ArrayList<>();
            for (Rating rating : account.worker.ratings) if (rating.comment != null) withComment.add(rating);
            withComment.sort((a, b) -> Long.compare(b.date, a.date));
            List<UserRatingComments> out = new ArrayList<>();
            for (Rating rating : page(withComment, call.qInt("pageNumber", 1), call.qInt("countPerPage", 20))) {
                State.Account rater = state.byId(rating.raterId);
                UserRatingComments comment = new UserRatingComments();
                comment.Id = rating.id;
                comment.AliasName = rater == null ? "کاربر حذف شده" : rater.profile.aliasName;
                comment.AvatarUrl = rater == null ? server.fileUrl(NO_AVATAR) : avatarUrl(rater);
                comment.Comment = rating.comment;
                comment.IsSuggested = rating.suggested;
                comment.LikeCount = count(rating.votes, 1);
                comment.DislikeCount = count(rating.votes, 2);
                comment.LikeOrDislikeCurrentUser = rating.votes.getOrDefault(viewer.id, 0);
                comment.SendDate = iso(rating.date);
                comment.SendDatePersian = new PersianDate(rating.date).getDateString();
                comment.userRatingCommentReplay = new ArrayList<>();
                if (rating.reply != null) {
                    comment.Replay = rating.reply.text;
                    UserRatingComments reply = new UserRatingComments();
                    reply.Id = rating.reply.id;
                    reply.AliasName = account.profile.aliasName;
                    reply.AvatarUrl = avatarUrl(account);
                    reply.Comment = rating.reply.text;
                    reply.LikeCount = count(rating.reply.votes, 1);
                    reply.DislikeCount = count(rating.reply.votes, 2);
                    reply.LikeOrDislikeCurrentUser = rating.reply.votes.getOrDefault(viewer.id, 0);
                    reply.SendDate = iso(rating.reply.date);
                    reply.SendDatePersian = new PersianDate(rating.reply.date).getDateString();
                    reply.userRatingCommentReplay = new ArrayList<>();
                    comment.userRatingCommentReplay.add(reply);
                }
                out.add(comment);
            }
            return out;
        });
        server.route("POST", "/api/Data/RegisterLikeDislike", call -> {
            State.Account viewer = call.user();
            CommentLikeDislikeBody body = call.body(CommentLikeDislikeBody.class);
            if (body == null || body.NothingLikeDisLike < 0 || body.NothingLikeDisLike > 2) throw new ApiServer.Reply(400, "مقدار نامعتبر است");
            Map<String, Integer> votes = null;
            for (State.Account account : state.accounts.values()) {
                for (Rating rating : account.worker.ratings) {
                    if (rating.id == body.IdentityUserRatingCommentId) votes = rating.votes;
                    else if (rating.reply != null && rating.reply.id == body.IdentityUserRatingCommentId) votes = rating.reply.votes;
                }
            }
            if (votes == null) throw new ApiServer.Reply(404, "نظر مورد نظر یافت نشد");
            if (body.NothingLikeDisLike == 0) votes.remove(viewer.id);
            else votes.put(viewer.id, body.NothingLikeDisLike);
            CommentLikeDislikeBody out = new CommentLikeDislikeBody(body.IdentityUserRatingCommentId, body.NothingLikeDisLike);
            out.likeCount = count(votes, 1);
            out.disLikeCount = count(votes, 2);
            out.message = "ثبت شد";
            return out;
        });
        server.route("POST", "/api/Data/RegisterReplayComment", call -> {
            State.Account viewer = call.user();
            CommentReplayBody body = call.body(CommentReplayBody.class);
            Rating rating = null;
            if (body != null) for (Rating item : viewer.worker.ratings) if (item.id == body.commentId) rating = item;
            if (rating == null) throw new ApiServer.Reply(403, "فقط صاحب پروفایل می تواند به این نظر پاسخ دهد");
            if (body.comment == null || body.comment.trim().isEmpty()) throw new ApiServer.Reply(400, "متن پاسخ خالی است");
            if (rating.reply == null) {
                rating.reply = new Reply();
                rating.reply.id = nextId++;
            }
            rating.reply.text = body.comment.trim();
            rating.reply.date = System.currentTimeMillis();
            return "پاسخ شما ثبت شد";
        });

        // ---- abuse reports
        server.route("GET", "/api/Data/ReportAbuseModels", call -> {
            call.user();
            return new ArrayList<>(reportReasons);
        });
        server.route("POST", "/api/Data/ReportUserAbuses", call -> {
            State.Account viewer = call.user();
            ReportAbusesBody body = call.body(ReportAbusesBody.class);
            State.Account account = body == null ? null : state.byId(body.userId);
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            if (account == viewer) throw new ApiServer.Reply(406, "امکان گزارش خودتان وجود ندارد");
            if (body.ReportAbuseIds == null || body.ReportAbuseIds.isEmpty()) throw new ApiServer.Reply(406, "حداقل یک مورد را انتخاب نمایید");
            account.worker.reports.put(viewer.id, new ArrayList<>(body.ReportAbuseIds));
            return "گزارش شما ثبت شد";
        });

        // ---- job skills and their photos
        server.route("GET", "/api/UserJobSkill", call -> {
            State.Account viewer = call.user();
            String id = call.q("userId");
            State.Account account = id == null || id.isEmpty() ? viewer : state.byId(id);
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            List<JobUserSkills> out = new ArrayList<>();
            for (Skill skill : account.worker.skills) {
                if (skill.active || account == viewer) out.add(jobSkill(account, skill));
            }
            return out;
        });
        server.route("POST", "/api/Data/RegisterUserJob", call -> registerJob(call.user(), call));
        server.route("POST", "/api/Data/UploadCertificateAndPortfolio", call -> {
            State.Account viewer = call.user();
            int type = call.qInt("galleryType", 0);
            int skillId = call.qInt("SkillId", 0);
            if (type != 1 && type != 2) throw new ApiServer.Reply(406, "نوع فایل نامعتبر است");
            if (!isSkill(skillId)) throw new ApiServer.Reply(406, "مهارت انتخاب شده نامعتبر است");
            ApiServer.Part part = filePart(call);
            if (galleryCount(viewer, skillId, type) >= MAX_FILES_PER_KIND) {
                throw new ApiServer.Reply(406, "حداکثر " + MAX_FILES_PER_KIND + " تصویر برای هر مهارت مجاز است");
            }
            GalleryFile file = new GalleryFile();
            file.id = nextId++;
            file.skillId = skillId;
            file.type = type;
            file.url = server.keepFile(part, type == 1 ? "certificate" : "portfolio");
            viewer.worker.gallery.add(file);
            JobUserGallery.CertificatePortfolio out = new JobUserGallery.CertificatePortfolio();
            out.id = file.id;
            out.fileUrl = file.url;
            return out;
        });
        server.route("DELETE", "/api/Data/DeleteCertificateAndPortfolio", call -> {
            State.Account viewer = call.user();
            int id = call.qInt("id", -1);
            if (!viewer.worker.gallery.removeIf(file -> file.id == id)) throw new ApiServer.Reply(404, "فایل مورد نظر یافت نشد");
            return general(viewer, "فایل حذف شد");
        });

        // ---- profile, avatar and identity documents
        server.route("PUT", "/api/User/UpdateUserInfo", call -> updateProfile(call.user(), call.body(UserProfile.class)));
        server.route("POST", "/api/User/SetAvatar", call -> {
            State.Account viewer = call.user();
            viewer.profile.avatar = server.keepFile(filePart(call), "avatar");
            ResponseGeneral out = general(viewer, "عکس پروفایل ثبت شد");
            out.avatarUrl = viewer.profile.avatar;
            return out;
        });
        server.route("DELETE", "/api/User/DeleteAvatar", call -> {
            State.Account viewer = call.user();
            viewer.profile.avatar = null;
            return general(viewer, "عکس پروفایل حذف شد");
        });
        server.route("POST", "/api/Data/UploadUserApproved", call -> {
            State.Account viewer = call.user();
            int type = call.qInt("documentType", -1);
            if (type < 0 || type > 4) throw new ApiServer.Reply(406, "نوع مدرک نامعتبر است");
            if (viewer.worker.approved) throw new ApiServer.Reply(403, "مدارک تایید شده قابل تغییر نیست");
            String url = server.keepFile(filePart(call), "document");
            setDocument(viewer.profile, type, url);
            ResponseGeneral out = general(viewer, "مدرک ثبت شد");
            out.documentUrl = url;
            return out;
        });
        server.route("DELETE", "/api/Data/DeleteUserApproved", call -> {
            State.Account viewer = call.user();
            int type = call.qInt("documentType", -1);
            if (type < 0 || type > 4) throw new ApiServer.Reply(406, "نوع مدرک نامعتبر است");
            if (viewer.worker.approved) throw new ApiServer.Reply(403, "مدارک تایید شده قابل حذف نیست");
            setDocument(viewer.profile, type, null);
            return general(viewer, "مدرک حذف شد");
        });
        server.route("GET", "/api/Data/DescriptionTags", call -> {
            call.user();
            return new ArrayList<>(descriptionTags);
        });
        server.route("DELETE", "/api/User/DeleteUsers", call -> {
            State.Account viewer = call.user();
            state.accounts.remove(viewer.mobile);
            for (String token : new ArrayList<>(viewer.tokens)) state.dropToken(token);
            deletedReferrers.add(viewer.profile.reagentMobile == null ? "" : viewer.profile.reagentMobile);
            return ApiServer.list("حساب کاربری شما حذف شد");
        });

        // ---- leave and phone privacy
        server.route("POST", "/api/Data/InsertLeaveDate", call -> {
            State.Account viewer = call.user();
            LeaveBody body = call.body(LeaveBody.class);
            if (body == null) throw new ApiServer.Reply(400, "اطلاعات ارسال نشده است");
            UserProfile profile = viewer.profile;
            if (body.isLeave) {
                if (body.leaveDayCount < 1 || body.leaveDayCount > 45) throw new ApiServer.Reply(406, "مدت مرخصی باید بین ۱ تا ۴۵ روز باشد");
                long start = persianToMillis(body.leaveStartDatePersian);
                if (start < 0) throw new ApiServer.Reply(406, "تاریخ شروع مرخصی نامعتبر است");
                long end = start + body.leaveDayCount * 86400000L;
                viewer.worker.leaveEnd = end;
                profile.leaveDayCount = body.leaveDayCount;
                profile.leaveStartDatePersian = body.leaveStartDatePersian;
                profile.leaveStartDate = iso(start);
                profile.leaveEndDate = iso(end);
                profile.leaveEndDatePersian = new PersianDate(end).getDateString();
            } else {
                viewer.worker.leaveEnd = 0;
                profile.leaveDayCount = 0;
                profile.leaveEndDate = null;
                profile.leaveEndDatePersian = null;
            }
            profile.isCallOnlyApprovedUser = body.isCallOnlyApprovedUser;
            if (body.isLeave) return "مرخصی شما تا " + profile.leaveEndDatePersian + " ثبت شد";
            return body.isCallOnlyApprovedUser ? "شماره شما فقط به کاربران احراز هویت شده نمایش داده می شود" : "مرخصی شما لغو شد";
        });

        // ---- visit statistics (the "redis" paths are appended to LINK_REDIS by the app)
        server.route("POST", "/api/Data/GetFollowerAndViewCount", call -> {
            State.Account viewer = call.user();
            String id = call.q("userId");
            State.Account account = id == null || id.isEmpty() ? viewer : state.byId(id);
            if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
            StatisticsVisitBody body = new StatisticsVisitBody();
            body.followersCount = followers(account);
            body.report60Days = new ArrayList<>();
            long today = dayStart(System.currentTimeMillis());
            long first = today - 59 * 86400000L;
            int[] counts = new int[60];
            boolean any = false;
            for (Visit visit : account.worker.visits) {
                if (visit.time < first) continue;
                int day = (int) ((dayStart(visit.time) - first) / 86400000L);
                if (day >= 0 && day < 60) {
                    counts[day]++;
                    any = true;
                }
            }
            if (any) {
                for (int day = 0; day < 60; day++) {
                    StatisticsVisitBody.Report60Days report = body.new Report60Days();
                    report.visitDate = iso(first + day * 86400000L);
                    report.countVisit = counts[day];
                    body.report60Days.add(report);
                }
            }
            return body;
        });
        for (String prefix : new String[]{"", "/"}) {
            server.route("POST", prefix + "/setView", call -> {
                UserProfileViewBody body = call.body(UserProfileViewBody.class);
                State.Account account = body == null ? null : state.byId(body.userId);
                if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
                if (body.viewerId != null && !body.viewerId.equals(account.id)) {
                    Visit visit = new Visit();
                    visit.viewerId = body.viewerId;
                    visit.time = System.currentTimeMillis();
                    account.worker.visits.add(visit);
                }
                return "ثبت شد";
            });
            server.route("POST", prefix + "/getView", call -> {
                UserProfileViewBody body = call.body(UserProfileViewBody.class);
                State.Account account = body == null ? null : state.byId(body.userId);
                if (account == null) throw new ApiServer.Reply(404, "کاربر مورد نظر یافت نشد");
                return account.worker.visits.size();
            });
            server.route("POST", prefix + "/getNotif", call -> {
                State.Account account = state.byId(call.q("userId"));
                if (account != null) account.worker.notificationClicks.add(call.qInt("notifId", 0));
                return "ثبت شد";
            });
        }

        // ---- support tickets
        server.route("GET", "/api/Data/Departments", call -> {
            call.user();
            return new ArrayList<>(departments);
        });
        // Oldest first: TicketActivity reverses the list to show the newest on top.
        server.route("GET", "/api/Data/UserTicket", call -> {
            List<Feedback> tickets = new ArrayList<>(call.user().worker.tickets);
            Collections.reverse(tickets);
            return tickets;
        });
        server.route("POST", "/api/Data/RegisterFeedBack", call -> {
            State.Account viewer = call.user();
            TicketBody body = call.body(TicketBody.class);
            if (body == null) throw new ApiServer.Reply(400, "اطلاعات ارسال نشده است");
            Department department = department(body.departmentId);
            if (department == null) throw new ApiServer.Reply(406, "لطفا واحد مورد نظر را انتخاب نمایید");
            if (body.subject == null || body.subject.trim().isEmpty() || body.body == null || body.body.trim().isEmpty()) {
                throw new ApiServer.Reply(406, "عنوان و متن پیام الزامی است");
            }
            Feedback ticket = ticket(viewer, department, body.subject.trim(), body.body.trim(), System.currentTimeMillis());
            viewer.worker.tickets.add(0, ticket);
            return ticket;
        });

        // ---- referral income (recorded, never paid)
        server.route("GET", "/api/Reagent/ReagentPayableMoney", call -> income(call.user()));
        server.route("GET", "/api/Reagent/RequestEarnMoney", call -> {
            State.Account viewer = call.user();
            ReagentPayableMoney money = income(viewer);
            if (money.finalPayable <= 0) throw new ApiServer.Reply(406, "مبلغی برای پرداخت به شما وجود ندارد");
            viewer.worker.payoutRequests.add(money.finalPayable);
            return "درخواست برداشت " + money.finalPayable + " تومان ثبت شد و پس از بررسی واریز می شود";
        });

        // ---- places and the job tree (the app reads these from its cache.db; served all the same)
        server.route("GET", "/api/Data/Provinces", call -> {
            call.user();
            return new ArrayList<>(provinces);
        });
        server.route("GET", "/api/Data/City", call -> {
            call.user();
            int province = call.qInt("provinceId", 0);
            List<City> out = new ArrayList<>();
            for (City city : cities) if (province == 0 || city.provinceId == province) out.add(city);
            return out;
        });
        server.route("GET", "/api/Data/CitiesRegion", call -> {
            call.user();
            return regions(call.qInt("cityId", 0));
        });
        server.route("GET", "/api/Data/JobGroup", call -> {
            call.user();
            int parent = call.qInt("id", 0);
            List<JobGroup> out = new ArrayList<>();
            for (Job job : jobs.values()) if (job.parent == parent && (parent != 0 || job.level == 0)) out.add(jobGroup(job));
            return out;
        });
        server.route("GET", "/api/Data/GetAllJobs", call -> {
            call.user();
            List<JobGroup> out = new ArrayList<>();
            for (Job job : jobs.values()) out.add(jobGroup(job));
            return out;
        });
    }

    // ------------------------------------------------------------------ writes

    private StatusJob registerJob(State.Account viewer, ApiServer.Call call) {
        JsonObject json = call.body(JsonObject.class);
        if (json == null) throw new ApiServer.Reply(400, "اطلاعات ارسال نشده است");
        // The photos travel by UploadCertificateAndPortfolio; their lists here are not read.
        json.remove("JobUserPortfolioes");
        json.remove("JobUserLicences");
        RegisterUserJobBody body = server.gson.fromJson(json, RegisterUserJobBody.class);
        if (body.jobGroupSkillId == null || !isSkill(body.jobGroupSkillId)) throw new ApiServer.Reply(406, "مهارت انتخاب شده نامعتبر است");
        Skill skill = null;
        for (Skill item : viewer.worker.skills) if (item.skillId == body.jobGroupSkillId) skill = item;
        boolean isNew = skill == null;
        String price = body.priceDescription != null ? body.priceDescription.trim() : isNew ? "" : skill.price;
        if (price.isEmpty()) throw new ApiServer.Reply(406, "توضیحات قیمت و دستمزد الزامی است");
        List<Integer> expertises = new ArrayList<>();
        if (body.jobUserExpertise != null && !body.jobUserExpertise.isEmpty()) {
            for (JobGroup item : body.jobUserExpertise) {
                Integer id = item.jobExpertiseId != null ? item.jobExpertiseId : item.id;
                Job job = id == null ? null : jobs.get(id);
                if (job == null || job.level != 2 || job.parent != body.jobGroupSkillId) {
                    throw new ApiServer.Reply(406, "تخصص انتخاب شده با مهارت همخوانی ندارد");
                }
                if (!expertises.contains(id)) expertises.add(id);
            }
        } else if (!isNew) {
            expertises.addAll(skill.expertises);
        }
        if (expertises.isEmpty()) throw new ApiServer.Reply(406, "حداقل یک تخصص را انتخاب نمایید");
        List<JobUserActivityRange> ranges = new ArrayList<>();
        if (body.jobUserActivityRang != null && !body.jobUserActivityRang.isEmpty()) {
            for (JobUserActivityRange range : body.jobUserActivityRang) {
                if (range.latitude == null || range.longitude == null) throw new ApiServer.Reply(406, "موقعیت مکانی نامعتبر است");
                ranges.add(range);
            }
        } else if (!isNew) {
            ranges.addAll(skill.ranges);
        }
        if (ranges.isEmpty()) throw new ApiServer.Reply(406, "حداقـل یک موقعیت مکانی را انتخاب نمایید");
        if (ranges.size() > allowedLocations(viewer)) {
            throw new ApiServer.Reply(406, "حداکثر " + allowedLocations(viewer) + " موقعیت مکانی برای هر مهارت مجاز است");
        }
        boolean active = body.isActive == null ? isNew || skill.active : body.isActive;
        if (active && (isNew || !skill.active) && activeJobs(viewer) >= allowedSkills(viewer)) {
            throw new ApiServer.Reply(402, "شما به حداکثر تعداد مهارت فعال (" + allowedSkills(viewer) + ") رسیده اید");
        }
        float discount = body.discount != null ? body.discount : isNew ? 0f : skill.discount;
        if (discount < 0 || discount > 100) throw new ApiServer.Reply(406, "درصد تخفیف نامعتبر است");
        if (isNew) {
            skill = new Skill();
            skill.id = nextId++;
            skill.skillId = body.jobGroupSkillId;
            viewer.worker.skills.add(skill);
        }
        skill.price = price;
        if (body.workExperience != null || isNew) skill.experience = body.workExperience == null ? 0 : body.workExperience;
        skill.discount = discount;
        skill.active = active;
        skill.expertises.clear();
        skill.expertises.addAll(expertises);
        skill.ranges.clear();
        for (JobUserActivityRange range : ranges) skill.ranges.add(range(range));
        StatusJob status = new StatusJob();
        status.registerStatus = registerStatus(viewer);
        viewer.profile.registerStatus = status.registerStatus;
        status.allowableActiveSkill = allowedSkills(viewer);
        status.activeJobRegistered = activeJobs(viewer);
        status.noOfJobRegistered = viewer.worker.skills.size();
        status.deActiveJobRegister = status.noOfJobRegistered - status.activeJobRegistered;
        return status;
    }

    private ResponseGeneral updateProfile(State.Account viewer, UserProfile body) {
        if (body == null) throw new ApiServer.Reply(400, "اطلاعات ارسال نشده است");
        UserProfile profile = viewer.profile;
        boolean approved = viewer.worker.approved;
        if (body.aliasName != null && !approved) {
            String name = body.aliasName.trim();
            if (name.length() < 5 || name.split("\\s+").length < 2) throw new ApiServer.Reply(406, "نام و نام خانوادگی را صحیح وارد نمایید");
            profile.aliasName = name;
        }
        if (body.gender != null && !approved) {
            if (body.gender < 0 || body.gender > 2) throw new ApiServer.Reply(406, "جنسیت نامعتبر است");
            profile.gender = body.gender;
        }
        if (body.birthDayPersian != null && !body.birthDayPersian.isEmpty() && !approved) {
            long birth = persianToMillis(body.birthDayPersian);
            if (birth < 0) throw new ApiServer.Reply(406, "تاریخ تولد نامعتبر است");
            profile.birthDayPersian = body.birthDayPersian;
            profile.birthDay = iso(birth);
        }
        if (body.userLink != null) {
            String link = body.userLink.trim();
            if (!link.isEmpty()) {
                if (!link.matches("[A-Za-z][A-Za-z0-9_]{4,}")) {
                    throw new ApiServer.Reply(406, "آی دی باید با حرف لاتین شروع شود و حداقل ۵ حرف یا عدد لاتین و بدون فاصله باشد");
                }
                for (State.Account other : state.accounts.values()) {
                    if (other != viewer && link.equalsIgnoreCase(other.profile.userLink)) throw new ApiServer.Reply(406, "این آی دی قبلا انتخاب شده است");
                }
                profile.userLink = link;
            } else if (!hasStatus(viewer, '2')) {
                profile.userLink = null;
            }
        }
        if (body.reagentMobile != null && profile.reagentMobile == null) {
            String mobile = body.reagentMobile.trim();
            if (!mobile.equals("09111111111")) {
                if (mobile.equals(viewer.mobile)) throw new ApiServer.Reply(406, "شماره معرف نمی تواند شماره خودتان باشد");
                if (!state.accounts.containsKey(mobile)) throw new ApiServer.Reply(406, "کاربری با شماره معرف یافت نشد");
            }
            profile.reagentMobile = mobile;
        }
        if (body.description != null) profile.description = body.description.trim();
        if (body.email != null) profile.email = body.email.trim();
        if (body.postalAddress != null && !approved) profile.postalAddress = body.postalAddress.trim();
        if (body.zipCode != null && !approved) profile.zipCode = body.zipCode.trim();
        if (body.descriptionTags != null) {
            List<Integer> tags = new ArrayList<>();
            for (Integer id : body.descriptionTags) if (descriptionTag(id) != null && !tags.contains(id)) tags.add(id);
            profile.descriptionTags = tags;
            profile.isBeginner = tags.contains(BEGINNER_TAG);
        }
        return general(viewer, "اطلاعات شما با موفقیت ثبت شد");
    }

    // ------------------------------------------------------------------ answers

    /** A worker as the lists and the details page show it, seen by viewer. */
    private UsersInfo info(State.Account account, State.Account viewer) {
        UserProfile profile = account.profile;
        Worker worker = account.worker;
        UsersInfo info = new UsersInfo();
        info.id = account.id;
        info.aliasName = profile.aliasName;
        info.userLink = PROFILE_LINK + (profile.userLink == null || profile.userLink.isEmpty() ? account.id : profile.userLink);
        info.cityId = cityOf(account);
        info.description = profile.description;
        info.discount = maxDiscount(account);
        info.isSpecial = bool(profile.isSpecial);
        info.avatar = profile.avatar == null ? null : url(profile.avatar);
        info.avatarUrl = avatarUrl(account);
        info.gender = profile.gender;
        info.jobCount = activeJobs(account);
        info.portfolioCount = galleryCount(account, 0, 2);
        info.certificateCount = galleryCount(account, 0, 1);
        int suggestions = 0;
        int comments = 0;
        for (Rating rating : worker.ratings) {
            if (rating.suggested) suggestions++;
            if (rating.comment != null) comments++;
        }
        info.suggestionCount = suggestions;
        info.commentCount = comments;
        info.rate = rate(account, null);
        info.ratingCount = worker.ratings.size();
        info.ratingAverage = info.rate;
        info.userCountHaveRated = String.valueOf(worker.ratings.size());
        info.createdOn = profile.createdOn;
        info.isAuthentication = worker.approved;
        String note = viewer.worker.favourites.get(account.id);
        info.isFavorite = note != null;
        info.isHaveFavoriteNote = note != null && !note.isEmpty();
        info.favoriteComment = note == null || note.isEmpty() ? null : note;
        info.birthDayPersian = profile.birthDayPersian;
        info.birthDay = profile.birthDay;
        info.isLeave = onLeave(account);
        info.registerStatus = registerStatus(account);
        info.rateAllowable = rateAllowable(viewer, account);
        info.isBeginner = bool(profile.isBeginner);
        info.isCallOnlyApprovedUser = bool(profile.isCallOnlyApprovedUser);
        info.isTopList = bool(profile.isTopList);
        info.descriptionTags = new ArrayList<>();
        if (profile.descriptionTags != null) {
            for (Integer id : profile.descriptionTags) {
                UserProfile.DescriptionTag tag = descriptionTag(id);
                if (tag != null) info.descriptionTags.add(tag);
            }
        }
        info.userJobSkills = new ArrayList<>();
        info.jobUserExpertisesNew = new ArrayList<>();
        info.jobUserActivityRangesNew = new ArrayList<>();
        JsonArray skillsJson = new JsonArray();
        for (Skill skill : worker.skills) {
            if (!skill.active) continue;
            info.userJobSkills.add(title(skill.skillId));
            City.JobUserExpertises expertises = new City.JobUserExpertises();
            expertises.skillId = skill.skillId;
            expertises.expertTitle = new ArrayList<>();
            JsonArray expertisesJson = new JsonArray();
            for (Integer id : skill.expertises) {
                expertises.expertTitle.add(title(id));
                JsonObject expertise = new JsonObject();
                expertise.addProperty("Id", id);
                expertise.addProperty("JobExpertiseId", id);
                expertise.addProperty("Title", title(id));
                expertisesJson.add(expertise);
            }
            info.jobUserExpertisesNew.add(expertises);
            List<JobUserActivityRange> ranges = rangesOut(skill);
            for (JobUserActivityRange range : ranges) {
                City.Citiess place = new City.Citiess();
                place.cityTitle = range.cityTitle;
                place.zoneTitle = range.zone;
                info.jobUserActivityRangesNew.add(place);
            }
            JsonObject skillJson = new JsonObject();
            skillJson.addProperty("Id", skill.id);
            skillJson.addProperty("Title", title(skill.skillId));
            skillJson.addProperty("JobGroupId", parentOf(skill.skillId));
            skillJson.addProperty("JobSkillId", skill.skillId);
            skillJson.addProperty("WorkExperience", skill.experience);
            skillJson.addProperty("Discount", skill.discount);
            skillJson.add("JobUserExpertises", expertisesJson);
            // The district number and zone of each work area (null where an area has none).
            JsonArray districts = new JsonArray();
            JsonArray zones = new JsonArray();
            for (JobUserActivityRange range : ranges) {
                districts.add(range.districtNO == null || !range.districtNO.matches("\\d+") ? null : Integer.valueOf(range.districtNO));
                zones.add(range.zone);
            }
            skillJson.add("DistrictNo", districts);
            skillJson.add("ZoneName", zones);
            skillJson.add("ZoneId", server.gson.toJsonTree(zoneIds(skill)));
            skillJson.add("JobUserActivityRangeJson", server.gson.toJsonTree(ranges));
            skillJson.add("JobUserActivityRanges", server.gson.toJsonTree(ranges));
            skillsJson.add(skillJson);
        }
        // UserSkillExpertises has no public constructor: it is read from JSON like the app does.
        info.userSkillExpertises = server.gson.fromJson(skillsJson, new TypeToken<ArrayList<UserSkillExpertises>>() {
        }.getType());
        return info;
    }

    private JobUserSkills jobSkill(State.Account account, Skill skill) {
        JobUserSkills out = new JobUserSkills();
        out.id = skill.id;
        out.jobGroupSkillId = skill.skillId;
        out.title = title(skill.skillId);
        out.priceDescription = skill.price;
        out.workExperience = skill.experience;
        out.discount = skill.discount;
        out.isActive = skill.active;
        out.jobUserExpertises = new ArrayList<>();
        for (Integer id : skill.expertises) {
            if (!jobs.containsKey(id)) continue;
            JobGroup expertise = jobGroup(jobs.get(id));
            expertise.jobExpertiseId = id;
            out.jobUserExpertises.add(expertise);
        }
        out.jobUserPortfolios = gallery(account, skill.skillId, 2);
        out.jobUserLicences = gallery(account, skill.skillId, 1);
        out.jobUserActivityRanges = rangesOut(skill);
        return out;
    }

    private List<JobUserGallery> gallery(State.Account account, int skillId, int type) {
        List<JobUserGallery> out = new ArrayList<>();
        for (GalleryFile file : account.worker.gallery) {
            if (file.skillId != skillId || file.type != type) continue;
            JobUserGallery item = new JobUserGallery();
            item.id = file.id;
            item.fileUrl = url(file.url);
            out.add(item);
        }
        return out;
    }

    private JobGroup jobGroup(Job job) {
        JobGroup out = new JobGroup();
        out.id = job.id;
        out.title = job.title;
        out.jobGroupId = job.parent;
        out.jobGroupLevel = job.level;
        out.iconName = job.icon;
        return out;
    }

    /** The stored ranges with their city's title filled in. */
    private List<JobUserActivityRange> rangesOut(Skill skill) {
        List<JobUserActivityRange> out = new ArrayList<>();
        for (JobUserActivityRange range : skill.ranges) {
            JobUserActivityRange copy = server.gson.fromJson(server.gson.toJson(range), JobUserActivityRange.class);
            City city = city(range.cityId);
            if (city != null) {
                copy.cityTitle = city.title;
                copy.cityName = city.title;
                if (copy.city == null) copy.city = city.title;
                copy.stateId = city.provinceId;
                City province = province(city.provinceId);
                if (province != null && copy.state == null) copy.state = province.title;
            }
            out.add(copy);
        }
        return out;
    }

    /** A range as sent, kept with an id of its own. */
    private JobUserActivityRange range(JobUserActivityRange sent) {
        JobUserActivityRange range = server.gson.fromJson(server.gson.toJson(sent), JobUserActivityRange.class);
        range.id = nextId++;
        return range;
    }

    /** Average per rating criterion, as the details page shows it (Title, UserRate). */
    private List<UserRatings> criteria(State.Account account) {
        List<UserRatings> out = new ArrayList<>();
        for (Map.Entry<Integer, String> param : ratingParams.entrySet()) {
            UserRatings rating = new UserRatings();
            rating.id = param.getKey();
            rating.ratingParamId = param.getKey();
            rating.title = param.getValue();
            rating.ratingParamTitle = param.getValue();
            rating.userRate = rate(account, param.getKey());
            out.add(rating);
        }
        return out;
    }

    private ResponseGeneral general(State.Account account, String message) {
        ResponseGeneral out = new ResponseGeneral();
        out.message = message;
        out.registerStatus = registerStatus(account);
        account.profile.registerStatus = out.registerStatus;
        return out;
    }

    private ReagentPayableMoney income(State.Account viewer) {
        ReagentPayableMoney money = new ReagentPayableMoney();
        for (State.Account account : state.accounts.values()) {
            if (!viewer.mobile.equals(account.profile.reagentMobile)) continue;
            String status = registerStatus(account);
            boolean working = status.contains("2") && status.contains("3");
            if (working && status.contains("4")) money.registerStatus234++;
            else if (working) money.registerStatus23Not4++;
            else if (!status.contains("2")) money.registerStatus1Not2++;
        }
        for (String referrer : deletedReferrers) if (viewer.mobile.equals(referrer)) money.totalDeActiveCount++;
        int requested = 0;
        for (int amount : viewer.worker.payoutRequests) requested += amount;
        money.paymented = requested;
        money.finalPayable = Math.max(0, money.registerStatus234 * PAY_PER_APPROVED_REFERRAL - requested);
        return money;
    }

    private Feedback ticket(State.Account account, Department department, String subject, String text, long time) {
        Feedback ticket = new Feedback();
        ticket.id = nextId++;
        ticket.userId = account.id;
        ticket.departmentId = String.valueOf(department.Id);
        ticket.departmentTitle = department.Title;
        ticket.subject = subject;
        ticket.body = text;
        ticket.createdOn = iso(time);
        ticket.statusId = 100;
        ticket.statusTitle = "در انتظار پاسخ پشتیبانی";
        return ticket;
    }

    // ------------------------------------------------------------------ the profile (Routes.profileOf)

    /** Fills the computed parts of a profile answer: status, counts, flags, file URLs, city. */
    static void fillProfile(ApiServer server, State.Account account, UserProfile profile) {
        WorkerRoutes routes = BY_SERVER.get(server);
        String status = registerStatus(account);
        account.profile.registerStatus = status;
        profile.registerStatus = status;
        profile.isAuthentication = account.worker.approved;
        profile.isSpecial = bool(profile.isSpecial);
        profile.isBeginner = bool(profile.isBeginner);
        profile.isTopList = bool(profile.isTopList);
        profile.isCallOnlyApprovedUser = bool(profile.isCallOnlyApprovedUser);
        profile.isLeave = onLeave(account);
        profile.isActive = true;
        profile.isDelete = false;
        profile.isOffline = false;
        profile.discount = (int) maxDiscount(account);
        profile.allowableActiveSkill = allowedSkills(account);
        profile.allowableActiveLocation = allowedLocations(account);
        profile.portfolioCount = galleryCount(account, 0, 2);
        profile.certificateCount = galleryCount(account, 0, 1);
        Set<Integer> expertises = new LinkedHashSet<>();
        for (Skill skill : account.worker.skills) if (skill.active) expertises.addAll(skill.expertises);
        profile.expertCount = expertises.size();
        profile.visitStatistics = (long) account.worker.visits.size();
        if (profile.descriptionTags == null) profile.descriptionTags = new ArrayList<>();
        if (profile.descriptionAlert == null) profile.descriptionAlert = new ArrayList<>();
        if (routes == null) return;
        profile.avatar = routes.avatarUrl(account);
        profile.nationalCardFrontUrl = routes.url(profile.nationalCardFrontUrl);
        profile.nationalCardBackUrl = routes.url(profile.nationalCardBackUrl);
        profile.birthCertificateFirstPageUrl = routes.url(profile.birthCertificateFirstPageUrl);
        profile.birthCertificateSecondPageUrl = routes.url(profile.birthCertificateSecondPageUrl);
        profile.billUrl = routes.url(profile.billUrl);
        Integer cityId = routes.cityOf(account);
        City city = routes.city(cityId);
        if (city != null) {
            profile.cityId = String.valueOf(city.id);
            profile.cityName = city.title;
            City province = routes.province(city.provinceId);
            profile.provinceName = province == null ? null : province.title;
        }
    }

    // ------------------------------------------------------------------ status and counts

    static String registerStatus(State.Account account) {
        Worker worker = account.worker;
        StringBuilder status = new StringBuilder("1");
        if (activeJobs(account) > 0) status.append('2');
        if (profileComplete(account)) status.append('3');
        if (worker.approved) status.append('4');
        if (worker.reports.size() >= 3) status.append('9');
        for (char flag : worker.flags.toCharArray()) {
            if ("1234".indexOf(flag) < 0 && status.indexOf(String.valueOf(flag)) < 0) status.append(flag);
        }
        return status.toString();
    }

    /** Adds a register-status letter kept as it is, e.g. "A" once the account has ads. */
    static void addStatusFlag(State.Account account, char flag) {
        if (account.worker.flags.indexOf(flag) < 0) account.worker.flags += flag;
    }

    static boolean profileComplete(State.Account account) {
        UserProfile profile = account.profile;
        return profile.aliasName != null && !profile.aliasName.trim().isEmpty() && profile.gender != null
                && profile.birthDayPersian != null && !profile.birthDayPersian.isEmpty() && profile.avatar != null;
    }

    static int activeJobs(State.Account account) {
        int count = 0;
        for (Skill skill : account.worker.skills) if (skill.active) count++;
        return count;
    }

    static int inactiveJobs(State.Account account) {
        return account.worker.skills.size() - activeJobs(account);
    }

    static int allowedSkills(State.Account account) {
        return account.profile.allowableActiveSkill == null ? 3 : account.profile.allowableActiveSkill;
    }

    static int allowedLocations(State.Account account) {
        return account.profile.allowableActiveLocation == null ? 3 : account.profile.allowableActiveLocation;
    }

    /** Photos of one kind (1 licence, 2 portfolio), of one skill or of all (skillId 0). */
    static int galleryCount(State.Account account, int skillId, int type) {
        int count = 0;
        for (GalleryFile file : account.worker.gallery) {
            if (file.type == type && (skillId == 0 || file.skillId == skillId)) count++;
        }
        return count;
    }

    static boolean onLeave(State.Account account) {
        return account.worker.leaveEnd > System.currentTimeMillis();
    }

    static float maxDiscount(State.Account account) {
        float max = 0;
        for (Skill skill : account.worker.skills) if (skill.active) max = Math.max(max, skill.discount);
        return max;
    }

    /** Shown in the worker lists: an active skill, a complete profile, not blocked. */
    static boolean listed(State.Account account) {
        String status = registerStatus(account);
        return status.contains("2") && status.contains("3") && !status.toLowerCase(Locale.ROOT).contains("b");
    }

    private static boolean hasStatus(State.Account account, char flag) {
        return registerStatus(account).indexOf(flag) >= 0;
    }

    /** The average of one criterion, or of all of them (param null), rounded to one decimal. */
    private static float rate(State.Account account, Integer param) {
        float sum = 0;
        int count = 0;
        for (Rating rating : account.worker.ratings) {
            for (Map.Entry<Integer, Integer> value : rating.values.entrySet()) {
                if (param == null || param.equals(value.getKey())) {
                    sum += value.getValue();
                    count++;
                }
            }
        }
        return count == 0 ? 0f : Math.round(sum / count * 10) / 10f;
    }

    private static Rating ratingBy(State.Account worker, State.Account rater) {
        for (Rating rating : worker.worker.ratings) if (rating.raterId.equals(rater.id)) return rating;
        return null;
    }

    /** A confirmed contact and no rating yet. */
    private static boolean rateAllowable(State.Account viewer, State.Account worker) {
        if (viewer == worker || ratingBy(worker, viewer) != null) return false;
        ContactRecord contact = contact(viewer, worker.id);
        return contact != null && contact.confirmed;
    }

    private static ContactRecord contact(State.Account viewer, String workerId) {
        for (ContactRecord contact : viewer.worker.contacts) if (contact.workerId.equals(workerId)) return contact;
        return null;
    }

    /** The viewer's contact record with this worker, made on the first call; updated now. */
    private ContactRecord touchContact(State.Account viewer, String workerId, long now) {
        ContactRecord contact = contact(viewer, workerId);
        if (contact == null) {
            contact = new ContactRecord();
            contact.id = nextId++;
            contact.workerId = workerId;
            contact.date = now;
            viewer.worker.contacts.add(contact);
        }
        contact.updated = now;
        return contact;
    }

    private int followers(State.Account account) {
        int count = 0;
        for (State.Account other : state.accounts.values()) if (other.worker.favourites.containsKey(account.id)) count++;
        return count;
    }

    private static int count(Map<String, Integer> votes, int value) {
        int count = 0;
        for (int vote : votes.values()) if (vote == value) count++;
        return count;
    }

    // ------------------------------------------------------------------ filter of ParseData

    private boolean matches(State.Account account, UsersInfoFilter filter, State.Account viewer) {
        if (set(filter.cityId) && !inPlace(account, filter.cityId, false)) return false;
        if (set(filter.provinceId) && !inPlace(account, filter.provinceId, true)) return false;
        if (set(filter.jobGroupId) && !hasJob(account, filter.jobGroupId)) return false;
        if (set(filter.jobSkillId) && !hasJob(account, filter.jobSkillId)) return false;
        if (set(filter.zoneId) && !inZone(account, filter.zoneId)) return false;
        if (filter.jobExpertiseIds != null && !filter.jobExpertiseIds.isEmpty()) {
            boolean any = false;
            for (Integer id : filter.jobExpertiseIds) any |= id != null && hasJob(account, id);
            if (!any) return false;
        }
        if (filter.aliasName != null && !filter.aliasName.trim().isEmpty()
                && !normalize(account.profile.aliasName).contains(normalize(filter.aliasName))) return false;
        if (filter.mobile != null && !filter.mobile.isEmpty() && !account.mobile.equals(filter.mobile)) return false;
        if (filter.searchValue != null && !filter.searchValue.trim().isEmpty() && !matchesText(account, normalize(filter.searchValue))) return false;
        if (set(filter.maxAge)) {
            Integer age = age(account);
            if (age == null || age > filter.maxAge) return false;
        }
        if (Boolean.TRUE.equals(filter.isFavorite) && !viewer.worker.favourites.containsKey(account.id)) return false;
        // The "discount" tab asks for both: discounted workers and beginners.
        if ((filter.discounted || filter.IsBeginner)
                && !(filter.discounted && maxDiscount(account) > 0) && !(filter.IsBeginner && bool(account.profile.isBeginner))) return false;
        if (filter.specialUsers && !bool(account.profile.isSpecial)) return false;
        if (filter.isUserApproved && !account.worker.approved) return false;
        if (filter.hasSampleWork && galleryCount(account, 0, 2) == 0) return false;
        return true;
    }

    private Comparator<State.Account> order(UsersInfoFilter filter) {
        Comparator<State.Account> order;
        if (filter.highScores) order = byFloat(account -> rate(account, null));
        else if (filter.mostSuitablePrice) order = byFloat(account -> rate(account, paramLike("دستمزد")));
        else if (filter.highestQuality) order = byFloat(account -> rate(account, paramLike("کیفیت")));
        else if (filter.mostSuggestion) order = byFloat(account -> {
            int count = 0;
            for (Rating rating : account.worker.ratings) if (rating.suggested) count++;
            return count;
        });
        else if (filter.OrderType != null && filter.OrderType.MostViewed != null) order = byFloat(account -> account.worker.visits.size());
        else if (filter.newestPeople || (filter.OrderType != null && filter.OrderType.MostRecent != null)) order = (a, b) -> 0;
        else order = byFloat(account -> filter.topList != null && filter.topList && bool(account.profile.isTopList) ? 1 : 0)
                .thenComparing(byFloat(account -> bool(account.profile.isSpecial) ? 1 : 0))
                .thenComparing(byFloat(account -> rate(account, null)));
        return order.thenComparing((a, b) -> String.valueOf(b.profile.createdOn).compareTo(String.valueOf(a.profile.createdOn)))
                .thenComparing((a, b) -> a.id.compareTo(b.id));
    }

    private interface Score {
        float of(State.Account account);
    }

    /** Highest first. */
    private static Comparator<State.Account> byFloat(Score score) {
        return (a, b) -> Float.compare(score.of(b), score.of(a));
    }

    private Integer paramLike(String word) {
        for (Map.Entry<Integer, String> param : ratingParams.entrySet()) if (param.getValue().contains(word)) return param.getKey();
        return -1;
    }

    /** In a city (or province): a work area of an active skill there, else the profile's city. */
    private boolean inPlace(State.Account account, int id, boolean province) {
        boolean anyRange = false;
        for (Skill skill : account.worker.skills) {
            if (!skill.active) continue;
            for (JobUserActivityRange range : skill.ranges) {
                anyRange = true;
                City city = city(range.cityId);
                if (city != null && (province ? city.provinceId : city.id) == id) return true;
            }
        }
        if (anyRange) return false;
        City city = city(cityOf(account));
        return city != null && (province ? city.provinceId : city.id) == id;
    }

    private boolean inZone(State.Account account, int zoneId) {
        for (Skill skill : account.worker.skills) if (skill.active && zoneIds(skill).contains(zoneId)) return true;
        return false;
    }

    /** The city zones (CitiesRegion) a skill covers: those in the district of one of its work areas. */
    private List<Integer> zoneIds(Skill skill) {
        List<Integer> out = new ArrayList<>();
        for (JobUserActivityRange range : skill.ranges) {
            if (range.cityId == null) continue;
            for (CitiesRegion region : regions(range.cityId)) {
                if (String.valueOf(region.RegionCode).equals(range.districtNO)) out.add(region.Id);
            }
        }
        return out;
    }

    /** The zones of a city (seed "cityRegions"), each naming its district by RegionCode. */
    private List<CitiesRegion> regions(int cityId) {
        List<CitiesRegion> out = new ArrayList<>();
        for (JsonElement element : state.array("cityRegions")) {
            JsonObject json = element.getAsJsonObject();
            if (json.get("CityId").getAsInt() == cityId) out.add(server.gson.fromJson(json, CitiesRegion.class));
        }
        return out;
    }

    private boolean hasJob(State.Account account, int id) {
        for (Skill skill : account.worker.skills) if (skill.active && skillMatches(skill, id)) return true;
        return false;
    }

    /** The skill itself, its group or one of its expertises. */
    private boolean skillMatches(Skill skill, int id) {
        return skill.skillId == id || parentOf(skill.skillId) == id || skill.expertises.contains(id);
    }

    private boolean matchesText(State.Account account, String text) {
        UserProfile profile = account.profile;
        if (normalize(profile.aliasName).contains(text) || normalize(profile.userLink).contains(text)
                || normalize(profile.description).contains(text)) return true;
        for (Skill skill : account.worker.skills) {
            if (!skill.active) continue;
            if (normalize(title(skill.skillId)).contains(text)) return true;
            for (Integer id : skill.expertises) if (normalize(title(id)).contains(text)) return true;
        }
        if (profile.descriptionTags != null) {
            for (Integer id : profile.descriptionTags) {
                UserProfile.DescriptionTag tag = descriptionTag(id);
                if (tag != null && normalize(tag.title).contains(text)) return true;
            }
        }
        return false;
    }

    private static Integer age(State.Account account) {
        String birth = account.profile.birthDayPersian;
        if (birth == null || birth.length() < 4) return null;
        try {
            return new PersianDate().getPersianYear() - Integer.parseInt(birth.substring(0, 4));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean set(Integer value) {
        return value != null && value != 0;
    }

    /** Lower case, Arabic yeh and kaf as Persian ones, no zero-width non-joiner. */
    private static String normalize(String text) {
        if (text == null) return "";
        return text.replace('ي', 'ی').replace('ك', 'ک').replace("\u200c", " ").trim().toLowerCase(Locale.ROOT);
    }

    /** One page (1-based) of a list; 20 a page when not given. */
    private static <T> List<T> page(List<T> all, Integer pageNumber, Integer perPage) {
        int page = pageNumber == null || pageNumber < 1 ? 1 : pageNumber;
        int size = perPage == null || perPage < 1 ? 20 : perPage;
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ------------------------------------------------------------------ lookups

    /** An account by its id, or by its link ("name" or "name@kaarix"). */
    private State.Account find(String id) {
        if (id == null || id.isEmpty()) return null;
        State.Account account = state.byId(id);
        if (account != null) return account;
        String link = id.trim();
        if (link.toLowerCase(Locale.ROOT).endsWith("@kaarix")) link = link.substring(0, link.length() - 7);
        if (link.startsWith("@")) link = link.substring(1);
        for (State.Account other : state.accounts.values()) if (link.equalsIgnoreCase(other.profile.userLink)) return other;
        return null;
    }

    private boolean isSkill(int id) {
        Job job = jobs.get(id);
        return job != null && job.level == 1;
    }

    private String title(Integer id) {
        Job job = id == null ? null : jobs.get(id);
        return job == null ? "" : job.title;
    }

    private int parentOf(int id) {
        Job job = jobs.get(id);
        return job == null ? 0 : job.parent;
    }

    private City city(Integer id) {
        if (id == null) return null;
        for (City city : cities) if (city.id == id) return city;
        return null;
    }

    private City province(int id) {
        for (City province : provinces) if (province.id == id) return province;
        return null;
    }

    /** The profile's city, else the city of the first work area. */
    private Integer cityOf(State.Account account) {
        String id = account.profile.cityId;
        if (id != null && id.matches("\\d+") && city(Integer.valueOf(id)) != null) return Integer.valueOf(id);
        for (Skill skill : account.worker.skills) {
            for (JobUserActivityRange range : skill.ranges) if (city(range.cityId) != null) return range.cityId;
        }
        return null;
    }

    private UserProfile.DescriptionTag descriptionTag(Integer id) {
        for (UserProfile.DescriptionTag tag : descriptionTags) if (id != null && tag.id == id) return tag;
        return null;
    }

    private Department department(int id) {
        for (Department department : departments) if (department.Id == id) return department;
        return null;
    }

    /** A file name from the seed becomes the URL it is served from; uploaded files are URLs already. */
    private String url(String file) {
        if (file == null || file.isEmpty()) return null;
        return file.startsWith("http") ? file : server.fileUrl(file);
    }

    private String avatarUrl(State.Account account) {
        String avatar = url(account.profile.avatar);
        return avatar != null ? avatar : server.fileUrl(NO_AVATAR);
    }

    private static ApiServer.Part filePart(ApiServer.Call call) {
        ApiServer.Part part = call.parts.get("File");
        if (part == null) part = call.parts.get("picture");
        if (part == null && !call.parts.isEmpty()) part = call.parts.values().iterator().next();
        if (part == null || part.data.length == 0) throw new ApiServer.Reply(406, "فایلی ارسال نشده است");
        return part;
    }

    /** Documents 0 to 4: national card front and back, birth certificate pages 1 and 2, a bill. */
    private static void setDocument(UserProfile profile, int type, String url) {
        switch (type) {
            case 0: profile.nationalCardFrontUrl = url; break;
            case 1: profile.nationalCardBackUrl = url; break;
            case 2: profile.birthCertificateFirstPageUrl = url; break;
            case 3: profile.birthCertificateSecondPageUrl = url; break;
            default: profile.billUrl = url; break;
        }
    }

    private static boolean bool(Boolean value) {
        return value != null && value;
    }

    // ------------------------------------------------------------------ dates

    /** "yyyy-MM-ddTHH:mm:ss" in the server's local time zone, the form the app parses. */
    static String iso(long time) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** "1403/02/05" at the start of that day, or -1 when it is not such a date. */
    private static long persianToMillis(String text) {
        if (text == null || !text.trim().matches("\\d{4}/\\d{1,2}/\\d{1,2}")) return -1;
        String[] parts = text.trim().split("/");
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        if (month < 1 || month > 12 || day < 1 || day > 31) return -1;
        PersianDate date = new PersianDate();
        date.setPersianDate(Integer.parseInt(parts[0]), month, day);
        return dayStart(date.getTimeInMillis());
    }

    private static long dayStart(long time) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The distance in metres between two points. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ seed

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static boolean flag(JsonObject json, String key) {
        return json.has(key) && json.get(key).getAsBoolean();
    }

    private static List<Integer> ints(JsonObject json, String key) {
        List<Integer> out = new ArrayList<>();
        if (json.has(key)) for (JsonElement element : json.getAsJsonArray(key)) out.add(element.getAsInt());
        return out;
    }

    /**
     * The parts of a seed account besides UserId, Mobile, AliasName and RegisterStatus (read by
     * State): in RegisterStatus only "4" (approved) and letters other than 1-4 count; 1, 2 and 3
     * follow from the data.
     */
    private void seedAccount(JsonObject json) {
        State.Account account = state.accounts.get(json.get("Mobile").getAsString());
        UserProfile profile = account.profile;
        Worker worker = account.worker;
        String status = profile.registerStatus;
        worker.approved = status.contains("4");
        for (char flag : status.toCharArray()) if ("1234".indexOf(flag) < 0 && worker.flags.indexOf(flag) < 0) worker.flags += flag;
        if (json.has("Gender")) profile.gender = json.get("Gender").getAsInt();
        profile.birthDayPersian = str(json, "BirthDayPersian");
        long birth = persianToMillis(profile.birthDayPersian);
        profile.birthDay = birth < 0 ? null : iso(birth);
        profile.email = str(json, "Email");
        profile.description = str(json, "Description");
        profile.userLink = str(json, "UserLink");
        profile.avatar = str(json, "Avatar");
        profile.cityId = str(json, "CityId");
        profile.isSpecial = flag(json, "IsSpecial");
        profile.isTopList = flag(json, "IsTopList");
        profile.isCallOnlyApprovedUser = flag(json, "OnlyApprovedUser");
        profile.reagentMobile = str(json, "ReagentMobile");
        if (json.has("CreatedOn")) profile.createdOn = str(json, "CreatedOn");
        if (json.has("AllowableActiveSkill")) profile.allowableActiveSkill = json.get("AllowableActiveSkill").getAsInt();
        if (json.has("AllowableActiveLocation")) profile.allowableActiveLocation = json.get("AllowableActiveLocation").getAsInt();
        profile.descriptionTags = ints(json, "DescriptionTags");
        profile.isBeginner = profile.descriptionTags.contains(BEGINNER_TAG);
        if (worker.approved) {
            for (int type = 0; type < 5; type++) setDocument(profile, type, "document_" + account.id + "_" + type + ".png");
        }
        if (json.has("Skills")) {
            for (JsonElement element : json.getAsJsonArray("Skills")) {
                JsonObject item = element.getAsJsonObject();
                Skill skill = new Skill();
                skill.id = nextId++;
                skill.skillId = item.get("JobGroupSkillId").getAsInt();
                skill.price = str(item, "PriceDescription");
                skill.experience = item.has("WorkExperience") ? item.get("WorkExperience").getAsInt() : 0;
                skill.discount = item.has("Discount") ? item.get("Discount").getAsFloat() : 0f;
                skill.active = !item.has("IsActive") || item.get("IsActive").getAsBoolean();
                skill.expertises.addAll(ints(item, "Expertises"));
                if (item.has("Ranges")) {
                    for (JsonElement rangeJson : item.getAsJsonArray("Ranges")) {
                        skill.ranges.add(range(server.gson.fromJson(rangeJson, JobUserActivityRange.class)));
                    }
                }
                worker.skills.add(skill);
                for (int type = 1; type <= 2; type++) {
                    if (!item.has(type == 1 ? "Certificates" : "Portfolios")) continue;
                    for (JsonElement file : item.getAsJsonArray(type == 1 ? "Certificates" : "Portfolios")) {
                        GalleryFile gallery = new GalleryFile();
                        gallery.id = nextId++;
                        gallery.skillId = skill.skillId;
                        gallery.type = type;
                        gallery.url = file.getAsString();
                        worker.gallery.add(gallery);
                    }
                }
            }
        }
    }

    /** A rating between seed accounts (by mobile), with the confirmed contact it needs. */
    private void seedRating(JsonObject json) {
        State.Account rater = state.accounts.get(json.get("From").getAsString());
        State.Account worker = state.accounts.get(json.get("To").getAsString());
        long date = System.currentTimeMillis() - (json.has("DaysAgo") ? json.get("DaysAgo").getAsLong() : 3) * 86400000L;
        ContactRecord contact = new ContactRecord();
        contact.id = nextId++;
        contact.workerId = worker.id;
        contact.date = date - 2 * 86400000L;
        contact.updated = date - 86400000L;
        contact.confirmed = true;
        contact.confirmedOn = contact.updated;
        rater.worker.contacts.add(contact);
        Rating rating = new Rating();
        rating.id = nextId++;
        rating.raterId = rater.id;
        List<Integer> values = ints(json, "Values");
        int index = 0;
        for (Integer param : ratingParams.keySet()) {
            rating.values.put(param, index < values.size() ? values.get(index) : 5);
            index++;
        }
        rating.suggested = flag(json, "Suggested");
        rating.comment = str(json, "Comment");
        rating.date = date;
        if (json.has("Reply")) {
            rating.reply = new Reply();
            rating.reply.id = nextId++;
            rating.reply.text = str(json, "Reply");
            rating.reply.date = date + 3600000L;
        }
        worker.worker.ratings.add(rating);
    }

    private void seedTicket(JsonObject json) {
        State.Account account = state.accounts.get(json.get("Mobile").getAsString());
        long time = System.currentTimeMillis() - (json.has("DaysAgo") ? json.get("DaysAgo").getAsLong() : 1) * 86400000L;
        Feedback ticket = ticket(account, department(json.get("DepartmentId").getAsInt()), str(json, "Subject"), str(json, "Body"), time);
        if (json.has("Answer")) {
            ticket.answer = str(json, "Answer");
            ticket.answerDate = iso(time + 7200000L);
            ticket.statusId = 110;
            ticket.statusTitle = "پاسخ داده شد";
        }
        account.worker.tickets.add(0, ticket);
    }
}
