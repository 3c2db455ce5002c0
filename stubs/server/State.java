// In-memory state of the server stand-in (see ApiServer): accounts by mobile number and token,
// the SMS codes sent, and the seed lists read from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import lanberio.kaarix.pojo.DeviceInfo;
import lanberio.kaarix.pojo.UserProfile;

public class State {

    /** A user of the app: a worker from the seed or someone who signed up by SMS. */
    public static class Account {
        public final String id;
        public final String mobile;
        public final UserProfile profile = new UserProfile();
        public final List<String> tokens = new ArrayList<>();
        /** Each registerUserDevice call, as sent. */
        public final List<DeviceInfo> devices = new ArrayList<>();
        /** Skills, favourites, contacts, ratings, tickets, visits... (see WorkerRoutes). */
        public final WorkerRoutes.Worker worker = new WorkerRoutes.Worker();

        Account(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            profile.userId = id;
            profile.userName = mobile;
            profile.registerStatus = "1";
            profile.walletStock = 0L;
            profile.discount = 0;
            profile.leaveDayCount = 0;
            profile.createdOn = WorkerRoutes.iso(System.currentTimeMillis());
        }
    }

    private final ApiServer server;
    private final JsonObject seed;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    /** The last code sent to each mobile number, kept for VerifySmsToken. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    /** An image file the seed names (as it stands now) or the server's answers do, which is served as
     *  a placeholder while nobody has uploaded it. */
    boolean namesImage(String name) {
        return name.matches(".+\\.(png|jpe?g)")
                && (name.equals(WorkerRoutes.NO_AVATAR) || seed.toString().contains(new JsonPrimitive(name).toString()));
    }

    State(ApiServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement element : array("accounts")) {
            JsonObject json = element.getAsJsonObject();
            Account account = new Account(json.get("UserId").getAsString(), json.get("Mobile").getAsString());
            account.profile.aliasName = json.get("AliasName").getAsString();
            account.profile.registerStatus = json.get("RegisterStatus").getAsString();
            accounts.put(account.mobile, account);
        }
    }

    /** A seed list, read as the given pojo type. */
    public <T> List<T> seedList(String name, Class<T> type) {
        Type listType = TypeToken.getParameterized(ArrayList.class, type).getType();
        return server.gson.fromJson(array(name), listType);
    }

    public JsonArray array(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    public Account byToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    public Account byId(String id) {
        for (Account account : accounts.values()) if (account.id.equals(id)) return account;
        return null;
    }

    /** The gateway "sends" a five-digit code: it is printed here and kept for the verify call. */
    public String sendCode(String mobile) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": کد تایید شما " + code);
        return code;
    }

    public Account signUp(String mobile, String aliasName) {
        Account account = new Account(UUID.randomUUID().toString(), mobile);
        account.profile.aliasName = aliasName;
        accounts.put(mobile, account);
        return account;
    }

    public String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        account.tokens.add(token);
        byToken.put(token, account);
        return token;
    }

    public void dropToken(String token) {
        Account account = byToken.remove(token);
        if (account != null) account.tokens.remove(token);
    }
}
