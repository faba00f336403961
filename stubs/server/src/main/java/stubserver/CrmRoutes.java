/*
 * Registers the account endpoints on the server. Each handler checks call parameters against the
 * Store's user rows and edits those rows in place. A token set by login, code check or refresh is
 * what later calls resolve through call.user(). Answers go out through userView, a copy without
 * the password or IM account.
 */
package stubserver;

import com.google.gson.JsonObject;

/** The CRM API's endpoints of the user: login, token refresh, password recovery, profile, IM account, logout. */
final class CrmRoutes {

    private CrmRoutes() {
    }

    static void register(ApiServer server, final Store store) {
        server.route("login/login", Envelope.CRM, call -> {
            JsonObject user = store.userByPhone(call.param("loginCode"));
            if (user == null || !user.get("password").getAsString().equals(call.param("pwd"))) {
                throw new ApiError("账号或密码错误");
            }
            store.newToken(user);
            return userView(user);
        });
        server.route("login/tokenRefresh", Envelope.CRM, call -> {
            JsonObject user = call.user();
            store.newToken(user);
            return userView(user);
        });
        server.route("login/sendCode", Envelope.CRM, call -> {
            String phone = call.param("loginCode");
            if (store.userByPhone(phone) == null) {
                throw new ApiError("该手机号未注册");
            }
            store.sendCode(phone);
            return "验证码已发送";
        });
        server.route("login/checkCode", Envelope.CRM, call -> {
            String phone = call.param("loginCode");
            JsonObject user = store.userByPhone(phone);
            if (user == null || !store.useCode(phone, call.param("code"))) {
                throw new ApiError("验证码错误");
            }
            store.newToken(user);
            return userView(user);
        });
        server.route("personalCenter/updatePwd", Envelope.CRM, call -> {
            JsonObject user = call.user();
            String password = call.param("password");
            if (password == null || password.isEmpty() || !password.equals(call.param("surePwd"))) {
                throw new ApiError("两次输入的密码不一致");
            }
            user.addProperty("password", password);
            return "修改成功";
        });
        server.route("personalCenter/getUserInfo", Envelope.CRM, call -> userView(call.user()));
        server.route("personalCenter/updateSelfIntroduce", Envelope.CRM, call -> {
            call.user().addProperty("selfIntroduce", call.value("selfIntroduce"));
            return "修改成功";
        });
        server.route("erp/findImHxUser", Envelope.CRM, call -> call.user().get("hx"));
        server.route("shop/api/auth/erp", Envelope.EARNINGS, call -> {
            JsonObject user = store.userByToken(call.param("erpToken"));
            if (user == null) {
                throw new ApiError(ApiError.LOGIN_PAST_DUE, "登录已过期");
            }
            String earnToken = "earn-" + user.get("token").getAsString();
            user.addProperty("earnToken", earnToken);
            return earnToken;
        });
        server.route("personalCenter/logout", Envelope.CRM, call -> {
            call.user().remove("token");
            return "退出成功";
        });
    }

    /** The user as the app receives it (UserEntity): everything but the password and IM account. */
    static JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("hx");
        return view;
    }
}
