/* Part of the backend stand-in (see Backend): accounts, sign-in, SMS codes, profile. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Holds the account command handlers that register() attaches to a Backend. Each handler reads its
 * parameters from a Req and then does one of three things: it returns a bare JSON object, it
 * returns the result of Backend.ok(data, message), or it throws the exception built by
 * Backend.fail, which stops the command before any later change is made.
 */
final class Account {

    /** AuthLogin.getWay(): WECHAT(1), QQ(2). */
    static final String WAY_WECHAT = "1";
    static final String WAY_QQ = "2";

    /** The auth fields every request carries (OkHttpUtils / ApiRequest); not part of a command's own parameters. */
    static final Set<String> AUTH_FIELDS = new HashSet<>(Arrays.asList(
            "authKey", "dtype", "userKey", "uuid", "timeStamp", "secretKey"));

    private Account() {
    }

    /**
     * The command paths map one to one onto the static handlers below. A path must match exactly
     * what the client sends, because Backend looks the handler up by that path.
     */
    static void register(Backend b) {
        b.on("login/userAppLogin", Account::userAppLogin);
        b.on("register/queryUserExist", Account::queryUserExist);
        b.on("sms/sendSms", Account::sendSms);
        b.on("register/queryCodeByAccount", Account::queryCodeByAccount);
        b.on("register/addUserAccount", Account::addUserAccount);
        b.on("register/updateUserPassword", Account::updateUserPassword);
        b.on("register/updateUserPhone", Account::updateUserPhone);
        b.on("login/queryAccountIsExist", Account::queryAccountIsExist);
        b.on("login/ThirdLogin", Account::thirdLogin);
        b.on("useraccount/queryUserInfo", Account::queryUserInfo);
        b.on("useraccount/queryUserInfoByUserKey", Account::queryUserInfoByUserKey);
        b.on("wuseraccount/updateAccountByUserKey", Account::updateAccountByUserKey);
        b.on("wuseraccount/updateIsLookByUserKey", Account::updateIsLookByUserKey);
    }

    /**
     * Accepts only 11 digits with a leading 1, so "12345678901" passes, while "2345678901" (too
     * short), "+8612345678901" and a number with spaces are all rejected with the format message.
     */
    static String phone(Req r, String key) {
        String p = r.str(key);
        if (p == null) {
            throw Backend.fail("请输入手机号");
        }
        if (!p.matches("1\\d{10}")) {
            throw Backend.fail("请输入正确的手机号");
        }
        return p;
    }

    /**
     * Lower-casing means a hex digest sent in either case is stored the same way. The value is
     * kept exactly as sent and is not hashed here.
     */
    static String password(Req r) {
        String p = r.str("password");
        if (p == null) {
            throw Backend.fail("请输入密码");
        }
        return p.toLowerCase(Locale.ROOT);
    }

    /**
     * Both sides must be non-null. An account with no stored password therefore never matches,
     * even when the request also sends no password.
     */
    static boolean samePassword(JSONObject u, String md5) {
        String stored = u.getString("password");
        return stored != null && md5 != null && stored.equalsIgnoreCase(md5);
    }

    // ------------------------------------------------------------------ sign-in

    /** account + MD5(password) → LoginResultBean's result {userKey, ...}. */
    static Object userAppLogin(Req r) {
        // Unlike the other commands, the account is not checked with phone(), so any non-null
        // string is looked up. The checks run in this order: missing, unknown, no password set,
        // wrong password.
        String account = r.str("account");
        if (account == null) {
            throw Backend.fail("请输入手机号");
        }
        JSONObject u = r.store.userByAccount(account);
        if (u == null) {
            throw Backend.fail("该账号不存在，请先注册");
        }
        if (u.getString("password") == null) {
            throw Backend.fail("该账号未设置密码，请使用找回密码设置");
        }
        if (!samePassword(u, r.str("password"))) {
            throw Backend.fail("密码错误");
        }
        // The device number is overwritten only when the request carries one. A sign-in without
        // deviceNo keeps the one stored earlier.
        if (r.has("deviceNo")) {
            u.put("deviceNo", r.str("deviceNo"));
        }
        u.put("lastLoginTime", Store.now());
        return Backend.ok(session(u), "登录成功");
    }

    static JSONObject session(JSONObject u) {
        // The true argument makes fastjson keep insertion order, so the fields come out in the
        // order they are put.
        JSONObject o = new JSONObject(true);
        o.put("userKey", u.getString("userKey"));
        o.put("userId", u.getString("userId"));
        o.put("account", u.getString("account"));
        o.put("name", u.getString("name"));
        o.put("headPortrait", u.getString("headPortrait"));
        return o;
    }

