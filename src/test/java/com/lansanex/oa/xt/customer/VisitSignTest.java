package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.FileUtils;

/** Signing a visit of a customer, as the customer list opens the sign-in for a not-dealt customer. */
public class VisitSignTest extends CustomerTestCase {

    static DealerVisitSignActivity openSign(long customerId) throws Exception {
        return openSign(customerId, 1, 301L);
    }

    /** As the lists open it for the user type: XT (1) with the order, MT (2) with the meeting apply. */
    static DealerVisitSignActivity openSign(long customerId, int userType, long orderOrApplyId) throws Exception {
        grant("50804");
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerVisitSignActivity.class);
        intent.putExtra("key_service_status", 1);
        intent.putExtra("key_user_type", userType);
        intent.putExtra("key_dealer_id", 401L);
        intent.putExtra("key_customer_id", customerId);
        intent.putExtra("key_member_id", 0L);
        intent.putExtra("key_xt_order_id", orderOrApplyId);
        DealerVisitSignActivity sign = Robolectric.buildActivity(DealerVisitSignActivity.class, intent).setup().get();
        TextView name = sign.findViewById(R.id.tv_visit_customer_name);
        waitUntil(() -> name.getText().length() > 0);
        return sign;
    }

    /** Takes a photo with the camera: the picture dialog, the camera app's answer, the upload. */
    static void takePhoto(Activity sign, int button) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        sign.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_picture).performClick();
        Intent camera = shadowOf(sign).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the photo where the screen asked it to.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getDir("cache"), output.getLastPathSegment()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void notDealtVisitIsSavedWithItsPhoto() throws Exception {
        DealerVisitSignActivity sign = openSign(5001);
        assertEquals("王芳", ((TextView) sign.findViewById(R.id.tv_visit_customer_name)).getText().toString());
        takePhoto(sign, R.id.btn_select_picture);
        waitUntil(() -> "上传成功".equals(lastToast()));
        // The visit form of the customer type: the way of the visit and why it was not dealt.
        waitUntil(() -> sign.findViewById(R.id.lin_visit_method).getVisibility() == View.VISIBLE);
        ((ViewGroup) sign.findViewById(R.id.flow_dealer_visit_method)).getChildAt(0).performClick();
        ((ViewGroup) sign.findViewById(R.id.flow_dealer_visit_sign_not_deal_cause)).getChildAt(1).performClick();
        type(sign.findViewById(R.id.et_dealer_visit_sign_not_deal_cause), "价格偏高，再考虑");
        tap(sign.findViewById(R.id.btn_sign_submit));
        waitUntil(sign::isFinishing);
        List<JsonObject> visits = server.store().table("customerVisits");
        JsonObject visit = visits.get(visits.size() - 1);
        assertEquals(5001, visit.get("customerId").getAsLong());
        assertEquals(0, visit.get("isBusiness").getAsInt());
        assertEquals("价格偏高，再考虑", visit.get("remark").getAsString());
        assertEquals("[{\"followSubjectId\":901,\"followSubjectOperationIds\":\"11\"},"
                + "{\"followSubjectId\":903,\"followSubjectOperationIds\":\"32\"}]", visit.get("dynamicForm").toString());
        assertEquals("img.jpg", server.store().find("customerUploads", "id", visit.get("imagesIds").getAsString())
                .get("fileName").getAsString());
    }

    @Test
    public void visitWithoutTheFormsAnswerIsRefused() throws Exception {
        DealerVisitSignActivity sign = openSign(5001);
        int before = server.store().table("customerVisits").size();
        waitUntil(() -> sign.findViewById(R.id.lin_visit_method).getVisibility() == View.VISIBLE);
        type(sign.findViewById(R.id.et_dealer_visit_sign_not_deal_cause), "价格偏高，再考虑");
        tap(sign.findViewById(R.id.btn_sign_submit));
        assertEquals(sign.getString(R.string.dealer_visit_sign_type_empty_hint), lastToast());
        assertEquals(before, server.store().table("customerVisits").size());
    }
}
