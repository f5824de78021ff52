/*
 * Shows a user's profile either editable or read-only, chosen by the action type in the fragment
 * arguments. onCreate builds a PersonalInfoPresenter and attaches this fragment as its view.
 * onViewCreated binds the widgets and asks the presenter for a user: the default user in EDIT
 * mode, or the passed-in user's id otherwise. The presenter's notify callbacks then fill the
 * fields and set which buttons are visible. In EDIT mode, save validates the input and sends a
 * RegisterRequest. Admins viewing another user get activate and deactivate buttons, and a new
 * avatar can come from the camera or the gallery after a Dexter permission check.
 */
package com.midevan.thanhduoc.activity.ctv.detail.personal;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.ctv.AccountInfoActivity;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.base.type.TypeActionInfo;
import com.midevan.thanhduoc.base.type.UserStatus;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.data.rest.request.RegisterRequest;
import com.midevan.thanhduoc.model.Province;
import com.midevan.thanhduoc.model.User;
import com.midevan.thanhduoc.utils.CommonUtil;
import com.midevan.thanhduoc.utils.DateUtil;
import com.midevan.thanhduoc.utils.FileUtil;
import com.midevan.thanhduoc.utils.ValidationUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener, IPersonalInfoContract.IPersonalInfoView {

    /**
     * Lets the host learn about a status change. notifyChangeStatusSuccess passes it the updated
     * user record when a listener has been set.
     */
    public interface OnUserStatusChange{
        void onInfoChange(User user);
    }

    private OnUserStatusChange listener;
    public static final String TYPE_ACTION_INFO = "TYPE_ACTION_INFO";
    public static final String USER_DATA = "USER_DATA";
    /**
     * These request codes tell the two avatar sources apart in onActivityResult.
     */
    private static final int GALLERY_REQUEST = 111;
    private static final int CAMERA_REQUEST = 112;
    private int typeAction = TypeActionInfo.EDIT; // 0-my info, 1-ctv's info
    /**
     * Holds the loaded birthday, or the current date when the birthday cannot be parsed.
     */
    private Calendar calendarSelect = Calendar.getInstance();
    private AccountInfoActivity selfActivity;
    /**
     * Filled by notifyProvinceSuccess and used to map the user's provinceId to a name. While it is
     * empty, the name comes from the user's own province object.
     */
    private List<Province> provinces = new ArrayList<>();
    /**
     * avatarImageUri is the image shown. avatarPhotoPath is the path sent on save. avatarFilePath
     * is the last camera temp file, which takePhoto deletes before it creates a new one.
     */
    private Uri avatarImageUri;
    private String avatarPhotoPath;
    private File avatarFilePath;
    /**
     * Set once user info arrives. After that, firstLoadData does nothing, so recreating the view
     * does not fetch again.
     */
    private boolean isFirstLoad;
    /**
     * Starts as the user from the arguments, which is null for createInstanceMyInfo.
     * notifyInfoUserSuccess replaces it with the loaded record.
     */
    private User ctv;
    /**
     * True when showing a user passed in by id. It blocks the avatar picker and selects the admin
     * button layout.
     */
    private boolean isFromManager = false;
    /**
     * The raw birthday string from the loaded user, sent back unchanged in the update request.
     */
    private String birthDayRequest;
    private static final String KEY_PHOTO_PATH = "KEY_PHOTO_PATH";

    /**
     * Created and attached in onCreate and detached in onDestroy. It must exist before
     * onViewCreated calls firstLoadData.
     */
    PersonalInfoPresenter personalInfoPresenter;

    EditText edtUsername;

    TextView tvBirthday;

    EditText edtPhoneNumber;

    EditText edtEmail;

    EditText edtAddress;

    EditText edtPersonInvite;

    EditText edtNote;

    Button btnSave;

    Button btnActive;

    Button btnRemoveActive;

    FrameLayout flCaptureCMND;

    FrameLayout flCaptureAvatar;

    ImageView imgCard;

    CircleImageView imgAvatar;

    TextView tvCity;

    EditText edtPassOld;

    EditText edtPassNew;

    EditText edtPassConfirm;

    EditText edt_cmnd;

    LinearLayout ll_view_user_invite;

    LinearLayout ll_password;

    TextView tv_user_invite;

    TextView tv_user_range;

    public PersonalInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Builds an EDIT-mode fragment with no USER_DATA, so ctv stays null until the presenter
     * delivers the user.
     */
    public static PersonalInfoFragment createInstanceMyInfo() {
        Bundle bundle = new Bundle();
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        bundle.putInt(TYPE_ACTION_INFO, TypeActionInfo.EDIT);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnUserStatusChange listener) {
        this.listener = listener;
    }

    /**
     * The user is stored as a Serializable. For non-EDIT types it must be non-null, because
     * initData and firstLoadData read its id and status.
     */
    public static PersonalInfoFragment newInstance(int type, User user) {
        Bundle bundle = new Bundle();
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        bundle.putInt(TYPE_ACTION_INFO, type);
        bundle.putSerializable(USER_DATA, user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments carry no type, EDIT is used.
            typeAction = getArguments().getInt(TYPE_ACTION_INFO, TypeActionInfo.EDIT);
            ctv = (User) getArguments().getSerializable(USER_DATA);
        }
        // The presenter is attached here, before onViewCreated, because firstLoadData calls it
        // right away.
        personalInfoPresenter = new PersonalInfoPresenter(getActivityOf());
        personalInfoPresenter.onAttach(this);
        // Restores the camera output path, so a CAMERA_REQUEST result delivered after recreation
        // can still find the photo file.
        if (savedInstanceState != null) {
            avatarPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path in case the fragment is recreated while the camera app is
        // in front.
        outState.putString(KEY_PHOTO_PATH, avatarPhotoPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The widgets must be bound before firstLoadData, which changes button visibility.
        this.initView(view);
        this.firstLoadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initData();
    }

    private void initData() {
        // The host must be an AccountInfoActivity; any other host makes this cast throw.
        selfActivity = (AccountInfoActivity) getActivityOf();

        btnSave.setOnClickListener(this);
        btnActive.setOnClickListener(this);
        btnRemoveActive.setOnClickListener(this);
        flCaptureAvatar.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);

        // The && conditions short-circuit, so ctv.getStatus() is only read in VIEW mode for an
        // admin, where ctv came from the arguments. Example: an UNACTIVE user shows Activate, any
        // other status shows the delete button.
        btnActive.setVisibility(typeAction == TypeActionInfo.VIEW && getUserType() == UserType.ADMIN && ctv.getStatus() == UserStatus.UNACTIVE ? View.VISIBLE : View.GONE);
        btnRemoveActive.setVisibility(typeAction == TypeActionInfo.VIEW && getUserType() == UserType.ADMIN && ctv.getStatus() != UserStatus.UNACTIVE ? View.VISIBLE : View.GONE);
    }

    private void initView(View view) {

        edtUsername = view.findViewById(R.id.edt_username);
        tvBirthday = view.findViewById(R.id.tv_birthday);
        edtPhoneNumber = view.findViewById(R.id.edt_phone_number);
        edtEmail = view.findViewById(R.id.edt_email);
        edtAddress = view.findViewById(R.id.edt_address);
        edtPersonInvite = view.findViewById(R.id.edt_person_invite);
        edtNote = view.findViewById(R.id.edt_note);
        btnSave = view.findViewById(R.id.btn_save);
        btnActive = view.findViewById(R.id.btn_activated);
        btnRemoveActive = view.findViewById(R.id.btn_delete);
        flCaptureCMND = view.findViewById(R.id.fl_capture_CMND);
        flCaptureAvatar = view.findViewById(R.id.fl_capture_avatar);
        imgAvatar = view.findViewById(R.id.img_avatar);
        imgCard = view.findViewById(R.id.img_card);
        tvCity = view.findViewById(R.id.tv_city);
        edtPassOld = view.findViewById(R.id.edt_pass_old);
        edtPassNew = view.findViewById(R.id.edt_pass_new);
        edtPassConfirm = view.findViewById(R.id.edt_pass_confirm);
        edt_cmnd = view.findViewById(R.id.edt_cmnd);
        ll_view_user_invite = view.findViewById(R.id.ll_view_user_invite);
        ll_password = view.findViewById(R.id.ll_password);
        tv_user_invite = view.findViewById(R.id.tv_user_invite);
        tv_user_range = view.findViewById(R.id.tv_user_range);

        setupViewType();
    }

    /**
     * VIEW mode locks every input and hides the password section and save. Otherwise only the
     * card-id field stays locked, the password section is shown and the status buttons are hidden.
     */
    private void setupViewType() {
        if (typeAction == TypeActionInfo.VIEW) {
            disableInput(edtUsername);
            disableInput(edtPhoneNumber);
            disableInput(edtEmail);
            disableInput(edtAddress);
            disableInput(edtPersonInvite);
            disableInput(edtNote);
            disableInput(edtPassOld);
            disableInput(edtPassNew);
            disableInput(edtPassConfirm);
            disableInput(edt_cmnd);
            tvBirthday.setClickable(false);
            btnSave.setClickable(false);
            flCaptureAvatar.setClickable(false);
            ll_password.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
        } else {
            disableInput(edt_cmnd);
            tvBirthday.setClickable(false);
            btnSave.setClickable(true);
            flCaptureAvatar.setClickable(true);
            btnActive.setClickable(false);
            btnRemoveActive.setClickable(false);
            ll_password.setVisibility(View.VISIBLE);
            btnRemoveActive.setVisibility(View.GONE);
            btnActive.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * TYPE_NULL keeps the soft keyboard from opening. The key listener returns true, which
     * consumes every hardware key so the text cannot change.
     */
    void disableInput(EditText editText) {
        editText.setInputType(InputType.TYPE_NULL);
        editText.setTextIsSelectable(false);
        editText.setOnKeyListener((v, keyCode, keyEvent) -> {
            return true;
        });
    }

    public void firstLoadData() {
        // Guarded so the fetch runs only until one user load has succeeded.
        if (!isFirstLoad) {
            if (typeAction == TypeActionInfo.EDIT) {
                personalInfoPresenter.getInfoUser();
                btnActive.setVisibility(View.GONE);
                btnRemoveActive.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                isFromManager = false;
            } else {
                // Tells the presenter whether the caller is an admin before it fetches the user by
                // id.
                personalInfoPresenter.setAdmin(getUserType() == UserType.ADMIN);
                personalInfoPresenter.getInfoUserById(String.valueOf(ctv.getId()));
                isFromManager = true;
                btnSave.setVisibility(View.GONE);
                if (getUserType() == UserType.ADMIN) {
                    if (ctv.getStatus() == UserStatus.UNACTIVE) {
                        btnActive.setVisibility(View.VISIBLE);
                        btnRemoveActive.setVisibility(View.GONE);
                    } else {
                        btnActive.setVisibility(View.GONE);
                        btnRemoveActive.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activated:
                // Activation needs an admin caller and a user record; otherwise a toast is shown.
                if (isHavePermission() && ctv != null) {
                    personalInfoPresenter.updateStatusCTV(String.valueOf(ctv.getId()), UserStatus.ACTIVE);
                } else {
                    showToast("Bạn không có quyền thực hiện thao tác này");
                }
                break;
            case R.id.btn_delete:
                if (isHavePermission() && ctv != null) {
                    // Deactivation sends UNACTIVE and has the same admin and non-null checks as
                    // activation.
                    personalInfoPresenter.updateStatusCTV(String.valueOf(ctv.getId()), UserStatus.UNACTIVE);
                } else {
                    showToast("Bạn không có quyền thực hiện thao tác này");
                }
                break;
            case R.id.btn_save:
                validateInput();
                break;
            case R.id.fl_capture_avatar:
                // Viewing another user's profile never opens the image chooser.
                if(isFromManager) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
                builder.setTitle(getString(R.string.select_image_confirm));
                builder.setItems(getResources().getStringArray(R.array.select_images), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The first item of select_images leads to camera capture and needs camera
                        // plus storage permissions. Any other item opens the gallery.
                        if (which == 0) {
                            Dexter.withActivity(selfActivity)
                                    .withPermissions(Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                            // The two checks are independent. Full grant starts
                                            // the camera, and any permanent denial offers the
                                            // settings page; a plain denial does neither.
                                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                                takePhoto();
                                            }
                                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                                // show alert dialog navigating to Settings
                                                showSettingConfirmDialog();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                            // Continues straight to the system permission prompt
                                            // without showing a rationale.
                                            permissionToken.continuePermissionRequest();
                                        }
                                    }).onSameThread().check();
                        } else {
                            Dexter.withActivity(selfActivity)
                                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE
                                            , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                            // Launched once the permission check completes. The
                                            // picked image returns to onActivityResult with
                                            // GALLERY_REQUEST.
                                            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(gallery, GALLERY_REQUEST);
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                            // Shows the settings dialog and also lets the system
                                            // prompt continue.
                                            showSettingConfirmDialog();
                                            token.continuePermissionRequest();
                                        }
                                    }).onSameThread().check();
                        }
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Only admins may change another user's status.
     */
    private boolean isHavePermission() {
        return getUserType() == UserType.ADMIN;
    }

    /**
     * Checks run in order and stop at the first failure, focusing that field. Name is required,
     * email only when not empty, the password trio only when an old password is typed, and address
     * is always required.
     */
    private void validateInput() {

        if (!ValidationUtil.validateName(selfActivity, edtUsername.getText().toString().trim())) {
            edtUsername.requestFocus();
            return;
        }

        if (!TextUtils.isEmpty(edtEmail.getText().toString().trim())
                && !ValidationUtil.validateEmail(selfActivity, edtEmail.getText().toString().trim())) {
            edtEmail.requestFocus();
            return;
        }

        //check mat khau
        if (TextUtils.isEmpty(edtPassOld.getText().toString().trim())) {
            //sai thì cho qua ko bắt điền mật khẩu vì chưa điến mặc định k password
        } else {
            if (!ValidationUtil.validatePassword(selfActivity, edtPassOld.getText().toString().trim())) {
                edtPassOld.requestFocus();
                return;
            }
            if (!ValidationUtil.validatePassword(selfActivity, edtPassNew.getText().toString().trim())) {
                edtPassNew.requestFocus();
                return;
            }
            if (!ValidationUtil.validatePasswordConfirm(
                    selfActivity, edtPassConfirm.getText().toString().trim(), edtPassNew.getText().toString())) {
                edtPassConfirm.requestFocus();
                return;
            }
        }

        if (TextUtils.isEmpty(edtAddress.getText().toString().trim())) {
            selfActivity.showToast(R.string.message_error_address_empty);
            return;
        }

        // The request carries name, email, address, the loaded birthday string and the avatar
        // path. Phone, card id and note are not included.
        RegisterRequest register = new RegisterRequest();
        register.setFullName(edtUsername.getText().toString());
        register.setEmail(edtEmail.getText().toString());
        register.setAddress(edtAddress.getText().toString());
        register.setBirthday(birthDayRequest);
        // Stays null unless an image was picked or captured, or a path was restored from saved
        // state.
        register.setAvatarUrl(avatarPhotoPath);
        // The user's existing avatar file id, turned into a string, or null when there is no user
        // or no id.
        register.setAvatarFileId(ctv == null || ctv.getAvatarFileId() == null ? null : String.valueOf(ctv.getAvatarFileId()));
        // Password fields are sent only when an old password was entered, which matches the
        // validation branch above.
        if (!TextUtils.isEmpty(edtPassOld.getText().toString().trim())) {
            register.setPassOld(edtPassOld.getText().toString().trim());
            register.setPassword(edtPassNew.getText().toString().trim());
            register.setPassConfirm(edtPassConfirm.getText().toString().trim());
        }

        personalInfoPresenter.updateUser(register);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result needs a content URI. It is resolved to a filesystem path for upload,
        // and the image is shown from the URI.
        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            avatarImageUri = data.getData();
            avatarPhotoPath = FileUtil.getRealPathFromURI(selfActivity, avatarImageUri);
            ImageLoader.load(avatarImageUri, imgAvatar);
        }

        // No result data is needed here, because the camera wrote to the file whose path was
        // stored before launch. avatarPhotoPath must be non-null, which the saved-state restore
        // covers.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            avatarImageUri = Uri.fromFile(new File(avatarPhotoPath));
            ImageLoader.load(avatarImageUri, imgAvatar);
        }
    }

    /**
     * The positive button opens this app's details page in system settings through a "package:"
     * URI built from the package name.
     */
    private void showSettingConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
        builder.setMessage(R.string.message_request_read_external);
        builder.setPositiveButton(R.string.accept, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + selfActivity.getPackageName());
            intent.setData(uri);
            startActivity(intent);
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy so it stops referring to this view.
        personalInfoPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void notifyInfoUserSuccess(User user) {
        // Replaces ctv with the fresh record and marks the first load as done.
        ctv = user;
        isFirstLoad = true;
        // Admin on their own profile sees only save. Admin viewing another user sees Activate or
        // the delete button depending on status. Non-admins see neither status button.
        if (isHavePermission()) {
            if (!isFromManager) {
                btnActive.setVisibility(View.GONE);
                btnRemoveActive.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
            } else {
                btnSave.setVisibility(View.GONE);
                if (user.getStatus() == UserStatus.UNACTIVE) {
                    btnActive.setVisibility(View.VISIBLE);
                    btnRemoveActive.setVisibility(View.GONE);
                } else {
                    btnActive.setVisibility(View.GONE);
                    btnRemoveActive.setVisibility(View.VISIBLE);
                }
            }
        } else {
            btnActive.setVisibility(View.GONE);
            btnRemoveActive.setVisibility(View.GONE);
        }

        edtUsername.setText(user.getFullName());
        birthDayRequest = user.getBirthday();
        // Parses the yyyy-MM-dd format, so "1990-05-21" is shown through DateUtil.formatDate. A
        // missing or unparseable value shows the placeholder label, and the calendar is set to
        // today.
        Date dob = DateUtil.getDateFromString(user.getBirthday(), "yyyy-MM-dd");
        if(dob == null){
            dob = new Date();
            tvBirthday.setText("Ngày sinh");
        }else {
            tvBirthday.setText(DateUtil.formatDate(dob));
        }
        calendarSelect.setTime(dob);
        edtPhoneNumber.setText(user.getPhone());
        edt_cmnd.setText(user.getCardID());
        edtEmail.setText(user.getEmail());
        edtAddress.setText(user.getAddress());

        // With no province list, user.getProvince() must be non-null. Otherwise a linear search
        // matches provinceId, and if nothing matches, tvCity keeps its old text.
        if (provinces == null || provinces.size() == 0) tvCity.setText(user.getProvince().getName());
        else {
            for (int i = 0; i < provinces.size(); i++) {
                if(provinces.get(i).getId() == user.getProvinceId()){
                    tvCity.setText(provinces.get(i).getName());
                    break;
                }
            }
        }

        // The referrer and range section shows in VIEW mode or for CTV-type users.
        if (typeAction == TypeActionInfo.VIEW || getUserType() == UserType.CTV) {
            ll_view_user_invite.setVisibility(View.VISIBLE);
            if (user.getParent() != null) {
                tv_user_invite.setText(user.getParent().getFullName());
                // Shows the referrer's name followed by " - MS: " and their code.
                tv_user_invite.append(" - MS: " + user.getParent().getCode());
            }

            if (user.getAmountRange() != null) {
                // The amount is cut to an int and formatted as VND; when there is no amount, "-"
                // is shown.
                tv_user_range.setText(CommonUtil.currencyVnd(user.getAmountRange().intValue()));
            }else tv_user_range.setText("-");
        }

        // The invite field is always cleared, whatever the user record holds.
        edtPersonInvite.setText("");
        edtNote.setText(user.getNote());
        ImageLoader.load(user.getCardIdImageSrc(), imgCard);
        ImageLoader.load(user.getAvatarSrc(), imgAvatar);
    }

    @Override
    public void notifyInfoUserFail(String mess) {
        showToast(mess);
    }

    @Override
    public void notifyProvinceSuccess(List<Province> provinces) {
        // Clears and refills the list, so the same list instance is kept.
        this.provinces.clear();
        this.provinces.addAll(provinces);
    }

    @Override
    public void notifyUpdateUserSuccess() {
        showToast(R.string.message_update_success);
        // After a successful save, the screen goes back to the previous one.
        selfActivity.onBackPressed();
    }

    @Override
    public void notifyUpdateUserFail(String message) {
        selfActivity.showToast(message);
    }

    @Override
    public void notifyChangeStatusSuccess(int status) {
        // Updates the local record's status before flipping the buttons. Only activation shows a
        // success toast.
        ctv.setStatus(status);
        if (status == UserStatus.ACTIVE) {
            btnActive.setVisibility(View.GONE);
            btnRemoveActive.setVisibility(View.VISIBLE);
            showToast("Kích hoạt thành công");
        } else {
            btnActive.setVisibility(View.VISIBLE);
            btnRemoveActive.setVisibility(View.GONE);
        }

        // Passes the updated record to the host so it can update its own copy.
        if(listener != null) listener.onInfoChange(ctv);
    }

    /**
     * Runs only if some app can handle image capture. The previous temp file is deleted, and a new
     * file is created and its path stored before launch. If creating the file throws IOException,
     * photoFile stays null and the camera is not started.
     */
    private void takePhoto() {
        Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (callCameraApplicationIntent.resolveActivity(selfActivity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                if (avatarFilePath != null && avatarFilePath.exists()) {
                    if (avatarFilePath.delete()) {
                        System.out.println("File Deleted :" + avatarFilePath.getPath());
                    } else {
                        System.out.println("File not Deleted :" + avatarFilePath.getPath());
                    }
                }
                photoFile = FileUtil.createTemplateImageFile(selfActivity);
                avatarPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null) {
                avatarFilePath = photoFile;
                // The FileProvider authority is the package name, so the manifest provider must
                // declare that same authority.
                Uri photoURI = FileProvider.getUriForFile(selfActivity, selfActivity.getPackageName(), photoFile);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // On older versions also pass the output URI as ClipData with read/write grants
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    ClipData clip = ClipData.newRawUri("", photoURI);
                    callCameraApplicationIntent.setClipData(clip);
                    callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // The full-size image is written to photoURI, and the result arrives with
                // CAMERA_REQUEST.
                startActivityForResult(callCameraApplicationIntent, CAMERA_REQUEST);
            }
        }

    }
}