    /**
     * Reports registration as isExist 1 or 0 instead of failing. It returns the bare object
     * without Backend.ok.
     */
    static Object queryUserExist(Req r) {
        String account = phone(r, "account");
        JSONObject o = new JSONObject(true);
        o.put("isExist", r.store.userByAccount(account) != null ? 1 : 0);
        return o;
    }

    // ------------------------------------------------------------------ SMS codes

    /** type 1 register, 2 forgotten password, 3 bind / change phone. The code is kept for tests (Backend.lastSmsCode). */
    static Object sendSms(Req r) {
        String phone = phone(r, "phone");
        // With no type the code is sent as type 1 (register). Types other than 1, 2 and 3 skip all
        // ownership checks and simply send.
        String type = r.str("type", "1");
        JSONObject owner = r.store.userByAccount(phone);
        if ("1".equals(type) && owner != null) {
            throw Backend.fail("该手机号已注册");
        }
        if ("2".equals(type) && owner == null) {
            throw Backend.fail("该账号不存在");
        }
        // For type 3 any existing owner blocks the code. If the owner is the caller, the message
        // says it is the same phone; if no one is signed in, r.user() can't equal the owner, so
        // the "bound to another account" message is given.
        if ("3".equals(type) && owner != null) {
            JSONObject me = r.user();
            throw Backend.fail(me == owner ? "新手机号不能与原手机号相同" : "该手机号已绑定其它帐号");
        }
        // The code goes only to the verbose log. The response gives the phone and the validity,
        // never the code itself.
        String code = r.store.sendSms(phone, type);
        if (r.backend.verbose()) {
            System.err.println("[backend] sms to " + phone + ": " + code);
        }
        JSONObject o = new JSONObject(true);
        o.put("phone", phone);
        // Integer division turns the validity in milliseconds into whole seconds, so 300000 gives
        // 300.
        o.put("validSeconds", Store.SMS_VALIDITY / 1000);
        return Backend.ok(o, "验证码已发送");
    }

    static Object queryCodeByAccount(Req r) {
        String account = phone(r, "account");
        // This verification step calls checkSms with false, while the register, reset,
        // phone-change and binding commands call it with true.
        r.store.checkSms(account, r.str("code"), false);
        return Backend.ok(null, "验证成功");
    }

    static Object addUserAccount(Req r) {
        // The phone and password formats are validated before the duplicate check and the SMS
        // check, so a malformed request fails without touching the stored code.
        String account = phone(r, "account");
        String pass = password(r);
        if (r.store.userByAccount(account) != null) {
            throw Backend.fail("该手机号已注册");
        }
        r.store.checkSms(account, r.str("code"), true);
        JSONObject u = r.store.newUser(account, pass);
        u.put("areaCode", r.str("areaCode", ""));
        return Backend.ok(null, "注册成功");
    }

    /**
     * Resets a password from the SMS code alone; no old password is asked for. The new value is
     * stored lower-cased by password().
     */
    static Object updateUserPassword(Req r) {
        String account = phone(r, "account");
        String pass = password(r);
        JSONObject u = r.store.userByAccount(account);
        if (u == null) {
            throw Backend.fail("该账号不存在");
        }
        r.store.checkSms(account, r.str("code"), true);
        u.put("password", pass);
        return Backend.ok(null, "密码重置成功");
    }

    /** Changes the signed-in user's phone (changephone screen, Retrofit stack). */
    static Object updateUserPhone(Req r) {
        // The owner == u test compares references, so it relies on the store returning the same
        // record object for the same user. Only account changes; binds and profile fields stay.
        JSONObject u = r.needUser();
        String phone = phone(r, "phone");
        JSONObject owner = r.store.userByAccount(phone);
        if (owner == u) {
            throw Backend.fail("新手机号不能与原手机号相同");
        }
        if (owner != null) {
            throw Backend.fail("该手机号已绑定其它帐号");
        }
        r.store.checkSms(phone, r.str("code"), true);
        u.put("account", phone);
        return Backend.ok(null, "手机号修改成功");
    }

    // ------------------------------------------------------------------ third-party sign-in

