/*
 * Opens the account info screen in personal-info mode for three flows. The first shows and saves
 * one's own data with a new password and a gallery avatar. The second refuses bad input and then
 * goes offline. The third takes a camera avatar across a recreated screen. Results are checked
 * against the backend: me() reads the stored user, and a direct login call shows which password is
 * in force. Storage permissions are granted or denied on the application shadow before the avatar
 * picker is used.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.midevan.thanhduoc.activity.ctv.AccountInfoActivity;
import com.midevan.thanhduoc.base.type.TypeViewInfo;
import com.midevan.thanhduoc.data.rest.response.UserResponse;
import com.midevan.thanhduoc.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** One's own info is shown; name, address, password and a picked avatar are saved; bad input is refused. */
public class PersonalInfoTest extends AppTestBase {

    /**
     * The wait ends when the phone field holds the given phone, which shows the user's data has
     * loaded into the screen.
     */
    private static AccountInfoActivity openOwnInfo(String phone) {
        AccountInfoActivity screen = start(AccountInfoActivity.class,
                intent(AccountInfoActivity.class).putExtra(AccountInfoActivity.TYPE_VIEW_INFO, TypeViewInfo.INFO));
        waitUntil(() -> text(screen, R.id.edt_phone_number).equals(phone));
        return screen;
    }

    /**
     * Reads the logged-in user from the backend, not from the screen or the stored session.
     */
    private static User me() {
        return call(UserResponse.class, (api, cb) -> api.infoUser(cb)).getUser();
    }

    @Test
    public void ownInfoIsShownAndChangesWithPasswordAndAvatarAreSaved() throws Exception {
        login(DISTRIBUTOR, "ctv123");
        AccountInfoActivity screen = openOwnInfo(DISTRIBUTOR);
        assertEquals("Nguyễn Văn An", text(screen, R.id.edt_username));
        assertEquals("12/04/1985", text(screen, R.id.tv_birthday));
        assertEquals("012345678902", text(screen, R.id.edt_cmnd));
        assertEquals("TP Hồ Chí Minh", text(screen, R.id.tv_city));

        // With the permissions granted first, picking the gallery starts the pick intent at once,
        // with no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent gallery = avatarFrom(screen, 1).intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 40 x 30 JPEG in the cache directory gives the screen a readable image. Its file
        // URI is returned as the gallery's result.
        File photo = new File(screen.getCacheDir(), "avatar.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        type(screen, R.id.edt_username, "Nguyễn Văn An Mới");
        type(screen, R.id.edt_address, "99 Hai Bà Trưng, Quận 3");
        type(screen, R.id.edt_pass_old, "ctv123");
        type(screen, R.id.edt_pass_new, "moi12345");
        type(screen, R.id.edt_pass_confirm, "moi12345");
        screen.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> screen.getString(R.string.message_update_success).equals(latestToast()));

        User saved = me();
        assertEquals("Nguyễn Văn An Mới", saved.getFullName());
        assertEquals("99 Hai Bà Trưng, Quận 3", saved.getAddress());
        // The saved avatar path ends in "/files/1", so the picked image reached the backend as a
        // stored file.
        assertTrue(saved.getAvatarSrc().endsWith("/files/1"));
        // The user copy in the session preferences carries the new name as well.
        assertEquals(saved.getFullName(), prefs().get("USER", User.class).getFullName());
        assertTrue(screen.isFinishing());
        // A login with the new password checks that it was saved along with the rest.
        call(UserResponse.class, (api, cb) -> api.login(DISTRIBUTOR, "moi12345", null, null, cb));
    }

    @Test
    public void badEmailAndWrongOldPasswordAreRefusedAndBlankPasswordKeepsTheOldOne() {
        login(CUSTOMER, "khach123");
        AccountInfoActivity screen = openOwnInfo(CUSTOMER);
        // An address with no dot after the @ is refused on the device. The toast is read at once,
        // with no wait.
        type(screen, R.id.edt_email, "cuong@thanhduoc");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(screen.getString(R.string.message_error_email_invalid), latestToast());

        type(screen, R.id.edt_email, "cuong.le@example.vn");
        type(screen, R.id.edt_pass_old, "sai-mat-khau");
        type(screen, R.id.edt_pass_new, "moi12345");
        type(screen, R.id.edt_pass_confirm, "moi12345");
        screen.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> "Mật khẩu cũ không đúng".equals(latestToast()));
        // A wrong old password refuses the whole save, so the email keeps its seeded value.
        assertEquals("cuong@thanhduoc.example", me().getEmail());

        // no new password and no new avatar: the rest is saved, the old password still logs in
        type(screen, R.id.edt_pass_old, "");
        screen.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> screen.getString(R.string.message_update_success).equals(latestToast()));
        assertEquals("cuong.le@example.vn", me().getEmail());
        // The old password still logs in, so leaving it blank did not change it.
        call(UserResponse.class, (api, cb) -> api.login(CUSTOMER, "khach123", null, null, cb));

        backend.stop();   // offline, the info does not load; saving then is told it failed
        AccountInfoActivity offline = start(AccountInfoActivity.class,
                intent(AccountInfoActivity.class).putExtra(AccountInfoActivity.TYPE_VIEW_INFO, TypeViewInfo.INFO));
        // With the backend down, the phone field never fills. The test instead waits for the
        // loading indicator to go away.
        waitUntil(() -> !loading());
        type(offline, R.id.edt_username, "Lê Văn Cường");
        type(offline, R.id.edt_address, "8 Trần Phú");
        // The toast count taken before the tap lets the wait tell the save's toast apart from
        // earlier ones.
        int toasts = ShadowToast.shownToastCount();
        offline.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // An offline save reports the no-internet message, the same text as the -1 error.
        assertEquals(offline.getString(R.string.no_internet_network), latestToast());
    }

    @Test
    public void cameraAvatarOutlivesARecreatedScreenAndTheGalleryAsksAgainAfterItsRationale() throws Exception {
        // A camera app is installed so the capture intent has something to resolve to.
        installCamera();
        login(DISTRIBUTOR, "ctv123");
        AccountInfoActivity screen = openOwnInfo(DISTRIBUTOR);
        IntentForResult camera = avatarFrom(screen, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        AccountInfoActivity back = recreate(screen);   // reclaimed while the camera app was open
        // The result goes to the new instance with a null data intent, so the new instance has to
        // find the photo on its own. The save below must still succeed.
        shadowOf(back).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitUntil(() -> text(back, R.id.edt_phone_number).equals(DISTRIBUTOR));
        back.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> back.getString(R.string.message_update_success).equals(latestToast()));

        // The permissions are denied and marked as refused before. The next request then goes
        // through the app's explanation first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        refusedBefore(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountInfoActivity again = openOwnInfo(DISTRIBUTOR);
        // Item 1, the gallery, is picked while the permissions are missing. Once the system prompt
        // is granted, the pick intent starts.
        again.findViewById(R.id.fl_capture_avatar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        grantInSystemDialog();
        assertEquals(Intent.ACTION_PICK, shadowOf(again).getNextStartedActivityForResult().intent.getAction());
    }

    /** Avatar button, then camera (0) or gallery (1), the permissions already granted; the app's request. */
    private static IntentForResult avatarFrom(AccountInfoActivity screen, int source) {
        screen.findViewById(R.id.fl_capture_avatar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        // Returns the request together with its request code, which callers need in order to
        // deliver a result back to the screen.
        return shadowOf(screen).getNextStartedActivityForResult();
    }
}
