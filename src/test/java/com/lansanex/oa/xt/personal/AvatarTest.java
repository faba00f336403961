/*
 * Tests the avatar flow on the profile screen. openInfo opens the Me tab, then the profile screen,
 * then the picture dialog, and each test picks one entry of that dialog. The outside apps launched
 * for a result (gallery, camera, crop) are played by the test. It reads the next started intent
 * from the Robolectric shadow and feeds a result back with receiveResult. image writes a small PNG
 * and returns its bytes, so they can be compared with what the server serves at the uploaded URL.
 */
package com.lansanex.oa.xt.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.personal.PersonalInfoActivity;
import com.lansanex.oa.xt.ui.fragment.nav.PersonalFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import unnamed.UserManager;

/**
 * The avatar: PictureSelectDialog offers the camera or the gallery, both other apps; the test
 * plays them (and the crop app) with an image file it made. The crop is uploaded and the Me tab
 * shows it.
 */
public class AvatarTest extends PersonalTestCase {

    /**
     * Kept so the gallery test can watch the tab's image view after the upload.
     */
    private PersonalFragment me;

    /**
     * Tapping the head portrait leaves the picture dialog as the latest dialog, which tests then
     * reach through dialog().
     */
    private PersonalInfoActivity openInfo() throws Exception {
        me = openMeTab();
        tap(me.getView().findViewById(R.id.btn_personal_info));
        PersonalInfoActivity info = follow(main, PersonalInfoActivity.class);
        info.findViewById(R.id.iv_user_head_portrait).performClick();
        return info;
    }

    private static byte[] image(File file) throws Exception {
        // A 6 by 4 RGB image with one pixel set, so the file is a real, non-empty PNG. The bytes
        // are read back from the file so that later comparisons use its exact contents.
        BufferedImage image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xff0000);
        ImageIO.write(image, "png", file);
        return Files.readAllBytes(file.toPath());
    }

    /** Plays the crop app: writes the picture where the crop intent asks for it. */
    private static void crop(Activity screen, byte[] picture) throws Exception {
        // The crop is the next activity started for a result after the pick or capture result has
        // been delivered.
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The app reads the crop's output from EXTRA_OUTPUT once RESULT_OK comes back, so an empty
        // result intent is enough.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), picture);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void pictureFromTheGalleryBecomesTheAvatar() throws Exception {
        PersonalInfoActivity info = openInfo();
        dialog().findViewById(R.id.btn_photo_album).performClick();
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file lives in the app's cache, and its file Uri becomes the pick result's
        // data.
        File picked = new File(app().getCacheDir(), "gallery.png");
        byte[] picture = image(picked);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(info, picture);

        // The seed user's picUrl starts empty and is set only once the upload succeeds.
        waitUntil(() -> !UserManager.getInstance().getUser().picUrl.isEmpty());
        String picUrl = UserManager.getInstance().getUser().picUrl;
        assertEquals(picUrl, serverUser().get("picUrl").getAsString());
        // Downloads from the stored URL and compares the result with the exact bytes handed to the
        // crop.
        try (InputStream in = new URL(picUrl).openStream()) {
            assertArrayEquals(picture, readAll(in));
        }
        // UpdateUserAvatarEvent: the Me tab loads the new avatar.
        waitUntil(() -> shadowOf(((android.widget.ImageView) me.getView()
                .findViewById(R.id.iv_user_head_portrait)).getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void photoFromTheCameraIsCroppedAndUploaded() throws Exception {
        // Granted up front so the capture starts without a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        PersonalInfoActivity info = openInfo();
        dialog().findViewById(R.id.btn_take_picture).performClick();
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture target is a FileProvider Uri. providedFile maps it back to a file so the
        // test can write there as the camera would.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(app().getCacheDir(), "shot.png");
        byte[] picture = image(shot);
        Files.write(providedFile(output).toPath(), picture);
        // The capture result carries no data, because the app reads the file it named itself.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(info, picture);
        waitUntil(() -> !UserManager.getInstance().getUser().picUrl.isEmpty());
        // Exactly one uploaded image stored in headImages.
        assertEquals(1, server.store().table("headImages").size());
    }

    @Test
    public void theCameraOpensOnceItsPermissionIsGranted() throws Exception {
        // Denied, so the tap must ask for the permission first.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        PersonalInfoActivity info = openInfo();
        dialog().findViewById(R.id.btn_take_picture).performClick();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // No capture is started before the grant.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(info).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Replays the system's answer with request code 101 and a grant, after which the capture
        // intent is started.
        info.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(info).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aCropThatWroteNothingIsNotUploaded() throws Exception {
        PersonalInfoActivity info = openInfo();
        dialog().findViewById(R.id.btn_photo_album).performClick();
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        File picked = new File(app().getCacheDir(), "gallery.png");
        image(picked);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop is answered with success, but its output file is never written.
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The failure toast shows, and headImages stays empty.
        assertEquals(string(R.string.personal_center_take_picture_falid), lastToast());
        assertTrue(server.store().table("headImages").isEmpty());
    }

    @Test
    public void theCurrentAvatarIsShownLarge() throws Exception {
        PersonalInfoActivity info = openInfo();
        dialog().findViewById(R.id.ll_look_big_picture).performClick();
        // Started without a result: the large view only receives the current picUrl.
        Intent show = shadowOf(info).getNextStartedActivity();
        assertEquals(PictureShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(UserManager.getInstance().getUser().picUrl, show.getStringExtra(PictureShowActivity.KEY_URL));
    }

    /** The file behind the app's FileProvider Uri, where the camera app writes. */
    private static File providedFile(Uri uri) throws Exception {
        // getPathStrategy and getFileForUri are not public and are reached by reflection. The
        // strategy is looked up by the Uri's authority with the app context.
        Method paths = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
        paths.setAccessible(true);
        Object strategy = paths.invoke(null, app(), uri.getAuthority());
        Method file = strategy.getClass().getDeclaredMethod("getFileForUri", Uri.class);
        file.setAccessible(true);
        return (File) file.invoke(strategy, uri);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read returns a count that is not above 0; at the end of
        // the stream it returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