    static Object queryAccountIsExist(Req r) {
        // r.need throws the given message when the parameter is missing. Otherwise the command
        // only reports whether some user holds this (way, openId) bind.
        String way = r.need("way", "登录方式错误");
        String openId = r.need("openId", "授权信息错误");
        if (r.store.userByBind(way, openId) == null) {
            throw Backend.fail("请先绑定手机号");
        }
        return Backend.ok(null, "账号已绑定");
    }

    /**
     * Without an account: signs in the account bound to (way, openId), else "请先绑定手机号".
     * With account/password/code (binding a phone): creates the phone account bound to (way, openId).
     */
    static Object thirdLogin(Req r) {
        Store s = r.store;
        String way = r.need("way", "登录方式错误");
        String openId = r.need("openId", "授权信息错误");
        JSONObject bound = s.userByBind(way, openId);
        // The presence of "account" picks the branch: without it this is a sign-in through the
        // bind, with it this is a new phone account that receives the bind.
        if (!r.has("account")) {
            if (bound == null) {
                throw Backend.fail("请先绑定手机号");
            }
            if (r.has("deviceNo")) {
                bound.put("deviceNo", r.str("deviceNo"));
            }
            bound.put("lastLoginTime", Store.now());
            return Backend.ok(session(bound), "登录成功");
        }
        String account = phone(r, "account");
        String pass = password(r);
        // A bind that already belongs to a user is rejected before the phone checks, so it can't
        // be moved to a second account this way.
        if (bound != null) {
            throw Backend.fail("该" + wayName(way) + "已绑定其它帐号");
        }
        if (s.userByAccount(account) != null) {
            throw Backend.fail("该手机号已绑定其它帐号");
        }
        s.checkSms(account, r.str("code"), true);
        JSONObject u = s.newUser(account, pass);
        if (r.has("name")) {
            u.put("name", r.str("name"));
        }
        if (r.has("sex")) {
            u.put("sex", r.str("sex"));
        }
        if (r.has("headPortrait")) {
            u.put("headPortrait", r.str("headPortrait"));
        }
        // areaCode defaults to an empty string, and deviceNo is stored even when it is null.
        u.put("areaCode", r.str("areaCode", ""));
        u.put("deviceNo", r.str("deviceNo"));
        // Assumes newUser has already put a "binds" object on the record; otherwise this line
        // throws a NullPointerException.
        u.getJSONObject("binds").put(way, openId);
        return Backend.ok(session(u), "绑定成功");
    }

    static String wayName(String way) {
        // Maps "1" to 微信 and "2" to QQ; any other way is shown as 账号.
        return WAY_QQ.equals(way) ? "QQ" : WAY_WECHAT.equals(way) ? "微信" : "账号";
    }

    // ------------------------------------------------------------------ profile

    /** UserInfoResultBean.ResultInfoBean. */
    static Object queryUserInfo(Req r) {
        // A user record without binds yields null for both qqId and wechatId. ztAccount is "ZT"
        // followed by the userId, so userId "15" gives "ZT15".
        JSONObject u = r.needUser();
        JSONObject binds = u.getJSONObject("binds");
        JSONObject o = new JSONObject(true);
        o.put("userId", u.getString("userId"));
        o.put("userKey", u.getString("userKey"));
        o.put("ztAccount", "ZT" + u.getString("userId"));
        o.put("account", u.getString("account"));
        o.put("name", u.getString("name"));
        o.put("headPortrait", u.getString("headPortrait"));
        o.put("sex", u.getString("sex"));
        o.put("birthday", u.getString("birthday"));
        o.put("qqId", binds == null ? null : binds.getString(WAY_QQ));
        o.put("wechatId", binds == null ? null : binds.getString(WAY_WECHAT));
        o.put("inviteCode", u.getString("inviteCode"));
        return o;
    }

