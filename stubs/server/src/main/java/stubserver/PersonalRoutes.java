package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;

/** Endpoints of the Personal area: the Me tab's profile edits and the avatar upload. */
final class PersonalRoutes {

    private PersonalRoutes() {
    }

    static void register(final ApiServer server, final Store store) {
        server.route("personalCenter/updateUserInfo", Envelope.CRM, call -> {
            JsonObject user = call.user();
            String userName = call.value("userName");
            if (userName == null || userName.isEmpty()) {
                throw new ApiError("姓名不能为空");
            }
            user.addProperty("userName", userName);
            return "修改成功";
        });
        server.route("personalCenter/updateUserNickInfo", Envelope.CRM, call -> {
            JsonObject user = call.user();
            String nick = call.value("nick");
            if (nick == null || nick.isEmpty()) {
                throw new ApiError("昵称不能为空");
            }
            user.addProperty("nick", nick);
            return "修改成功";
        });
        // The picture is kept in the store and becomes the user's picUrl, which headImg serves.
        server.route("personalCenter/uploadHeadImg", Envelope.CRM, call -> {
            JsonObject user = call.user();
            Upload file = call.files.get("file1");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError("请选择图片");
            }
            JsonObject image = new JsonObject();
            long id = store.nextId("headImages", "id");
            image.addProperty("id", id);
            image.addProperty("userId", user.get("userId").getAsString());
            image.addProperty("fileName", file.fileName);
            image.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
            store.insert("headImages", image);
            String picUrl = server.url() + "personalCenter/headImg?id=" + id;
            user.addProperty("picUrl", picUrl);
            return picUrl;
        });
        server.route("personalCenter/headImg", Envelope.CRM, call -> {
            JsonObject image = store.find("headImages", "id", call.param("id"));
            if (image == null) {
                throw new ApiError("图片不存在");
            }
            return new Upload(image.get("fileName").getAsString(),
                    Base64.getDecoder().decode(image.get("data").getAsString()));
        });
    }
}
