package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.midevan.thanhduoc.activity.WebViewActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.activity.register.RegisterActivity;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.data.rest.response.UserResponse;
import com.midevan.thanhduoc.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A customer or a collaborator (terms page, inviter, ID-card photo) registers; bad input is refused. */
public class RegisterTest extends AppTestBase {

    @Test
    public void customerRegistersAndLandsOnProducts() {
        RegisterActivity a = fill("0911111111", "matkhau1", "matkhau1");
        a.findViewById(R.id.btn_ctv_register).performClick();
        assertEquals(ProductActivity.class.getName(), nextStarted().getComponent().getClassName());
        User u = call(UserResponse.class, (api, cb) -> api.infoUser(cb)).getUser();
        assertEquals("0911111111", u.getPhone());
        assertEquals(UserType.CUSTOMER, u.getType());
    }

    @Test
    public void collaboratorAcceptsTermsWithInviterAndCardPhoto() throws Exception {
        RegisterActivity a = fill("0922222222", "matkhau1", "matkhau1");
        a.findViewById(R.id.rb_provider).performClick();
        type(a, R.id.edt_cmnd, "079123456789");
        type(a, R.id.edt_person_invite, DISTRIBUTOR);
        a.findViewById(R.id.tv_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 5 is June and the server stores 1992-06-15.
        date.updateDate(1992, 5, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();

        File card = new File(a.getCacheDir(), "card.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", card);
        // The photo helper expects no permission dialog, so both storage permissions are granted
        // before it runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IntentForResult gallery = photo(a, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answers with the card file's URI as the picked image.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));

        a.findViewById(R.id.btn_ctv_register).performClick();
        // A collaborator's register button opens the terms page for a result instead of
        // registering at once.
        IntentForResult terms = shadowOf(a).getNextStartedActivityForResult();
        WebViewActivity web = start(WebViewActivity.class, terms.intent);
        assertEquals(View.VISIBLE, web.findViewById(R.id.btn_accept).getVisibility());
        web.findViewById(R.id.btn_accept).performClick();
        // The web screen's result code is handed back by hand; only a RESULT_OK answer goes on to
        // register.
        shadowOf(a).receiveResult(terms.intent, shadowOf(web).getResultCode(), null);

        // Registration runs in the background; a saved access token marks that it finished.
        waitUntil(() -> prefs().get("ACCESS_TOKEN", String.class) != null);
        User u = call(UserResponse.class, (api, cb) -> api.infoUser(cb)).getUser();
        assertEquals(UserType.CTV, u.getType());
        assertEquals("079123456789", u.getCardID());
        assertEquals("1992-06-15", u.getBirthday());
        assertEquals(DISTRIBUTOR, u.getParent().getPhone());
        assertNotNull(u.getCardIdImageSrc());
    }

    @Test
    public void badPhoneMismatchedPasswordOrTakenPhoneIsRefused() {
        RegisterActivity a = fill("12345", "matkhau1", "matkhau1");
        a.findViewById(R.id.btn_ctv_register).performClick();
        assertEquals(a.getString(R.string.message_error_phone_invalid), latestToast());

        type(a, R.id.edt_phone_number, "0933333333");
        type(a, R.id.edt_re_pass, "matkhau2");
        a.findViewById(R.id.btn_ctv_register).performClick();
        assertEquals(a.getString(R.string.message_error_password_confirm), latestToast());

        // This phone already belongs to a seeded customer, so the refusal comes from the server,
        // shown word for word.
        type(a, R.id.edt_phone_number, CUSTOMER);
        type(a, R.id.edt_re_pass, "matkhau1");
        a.findViewById(R.id.btn_ctv_register).performClick();
        waitUntil(() -> "Số điện thoại đã được sử dụng".equals(latestToast()));
        // A refused registration starts no screen and stores no token.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(prefs().get("ACCESS_TOKEN", String.class));
    }

    @Test
    public void cameraPhotoOutlivesARecreatedScreenAndACancelledRetakeLeavesNoPhoto() throws Exception {
        installCamera();
        RegisterActivity a = fill("0944444444", "matkhau1", "matkhau1");
        IntentForResult camera = photo(a, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        RegisterActivity back = recreate(a);   // reclaimed while the camera app was open
        // The camera writes into the file the app chose and returns no data, so the recreated
        // screen must still know that file.
        shadowOf(back).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);

        IntentForResult retake = photo(back, 0);
        // A cancelled retake drops the earlier photo, which is why the card image ends up null.
        shadowOf(back).receiveResult(retake.intent, Activity.RESULT_CANCELED, null);
        back.findViewById(R.id.tv_city).performClick();   // the picked city is not kept
        pick(0);
        back.findViewById(R.id.btn_ctv_register).performClick();
        waitUntil(() -> prefs().get("ACCESS_TOKEN", String.class) != null);
        assertNull(call(UserResponse.class, (api, cb) -> api.infoUser(cb)).getUser().getCardIdImageSrc());
    }

    @Test
    public void galleryAsksAgainAfterItsRationale() {
        RegisterActivity a = fill("0955555555", "matkhau1", "matkhau1");
        // With the permissions refused before, the app first shows its rationale; choosing the
        // gallery then asks the system again.
        refusedBefore(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.fl_capture_CMND).performClick();
        pick(1);
        grantInSystemDialog();
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
    }

    /** Photo button, then camera (0) or gallery (1), the permissions already granted; the app's request. */
    private static IntentForResult photo(RegisterActivity a, int source) {
        a.findViewById(R.id.fl_capture_CMND).performClick();
        pick(source);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Opens the register screen and fills a customer's form, the city picked from the server's list. */
    private static RegisterActivity fill(String phone, String password, String again) {
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.edt_username, "Đỗ Thị Hoa");
        type(a, R.id.edt_phone_number, phone);
        type(a, R.id.edt_pass, password);
        type(a, R.id.edt_re_pass, again);
        type(a, R.id.edt_address, "5 Hàng Bài");
        a.findViewById(R.id.tv_city).performClick();
        pick(0);
        return a;
    }

    /** Picks item i of the list dialog the screen shows. */
    private static void pick(int i) {
        Dialog[] d = new Dialog[1];
        // The array lets the lambda hand out the dialog. Waiting for a showing AlertDialog skips
        // an older or dismissed dialog, such as the date picker.
        waitUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog && d[0].isShowing());
        ListView list = ((AlertDialog) d[0]).getListView();
        // Position and id are both i.
        list.performItemClick(null, i, i);
    }
}