    /** MyInfoBean.UserBean: the account tab's figures. */
    static Object queryUserInfoByUserKey(Req r) {
        JSONObject u = r.needUser();
        Store s = r.store;
        String userId = u.getString("userId");
        int collects = 0;
        // Counts are found by scanning every collect and comment record for this userId. The
        // userId must be non-null, or equals() throws.
        for (JSONObject c : s.collects) {
            if (userId.equals(c.getString("userId"))) {
                collects++;
            }
        }
        int talks = 0;
        for (JSONObject c : s.comments) {
            if (userId.equals(c.getString("userId"))) {
                talks++;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("name", u.getString("name"));
        o.put("headPortrait", u.getString("headPortrait"));
        o.put("collectCount", collects);
        // collectCount, eveluateCount and isLook go out as numbers, while integralCount,
        // talkCount, bmikece and couponsCount go out as strings.
        o.put("eveluateCount", Orders.toReview(s, userId));
        o.put("isLook", u.getIntValue("isLook"));
        o.put("integralCount", String.valueOf(Mine.balance(s, u)));
        o.put("talkCount", String.valueOf(talks));
        o.put("bmikece", Store.plain(Store.money(u.getString("balance"))));
        o.put("couponsCount", String.valueOf(Orders.unusedCoupons(s, userId)));
        return o;
    }

    /**
     * One command, three uses: password change (oldPassword + password), binding/unbinding WeChat or QQ
     * (type = way with only wechatId/qqId: the same id again unbinds), else a profile update
     * (name, sex, birthday, headPortrait; fields left out stay as they are).
     */
    static Object updateAccountByUserKey(Req r) {
        JSONObject u = r.needUser();
        Store s = r.store;
        // The presence of oldPassword takes priority over every other parameter: a request
        // carrying it changes only the password and ignores any profile or bind fields it also
        // sends.
        if (r.param.containsKey("oldPassword")) {
            String newPass = password(r);
            // A user with no password yet may set one without an old password. Otherwise the old
            // one must match, compared case-insensitively.
            if (u.getString("password") != null && !samePassword(u, r.str("oldPassword"))) {
                throw Backend.fail("原密码错误");
            }
            u.put("password", newPass);
            return Backend.ok(null, "密码修改成功");
        }
        // own is the command's own parameter names: all keys minus the auth fields and "type". For
        // example, {userKey, uuid, type, qqId} leaves {qqId}, which counts as bind-only, while
        // {qqId, name} is not bind-only and falls through to the profile update, where qqId is
        // ignored.
        Set<String> own = new HashSet<>(r.param.keySet());
        own.removeAll(AUTH_FIELDS);
        own.remove("type");
        boolean bindOnly = !own.isEmpty() && (own.equals(new HashSet<>(Arrays.asList("qqId")))
                || own.equals(new HashSet<>(Arrays.asList("wechatId"))));
        if (bindOnly) {
            // The way comes from which key was sent, not from the "type" parameter.
            String way = own.contains("qqId") ? WAY_QQ : WAY_WECHAT;
            String openId = r.need(own.contains("qqId") ? "qqId" : "wechatId", "授权信息错误");
            JSONObject binds = u.getJSONObject("binds");
            if (binds == null) {
                binds = new JSONObject();
                u.put("binds", binds);
            }
            if (openId.equals(binds.getString(way))) {
                // Unbinding is refused with code 2002 when the user has no phone account and this
                // is their only bind, since nothing would be left to sign in with.
                if (u.getString("account") == null && binds.size() <= 1) {
                    throw new Backend.Fail("2002", "解绑后将无法登录此账号，请先绑定手机号");
                }
                binds.remove(way);
                return Backend.ok(null, "解绑成功");
            }
            // Another user holding the same openId blocks the bind. If this user already has a
            // different id for this way, it is replaced.
            JSONObject other = s.userByBind(way, openId);
            if (other != null && other != u) {
                throw new Backend.Fail("2002", "该" + wayName(way) + "已绑定其它帐号，请先解绑后再绑定");
            }
            binds.put(way, openId);
            return Backend.ok(null, "绑定成功");
        }
        // A name key that is present but has no value is an error; names longer than 20 UTF-16
        // chars are refused.
        if (r.param.containsKey("name")) {
            String name = r.str("name");
            if (name == null) {
                throw Backend.fail("昵称不能为空");
            }
            if (name.length() > 20) {
                throw Backend.fail("昵称不能超过20个字");
            }
            u.put("name", name);
        }
        // For sex, birthday and headPortrait a key that is present but has no value clears the
        // field to an empty string. Keys that are left out keep their stored value.
        if (r.param.containsKey("sex")) {
            u.put("sex", r.str("sex", ""));
        }
        if (r.param.containsKey("birthday")) {
            u.put("birthday", r.str("birthday", ""));
        }
        if (r.param.containsKey("headPortrait")) {
            u.put("headPortrait", r.str("headPortrait", ""));
        }
        return Backend.ok(null, "修改成功");
    }

    static Object updateIsLookByUserKey(Req r) {
        JSONObject u = r.needUser();
        // isLook is cleared to 0 on every call; no parameter is read besides the signed-in user.
        u.put("isLook", 0);
        return Backend.ok(null, "成功");
    }
}
