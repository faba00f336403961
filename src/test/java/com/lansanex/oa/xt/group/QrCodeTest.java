/*
 * Tests a group's QR code in both directions. A member opens the code screen from the settings,
 * sees the group name and a drawn bitmap, and saves it. Scanning that same bitmap leads through
 * the confirm screen straight to the chat, since the scanner is already a member. Codes built with
 * BarcodeUtil from JSON carrying hxGroupId, inviterHxUserId and createTime let the test join a
 * group the user is not in, and show that a code older than
 * IMConfirmIntoGroupActivity.ONE_WEEK_MILLIS is refused.
 */
package com.lansanex.oa.xt.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMConfirmIntoGroupActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupQRCodeActivity;
import com.lansanex.oa.xt.ui.activity.im.IMScanIntoGroupActivity;

import org.json.JSONObject;
import org.junit.Test;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import unnamed.BarcodeUtil;

/** A group's QR code: drawn and saved by a member, scanned by someone else, who then joins. */
public class QrCodeTest extends GroupTestCase {

    /**
     * The code is drawn asynchronously; waiting for a BitmapDrawable yields the bitmap the screen
     * actually shows.
     */
    private static Bitmap drawn(final ImageView view) throws Exception {
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** What the camera sees: the code as a member's phone shows it. */
    private static IMScanIntoGroupActivity scan(Bitmap code) {
        // The frame is set before the scanner opens, so it is the image the scanner decodes.
        QRCodeView.setCameraFrame(code);
        return open(IMScanIntoGroupActivity.class);
    }

    @Test
    public void drawsSavesAndScansTheCode() throws Exception {
        login();
        IMGroupDetailsActivity details = GroupDetailsTest.details("60000001");
        clickText(details.getWindow().getDecorView(), details.getString(R.string.im_cg_group_qr_code));
        IMGroupQRCodeActivity qr = follow(details, IMGroupQRCodeActivity.class);
        assertEquals("华东区销售群", ((TextView) qr.findViewById(R.id.tv_group_name)).getText().toString());
        Bitmap code = drawn((ImageView) qr.findViewById(R.id.iv_qr_code));

        clickText(qr.getWindow().getDecorView(), qr.getString(R.string.im_cg_save_qr_code));
        // Saving reports success through a toast.
        assertEquals(qr.getString(R.string.im_save_group_qr_code_success), lastToast());

        // The code names the group and who invites; already a member, scanning it opens the chat.
        IMScanIntoGroupActivity scanner = scan(code);
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        final IMConfirmIntoGroupActivity confirm = follow(scanner, IMConfirmIntoGroupActivity.class);
        // The scanned text reaches the confirm screen as a JSON string extra; parsing it shows
        // what the drawn code held.
        JSONObject data = new JSONObject(confirm.getIntent().getStringExtra(IMConfirmIntoGroupActivity.KEY_GROUP_DATA));
        assertEquals("60000001", data.getString("hxGroupId"));
        assertEquals("u1001", data.getString("inviterHxUserId"));
        // Because the user is already a member, the confirm screen goes on to the chat without a
        // tap.
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(IMChatActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinsTheGroupOfTheScannedCode() throws Exception {
        login();
        // The same three fields a drawn code carries, with createTime set to now so the code is
        // fresh.
        String shown = new JSONObject().put("hxGroupId", "60000003").put("inviterHxUserId", "u1003")
                .put("createTime", System.currentTimeMillis()).toString();
        IMScanIntoGroupActivity scanner = scan(BarcodeUtil.createQrCode(shown, 300));
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        final IMConfirmIntoGroupActivity confirm = follow(scanner, IMConfirmIntoGroupActivity.class);
        // A visible content layout means the group's details have loaded for a non-member.
        waitUntil(() -> confirm.findViewById(R.id.ll_content_layout).getVisibility() == View.VISIBLE);
        assertEquals("华南区交流群", ((TextView) confirm.findViewById(R.id.tv_group_name)).getText().toString());

        clickText(confirm.getWindow().getDecorView(), confirm.getString(R.string.im_cg_into_group_chat));
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent chat = shadowOf(confirm).getNextStartedActivity();
        assertEquals("60000003", chat.getStringExtra("userId"));
        // A member row pairing 60000003 with the signed-in user shows the join reached the server.
        assertNotNull(server.store().table("im_group_members").stream().filter(m ->
                m.get("hxGroupId").getAsString().equals("60000003") && m.get("hxUserId").getAsString().equals("u1001"))
                .findFirst().orElse(null));
    }

    @Test
    public void aWeekOldCodeNoLongerJoins() throws Exception {
        login();
        // createTime is one week plus 1000 ms back, one second past the limit, so the code counts
        // as expired.
        String shown = new JSONObject().put("hxGroupId", "60000003").put("inviterHxUserId", "u1003")
                .put("createTime", System.currentTimeMillis() - IMConfirmIntoGroupActivity.ONE_WEEK_MILLIS - 1000).toString();
        IMScanIntoGroupActivity scanner = scan(BarcodeUtil.createQrCode(shown, 300));
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        IMConfirmIntoGroupActivity confirm = follow(scanner, IMConfirmIntoGroupActivity.class);
        // The refusal comes as a dialog rather than a toast; pressing OK finishes the confirm
        // screen.
        assertEquals(confirm.getString(R.string.im_group_qr_code_invalid_hint),
                ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        pressInDialog(R.id.btn_ok);
        assertTrue(confirm.isFinishing());
    }
}
