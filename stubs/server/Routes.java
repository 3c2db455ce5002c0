// The paths of the server stand-in (see ApiServer), one route each, computed from State and the
// request.
package server;

import java.util.List;

import lanberio.kaarix.pojo.DeviceInfo;
import lanberio.kaarix.pojo.LoginBody;
import lanberio.kaarix.pojo.OccasionShow;
import lanberio.kaarix.pojo.SlideShow;
import lanberio.kaarix.pojo.UpdateDataBody;
import lanberio.kaarix.pojo.UserProfile;

final class Routes {

    static void register(ApiServer server) {
        State state = server.state;
        WorkerRoutes.register(server);
        AdsRoutes.register(server);

        // ---- account: the SMS login
        server.route("POST", "/api/Account/SendSmsToken", call -> {
            String mobile = call.q("mobile");
            if (mobile == null || !mobile.matches("09\\d{9}")) throw new ApiServer.Reply(406, "شماره موبایل صحیح نمی باشد");
            state.sendCode(mobile);
            State.Account account = state.accounts.get(mobile);
            LoginBody.SmsBody body = new LoginBody.SmsBody();
            // An unknown number is marked with "404" in AliasName.
            body.aliasName = account == null ? "404" : account.profile.aliasName;
            return body;
        });
        server.route("POST", "/api/Account/VerifySmsToken", call -> {
            String mobile = call.q("mobile");
            String code = state.smsCodes.get(mobile);
            if (code == null || !code.equals(call.q("token"))) throw new ApiServer.Reply(406, "کد تایید وارد شده صحیح نیست");
            state.smsCodes.remove(mobile);
            State.Account account = state.accounts.get(mobile);
            if (account == null) {
                // A new number signs up; the app skips the name step for it (AliasName "404"), so the
                // name may be empty and is filled in on the profile later.
                String alias = call.q("aliasName");
                account = state.signUp(mobile, alias == null ? "" : alias.trim());
            }
            LoginBody.SmsVerifyBody body = new LoginBody.SmsVerifyBody();
            body.userProfile = profileOf(server, account);
            body.userProfile.accessToken = state.newToken(account);
            body.userProfile.refreshToken = body.userProfile.accessToken;
            body.userProfile.tokenExpireDate = "2030-01-01T00:00:00";
            body.activeJobRegistered = WorkerRoutes.activeJobs(account);
            body.deActiveJobRegister = WorkerRoutes.inactiveJobs(account);
            body.allowableActiveSkill = WorkerRoutes.allowedSkills(account);
            body.allowableActiveLocation = WorkerRoutes.allowedLocations(account);
            body.walletStock = account.profile.walletStock;
            body.isAuthentication = body.userProfile.registerStatus.contains("4");
            body.portfolioCount = WorkerRoutes.galleryCount(account, 0, 2);
            body.certificateCount = WorkerRoutes.galleryCount(account, 0, 1);
            return body;
        });
        server.route("POST", "/api/Account/Logout", call -> {
            state.dropToken(call.token);
            return "خروج انجام شد";
        });

        // ---- start-up
        server.route("GET", "/api/UpdateData/GetUpdateData", call -> state.seedList("updateData", UpdateDataBody.class));
        server.route("GET", "/api/ToolBar/GetToolBarShow", call -> {
            call.user();
            return state.seedList("occasions", OccasionShow.class);
        });
        server.route("POST", "/api/SlideShow/SlideShowList", call -> {
            call.user();
            List<SlideShow> slides = state.seedList("slideShows", SlideShow.class);
            for (SlideShow slide : slides) slide.fileUrl = server.fileUrl(slide.fileUrl);
            return slides;
        });
        server.route("GET", "/api/Data/UserProfile", call -> profileOf(server, call.user()));
        server.route("POST", "/api/UserDevice", call -> {
            State.Account account = call.user();
            account.devices.add(call.body(DeviceInfo.class));
            return "ثبت شد";
        });
    }

    /**
     * The profile as the server answers it: a copy of the stored one with its file URLs and the
     * computed parts (register status, counts, flags: WorkerRoutes.fillProfile).
     */
    static UserProfile profileOf(ApiServer server, State.Account account) {
        UserProfile profile = server.gson.fromJson(server.gson.toJson(account.profile), UserProfile.class);
        profile.isGuest = false;
        WorkerRoutes.fillProfile(server, account, profile);
        return profile;
    }
}
