/*
 * Covers the face-to-face group: the signed-in user types four digits, and the create screen moves
 * on by itself to a screen listing who entered the same digits. A second member then calls the
 * server with those digits and shows up in that list. Entering the chat yields one group with both
 * as members, and a later join by the temporary group's id returns that same IM group. The show
 * screen is built through an ActivityController so the test can take it through its lifecycle and
 * end it.
 */
package com.lansanex.oa.xt.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.im.IMFaceToFaceCreateGroupActivity;
import com.lansanex.oa.xt.ui.activity.im.IMFaceToFaceShowGroupActivity;
import com.lansanex.oa.xt.ui.activity.im.IMLaunchGroupChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Face-to-face groups: people nearby enter the same four digits and join one group. */
public class FaceToFaceTest extends GroupTestCase {

    @Test
    public void peopleNearbyGatherAndJoinOneGroup() throws Exception {
        login();
        IMLaunchGroupChatActivity launch = open(IMLaunchGroupChatActivity.class);
        clickText(launch.getWindow().getDecorView(), launch.getString(R.string.im_cg_face_to_face_create_group));
        IMFaceToFaceCreateGroupActivity create = follow(launch, IMFaceToFaceCreateGroupActivity.class);

        // Four equal digits are too easy to guess.
        ((EditText) create.findViewById(R.id.et_pwd)).setText("1111");
        // Four equal digits only bring up the hint; the distinct digits that follow are what start
        // the next screen.
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_create_group_pwd_same_hint).getVisibility());
        ((EditText) create.findViewById(R.id.et_pwd)).setText("2580");
        // No button is pressed: the distinct digits alone start the show screen, and peek keeps
        // its intent for buildActivity below.
        waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        // Kept to end the screen as Android does once it is finished: its polling stops then.
        ActivityController<IMFaceToFaceShowGroupActivity> screen = Robolectric.buildActivity(
                IMFaceToFaceShowGroupActivity.class, shadowOf(create).getNextStartedActivity()).setup();
        final IMFaceToFaceShowGroupActivity show = screen.get();
        // The creator's own name appears first, before anyone else has joined.
        waitRow(show, name("u1001"));

        // 李娜, nearby, enters the same digits on her phone.
        String token = otherMember();
        // The groupCode has to equal the digits typed above, or the second member would land in a
        // different temporary group.
        call("erp/group/faceToFaceCreateGroups?token=" + token + "&groupCode=2580&hxUserId=u1002");
        waitRow(show, name("u1002"));

        clickText(show.getWindow().getDecorView(), show.getString(R.string.im_cg_into_group_chat));
        waitUntil(() -> shadowOf(show).peekNextStartedActivity() != null);
        Intent chat = shadowOf(show).getNextStartedActivity();
        String hxGroupId = chat.getStringExtra("userId");
        // The owner is the user who typed the digits first.
        assertEquals("u1001", server.store().find("im_groups", "hxGroupId", hxGroupId).get("groupOwnerId").getAsString());
        // Exactly two member rows for the new group: the creator and the second member.
        assertEquals(2, server.store().table("im_group_members").stream()
                .filter(m -> m.get("hxGroupId").getAsString().equals(hxGroupId)).count());

        // She joins too, into the same group.
        JsonObject joined = call("erp/group/joinGroups?token=" + token + "&tempGroupId="
                + server.store().table("im_temp_groups").get(0).get("id").getAsString() + "&hxUserId=u1002");
        // The row taken by get(0) is the temporary group from the shared digits; joining through
        // it answers the group already made rather than a new one.
        assertEquals(hxGroupId, joined.getAsJsonObject("data").get("hxGroupId").getAsString());
        assertTrue(show.isFinishing());
        // The lifecycle calls run in Android's order: pause, then stop, then destroy.
        screen.pause().stop().destroy();
    }
}
