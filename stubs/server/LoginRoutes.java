// Stand-in for the login (passport) server: accounts made on register, codes it issues, passwords and tokens.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * /auth/...: holds only the accounts created through register, keyed by phone or email. A code
 * sent "by SMS" or mail is handed out in the reply and the log, as nothing is sent from here; each
 * code holds for ten minutes and once. A login answers with the token as Base64 of its JSON.
 * Refusals come with a 5xx status, the one OkGo hands to onError, and the app's error code.
 */
final class LoginRoutes implements StandInServer.Routes {

    private static final long CODE_LIFE_MS = 10 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, Map<String, Object>> ACCOUNTS = new LinkedHashMap<>();
    /** Phone or email to its account id. */
    private static final Map<String, String> LOGINS = new LinkedHashMap<>();
    private static final Map<String, String> PASSWORDS = new LinkedHashMap<>();
    /** Access token to account id. */
    private static final Map<String, String> TOKENS = new LinkedHashMap<>();
    /** The account id of an access token, for the other areas' endpoints. */
    static synchronized String userOfToken(String token) { return TOKENS.get(token); }
    /** Phone or email to its codes and when each runs out. */
    private static final Map<String, Map<String, Long>> CODES = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        add(server, "/auth/code/sms", r -> sendCode(required(r, "mobile")));
        add(server, "/auth/code/email", r -> sendCode(required(r, "email")));
        add(server, "/auth/register", this::registerAccount);
        add(server, "/auth/email/password", this::emailPassword);
        add(server, "/auth/login/password", this::loginWithPassword);
        add(server, "/auth/login/code", this::loginWithCode);
        add(server, "/auth/token/check", r -> token(account(r)));
        add(server, "/auth/user/info", this::userInfo);
        add(server, "/auth/user/exists", this::exists);
        add(server, "/auth/user/mobile", r -> bind(r, "mobile"));
        add(server, "/auth/user/email", r -> bind(r, "email"));
        add(server, "/auth/user/avatar", this::avatar);
        add(server, "/auth/user/report", r -> ok(account(r).get("user_id")));
        add(server, "/auth/password/reset", this::resetPassword);
        add(server, "/auth/password/change", this::changePassword);
        add(server, "/auth/feedback", r -> {
            System.out.println("[login] feedback from " + r.param("mobile") + ": " + r.param("remark"));
            return ok("received");
        });
    }

    /** A refusal of the login server, with the app's error code. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Step {
        StandInServer.Response answer(StandInServer.Request request) throws Refusal;
    }

    /** A refusal with the app's error code, under the 5xx status that OkGo hands to onError. */
    static StandInServer.Response fail(int code, String msg) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("msg", msg);
        return StandInServer.Response.json(500, error);
    }

    /** 200 with the data under "data", as this and the other servers answer. */
    static StandInServer.Response ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return StandInServer.Response.json(answer);
    }

    private static String required(StandInServer.Request request, String name) throws Refusal {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(304000, "缺少参数 " + name);
        }
        return value.trim();
    }

    /** Issues a new code for the phone or email. */
    private static synchronized StandInServer.Response sendCode(String account) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.computeIfAbsent(account, k -> new LinkedHashMap<>()).put(code, System.currentTimeMillis() + CODE_LIFE_MS);
        System.out.println("[login] code for " + account + ": " + code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", account);
        data.put("code", code);
        return ok(data);
    }

    /** Uses up a code that was issued for the account and has not run out. */
    private static synchronized void useCode(String account, String code) throws Refusal {
        Map<String, Long> codes = CODES.get(account);
        Long until = codes == null || code == null ? null : codes.remove(code);
        if (until == null || until < System.currentTimeMillis()) {
            throw new Refusal(304005, "验证码错误或已过期");
        }
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Map<String, Object> create(String login, boolean isEmail, String password) throws Refusal {
        if (LOGINS.containsKey(login)) {
            throw new Refusal(304010, "该账号已注册，请直接登录");
        }
        Map<String, Object> account = new LinkedHashMap<>();
        String id = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        account.put("user_id", id);
        account.put("nickname", "");
        account.put("avatar", "");
        account.put("mobile", isEmail ? "" : login);
        account.put("email", isEmail ? login : "");
        account.put("area", "");
        account.put("gender", 2);
        account.put("birthday", 0L);
        account.put("timezone", 8);
        account.put("marriage_status", 3);
        account.put("work_status", 0);
        account.put("work_extra", "");
        account.put("score", 0);
        account.put("password_state", password == null ? 0 : 1);
        ACCOUNTS.put(id, account);
        LOGINS.put(login, id);
        if (password != null) {
            PASSWORDS.put(id, hash(password));
        }
        return account;
    }

    /** The account of the request's token. */
    private static synchronized Map<String, Object> account(StandInServer.Request request) throws Refusal {
        String token = request.header("access_token");
        String id = token == null ? null : TOKENS.get(token);
        if (id == null) {
            throw new Refusal(304001, "登录已失效，请重新登录");
        }
        return ACCOUNTS.get(id);
    }

    private static synchronized Map<String, Object> byLogin(String login) throws Refusal {
        String id = LOGINS.get(login);
        if (id == null) {
            throw new Refusal(304003, "账号不存在，请先注册");
        }
        return ACCOUNTS.get(id);
    }

    /** A new token for the account, as the login answers carry it. */
    private static synchronized StandInServer.Response newToken(Map<String, Object> account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, (String) account.get("user_id"));
        return token(account, token);
    }

    private static StandInServer.Response token(Map<String, Object> account, String token) {
        String json = "{\"access_token\":\"" + token + "\",\"refresh_token\":\"" + hash(token).replace("=", "")
                + "\",\"user_id\":\"" + account.get("user_id") + "\",\"old_token_overdue\":0}";
        return ok(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    private StandInServer.Response token(Map<String, Object> account) {
        for (Map.Entry<String, String> e : TOKENS.entrySet()) {
            if (e.getValue().equals(account.get("user_id"))) {
                return token(account, e.getKey());
            }
        }
        return newToken(account);
    }

    private StandInServer.Response registerAccount(StandInServer.Request r) throws Refusal {
        String login = required(r, "account");
        boolean isEmail = "email".equals(r.param("type"));
        String password = required(r, "password");
        useCode(login, required(r, "code"));
        Map<String, Object> account = create(login, isEmail, password);
        System.out.println("[login] registered " + login + " as " + account.get("user_id"));
        return isEmail ? ok(account.get("user_id")) : newToken(account);
    }

    /** Sets the password of an email account (made here if there is none) after its code. */
    private StandInServer.Response emailPassword(StandInServer.Request r) throws Refusal {
        String email = required(r, "email");
        String password = required(r, "password");
        useCode(email, required(r, "code"));
        synchronized (LoginRoutes.class) {
            Map<String, Object> account = LOGINS.containsKey(email) ? byLogin(email) : create(email, true, password);
            PASSWORDS.put((String) account.get("user_id"), hash(password));
            account.put("password_state", 1);
            return ok(account.get("user_id"));
        }
    }

    private StandInServer.Response loginWithPassword(StandInServer.Request r) throws Refusal {
        Map<String, Object> account = byLogin(required(r, "account"));
        String stored = PASSWORDS.get((String) account.get("user_id"));
        if (stored == null || !stored.equals(hash(required(r, "password")))) {
            throw new Refusal(304004, "密码错误");
        }
        return newToken(account);
    }

    private StandInServer.Response loginWithCode(StandInServer.Request r) throws Refusal {
        String mobile = required(r, "mobile");
        Map<String, Object> account = byLogin(mobile);
        useCode(mobile, required(r, "code"));
        return newToken(account);
    }

    private StandInServer.Response userInfo(StandInServer.Request r) throws Refusal {
        Map<String, Object> account = account(r);
        if ("POST".equals(r.method)) {
            synchronized (LoginRoutes.class) {
                String nickname = r.param("nickname");
                if (nickname != null) {
                    account.put("nickname", nickname);
                }
                for (String key : new String[]{"gender", "timezone", "marriage_status", "work_status"}) {
                    if (r.param(key) != null) {
                        account.put(key, Integer.parseInt(r.param(key)));
                    }
                }
                if (r.param("birthday") != null) {
                    account.put("birthday", Long.parseLong(r.param("birthday")));
                }
            }
        }
        return ok(account);
    }

    private StandInServer.Response exists(StandInServer.Request r) throws Refusal {
        byLogin(required(r, "account"));
        return ok(true);
    }

    /** Binds the phone or email (key) to the token's account after the code sent to it. */
    private StandInServer.Response bind(StandInServer.Request r, String key) throws Refusal {
        Map<String, Object> account = account(r);
        String login = required(r, key);
        useCode(login, required(r, "code"));
        synchronized (LoginRoutes.class) {
            String owner = LOGINS.get(login);
            if (owner != null && !owner.equals(account.get("user_id"))) {
                throw new Refusal(304011, ("email".equals(key) ? "该邮箱" : "该手机号") + "已绑定其他账号");
            }
            LOGINS.remove((String) account.get(key));
            LOGINS.put(login, (String) account.get("user_id"));
            account.put(key, login);
        }
        return ok(account);
    }

    private StandInServer.Response avatar(StandInServer.Request r) throws Refusal {
        Map<String, Object> account = account(r);
        account.put("avatar", r.baseUrl + "/img/avatar_" + account.get("user_id") + "_" + System.currentTimeMillis() + ".png");
        return ok(account);
    }

    private StandInServer.Response resetPassword(StandInServer.Request r) throws Refusal {
        String mobile = required(r, "mobile");
        Map<String, Object> account = byLogin(mobile);
        String password = required(r, "password");
        useCode(mobile, required(r, "code"));
        PASSWORDS.put((String) account.get("user_id"), hash(password));
        account.put("password_state", 1);
        return ok(account.get("user_id"));
    }

    /** The old password, or a code sent to the account's phone, allows a new password. */
    private StandInServer.Response changePassword(StandInServer.Request r) throws Refusal {
        Map<String, Object> account = account(r);
        String id = (String) account.get("user_id");
        String old = required(r, "old_password");
        String password = required(r, "password");
        if (!hash(old).equals(PASSWORDS.get(id))) {
            useCode((String) account.get("mobile"), old);
        }
        PASSWORDS.put(id, hash(password));
        account.put("password_state", 1);
        return ok(id);
    }

    /** Registers a step; its refusal becomes the refusal answer. */
    private static void add(StandInServer server, String path, Step step) {
        server.route(path, request -> {
            try {
                return step.answer(request);
            } catch (Refusal refusal) {
                return fail(refusal.code, refusal.getMessage());
            }
        });
    }
}
