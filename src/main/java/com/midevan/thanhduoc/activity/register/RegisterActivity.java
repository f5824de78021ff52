/*
 * Collects a sign-up form, checks it and hands a RegisterRequest to RegisterPresenter, whose
 * answer comes back through notifyRegisterSuccess or notifyRegisterFail. Pressing register runs
 * validateInput. For the UserType.CTV type it first opens a terms page in WebViewActivity and
 * registers only when that page returns RESULT_OK; customers register at once. The province list
 * is fetched through the presenter on the first city tap, then kept and reused. An avatar comes
 * from the camera or the gallery after a Dexter permission check. Its path is kept in photoPath,
 * which is saved in the instance state because the activity can be recreated while the camera app
 * is open.
 */
package com.midevan.thanhduoc.activity.register;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.WebViewActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.custom_view.RequestTextView;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.request.RegisterRequest;
import com.midevan.thanhduoc.data.rest.response.ImportRangeResponse;
import com.midevan.thanhduoc.model.Province;
import com.midevan.thanhduoc.utils.DateUtil;
import com.midevan.thanhduoc.utils.FileUtil;
import com.midevan.thanhduoc.utils.ValidationUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RegisterActivity extends BaseActivity implements IRegisterContract.IRegisterView, View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell apart a gallery pick, a camera capture and the
     * terms page.
     */
    private static final int GALLERY_REQUEST = 111;
    private static final int CAMERA_REQUEST = 112;
    private static final int REGISTER_RULES_REQUEST = 113;
    CustomToolbarTitle customBarTitle;
    EditText edtUsername;
    TextView tvBirthday;
    EditText edtPhoneNumber;
    EditText edtEmail;
    EditText edtPass;
    EditText edtRePass;
    EditText edtAddress;
    EditText edtNote;
    EditText edt_cmnd,edtPersonInvite;
    Button btnCtvRegister;
    FrameLayout flCaptureCMND;
    ImageView imgAvatar;
    TextView tvCity;
    RadioButton rb_cus,rb_provider;
    RadioGroup radio_user_type;
    RequestTextView req_person_invite;
    LinearLayout layoutPromoCode;

    /**
     * Holds the last picked birthday so the date picker reopens on it; until then it holds the
     * current date.
     */
    private Calendar calendarSelect = Calendar.getInstance();
    RegisterPresenter registerPresenter;
    /**
     * Filled by notifyProvinceSuccess together with strProvinces; posProvince indexes both, so the
     * label at i must belong to the province at i.
     */
    private List<Province> provinces = new ArrayList<>();
    private String[] strProvinces;
    /**
     * -1 means no city chosen; passed as the checked item so the dialog shows no preselected row.
     */
    private int posProvince = -1;
    /**
     * The temp file of the latest camera capture; deleted before a new capture and after a
     * successful registration.
     */
    private File filePath;
    /**
     * Non-null only after a successful gallery pick or capture; startRegister sends photoPath only
     * while this is set.
     */
    private Uri avatarImageUri;
    private  String photoPath;
    /**
     * Starts as CUSTOMER to match rb_cus, which initView checks.
     */
    private int typeUser = UserType.CUSTOMER;
    /**
     * Birthday in yyyy-MM-dd form for the request; stays null until a date is picked.
     */
    private String birthDayRequest;
    private static final String KEY_PHOTO_PATH = "KEY_PHOTO_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The presenter gets this activity both at construction and through onAttach; onDestroy
        // detaches it.
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.onAttach(this);
        // Restores the capture path so a camera result delivered after recreation can still find
        // the file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
        // initView must run first because initData sets listeners on the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO_PATH, photoPath);
    }

    private void initData() {
        btnCtvRegister.setOnClickListener(this);
        flCaptureCMND.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        customBarTitle.setListener(new CustomToolbarTitle.OnClickBackListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });
    }

    private void initView() {
        customBarTitle = findViewById(R.id.cus_bar_title);
        edtUsername = findViewById(R.id.edt_username);
        tvBirthday = findViewById(R.id.tv_birthday);
        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        edt_cmnd = findViewById(R.id.edt_cmnd);
        edtEmail = findViewById(R.id.edt_email);
        edtPass = findViewById(R.id.edt_pass);
        edtRePass = findViewById(R.id.edt_re_pass);
        edtAddress = findViewById(R.id.edt_address);
        edtPersonInvite = findViewById(R.id.edt_person_invite);
        edtNote = findViewById(R.id.edt_note);
        btnCtvRegister = findViewById(R.id.btn_ctv_register);
        flCaptureCMND = findViewById(R.id.fl_capture_CMND);
        imgAvatar = findViewById(R.id.img_avatar);
        tvCity = findViewById(R.id.tv_city);
        rb_cus = findViewById(R.id.rb_cus);
        rb_provider = findViewById(R.id.rb_provider);
        radio_user_type = findViewById(R.id.radio_user_type);
        req_person_invite = findViewById(R.id.req_person_invite);
        layoutPromoCode = findViewById(R.id.layoutPromoCode);
        // Checked before the listener is attached, so the listener does not run for this initial
        // state; typeUser already starts as CUSTOMER.
        rb_cus.setChecked(true);
        radio_user_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Customers get the invite field, its marker and the promo layout hidden;
                // providers get them shown and typeUser switches to CTV, which makes validateInput
                // require birthday, the card number and the invite phone.
                if (checkedId == R.id.rb_cus) {
                    edtPersonInvite.setVisibility(View.GONE);
                    req_person_invite.setVisibility(View.GONE);
                    layoutPromoCode.setVisibility(View.GONE);
                    typeUser = UserType.CUSTOMER;
                } else if (checkedId == R.id.rb_provider) {
                    edtPersonInvite.setVisibility(View.VISIBLE);
                    req_person_invite.setVisibility(View.VISIBLE);
                    layoutPromoCode.setVisibility(View.VISIBLE);
                    typeUser = UserType.CTV;
                }
            }
        });
    }

    @Override
    public void notifyRegisterSuccess() {

        // Only takePhoto sets filePath, so this removes only a camera temp file, never a gallery
        // image.
        if (filePath != null && filePath.exists()) {
            boolean deleted = filePath.delete();
            if(deleted) {
                System.out.println("File Deleted :" + filePath.getPath());
            } else {
                System.out.println("File not Deleted :" + filePath.getPath());
            }
        }


        Toast.makeText(this, R.string.message_register_success, Toast.LENGTH_SHORT).show();
        // Starts the import-range fetch without waiting for it; on success the ranges go into
        // AppCache, and a failure is only logged, since navigation below goes ahead either way.
        MainApplication.getAppComponent().getApiManager().getImportRange(new ApiCallback<ImportRangeResponse>() {
            @Override
            public void success(ImportRangeResponse response) {
                AppCache.getInstance().setListImportRange(response.getImportRangeItems());
            }

            @Override
            public void fail(ANError anError) {
                Log.e("getImportRange", anError.getMessage());
            }
        });
        // Marks the user as logged in before opening the product screen.
        MainApplication.getAppComponent().getSharePreManager().put("IS_LOGIN", true);
        Intent intent = new Intent(this, ProductActivity.class);
        startActivity(intent);
        // Finishes this activity and the ones below it in the task, so Back from ProductActivity
        // cannot return to the sign-up flow.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public void notifyProvinceSuccess(List<Province> provinceList, String[] strProvinces) {
        // Clears before adding so a repeated fetch replaces the list instead of doubling it; the
        // dialog then opens at once because a city tap started the fetch.
        provinces.clear();
        provinces.addAll(provinceList);
        this.strProvinces = strProvinces;
        showCitiesChoiceDialog();
    }

    @Override
    public void notifyRegisterFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                onSelectCity();
                break;
            case R.id.btn_ctv_register:
                validateInput();
                break;
            case R.id.fl_capture_CMND:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.select_image_confirm));
                // add a list
                String[] selectImages = getResources().getStringArray(R.array.select_images);
                builder.setItems(selectImages, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 of the select_images array starts the camera; any other item
                        // opens the gallery.
                        if (which == 0) {
                            Dexter.withActivity(RegisterActivity.this)
                                    .withPermissions(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            // takePhoto runs only when all three permissions are
                                            // granted; if any is permanently denied, the user is
                                            // offered the app settings page instead.
                                            if (report.areAllPermissionsGranted()) {
                                                takePhoto();
                                            }
                                            if (report.isAnyPermissionPermanentlyDenied()) showSettingConfirmDialog();
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(
                                                List<PermissionRequest> permissions, PermissionToken token) {
                                            // Goes straight on to the system permission prompt
                                            // without showing a custom rationale first.
                                            token.continuePermissionRequest();
                                        }
                                    }).onSameThread()
                                    .check();
                        } else {
                            Dexter.withActivity(RegisterActivity.this)
                                    .withPermissions(
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            // The picked image comes back to onActivityResult
                                            // under GALLERY_REQUEST.
                                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(pickPhoto, GALLERY_REQUEST);
                                        }
                                        @Override
                                        public void onPermissionRationaleShouldBeShown(
                                                List<PermissionRequest> permissions, PermissionToken token) {
                                            // Unlike the camera branch, this one also shows the
                                            // settings dialog whenever a rationale is due.
                                            showSettingConfirmDialog();
                                            token.continuePermissionRequest();
                                        }
                                    }).onSameThread()
                                    .check();
                        }
                    }
                });

                // create and show the alert dialog
                builder.show();
                break;
            case R.id.tv_birthday:
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day) {
                       // DatePicker gives a 0-based month, the same form Calendar.set takes, so
                       // reopening the picker lands on the chosen date.
                       calendarSelect.set(year, month, day);
                       // The same date is kept in two forms: a fixed yyyy-MM-dd string for the
                       // request, and DateUtil's default format for display.
                       birthDayRequest =
                               DateUtil.formatDate
                                       (DateUtil.createDate(year, month, day), "yyyy-MM-dd");
                        tvBirthday.setText(DateUtil.formatDate(DateUtil.createDate(year, month, day)));
                    }
                }, calendarSelect.get(Calendar.YEAR), calendarSelect.get(Calendar.MONTH), calendarSelect.get(Calendar.DAY_OF_MONTH));
                // Setting the maximum to now blocks birthdays in the future.
                mDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                mDatePickerDialog.show();
                break;
        }
    }


    private void onSelectCity() {
        // The first tap only starts the fetch, and notifyProvinceSuccess opens the dialog once
        // data arrives; later taps reuse the cached list.
        if (provinces == null || provinces.size() <= 0) {
            registerPresenter.fetchProvince();
        } else {
             showCitiesChoiceDialog();
        }
    }

    private void showCitiesChoiceDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint_city));
        // posProvince preselects the earlier choice; a tap stores the new index, shows its label
        // and closes the dialog.
        builder.setSingleChoiceItems(strProvinces, posProvince, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvCity.setText(strProvinces[i]);
                posProvince = i;
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Checks run in this order and stop at the first failure, usually focusing the failing field,
     * so only one problem is reported per press.
     */
    private void validateInput() {
        if (!ValidationUtil.validateName(this, edtUsername.getText().toString().trim())) {
            edtUsername.requestFocus();
            return;
        }

        if (!ValidationUtil.validatePhone(this, edtPhoneNumber.getText().toString().trim())) {
            edtPhoneNumber.requestFocus();
            return;
        }
        // Email is optional: it is validated only when something was typed.
        if (!TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            if (!ValidationUtil.validateEmail(this, edtEmail.getText().toString().trim())) {
                edtEmail.requestFocus();
                return;
            }
        }
        // Birthday and the card number are required only for the CTV type.
        if (typeUser == UserType.CTV) {
            if (TextUtils.isEmpty(birthDayRequest)) {
                showToast(R.string.message_error_birthday_empty);
                return;
            }
            if (TextUtils.isEmpty(edt_cmnd.getText().toString())) {
                edt_cmnd.requestFocus();
                Toast.makeText(this, "Số CMND không thể để trống", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        if (!ValidationUtil.validatePassword(this, edtPass.getText().toString().trim())) {
            edtPass.requestFocus();
            return;
        }

        if (!ValidationUtil.validatePasswordConfirm(this, edtRePass.getText().toString().trim(),
                edtPass.getText().toString().trim())) {
            edtRePass.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(edtAddress.getText().toString().trim())) {
            showToast(R.string.message_error_address_empty);
            return;
        }

        // tvCity gets text only in showCitiesChoiceDialog, where posProvince is set at the same
        // time, so passing this check lets startRegister index provinces.
        if (TextUtils.isEmpty(tvCity.getText().toString().trim())) {
            showToast(R.string.message_error_city_empty);
            return;
        }


        // The invite phone is checked only for CTV, the only type that shows that field.
        if ((typeUser == UserType.CTV)
                && !ValidationUtil.validateInvitePhone(this, edtPersonInvite.getText().toString().trim())) {
            edtPersonInvite.requestFocus();
            return;
        }

        // The intent is built for both types, but only CTV uses it: the terms page must return
        // RESULT_OK before registration goes ahead.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("KEY_URL", "https://pharmacy-shop.example/bai-viet/dieu-khoan");
        intent.putExtra("KEY_TITLE", getString(R.string.register_ctv));
        intent.putExtra("KEY_IS_REGISTER", true);
        if (typeUser == UserType.CTV) startActivityForResult(intent, REGISTER_RULES_REQUEST);
        else startRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Needs both an OK result and a data URI; the URI is shown directly, and its file path is
        // resolved for upload.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK
                && intent != null && intent.getData() != null) {
            avatarImageUri = intent.getData();
            photoPath = FileUtil.getRealPathFromURI(this,avatarImageUri);
            ImageLoader.load(avatarImageUri, imgAvatar);
        }
        // The camera writes into the file passed as EXTRA_OUTPUT, so the result intent is not
        // read; photoPath may come from the saved state.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            avatarImageUri  = Uri.fromFile(new File(photoPath));
            ImageLoader.load(avatarImageUri, imgAvatar);
        } else if (requestCode == CAMERA_REQUEST) {
            // takePhoto deleted the earlier photo and photoPath names an empty file: no photo now
            avatarImageUri = null;
            imgAvatar.setImageDrawable(null);
        }
        // Any result other than RESULT_OK from the terms page leaves the form as it is, with
        // nothing sent.
        if (requestCode == REGISTER_RULES_REQUEST && resultCode == RESULT_OK) {
           startRegister();
        }
    }

    /**
     * Copies field text as typed, not trimmed. It is reached only from validateInput or after the
     * terms page is accepted, so the checks there have already passed.
     */
    void startRegister() {
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setFullName(edtUsername.getText().toString());
        registerRequest.setPhone(edtPhoneNumber.getText().toString());
        registerRequest.setPassword(edtPass.getText().toString());
        registerRequest.setEmail(edtEmail.getText().toString());
        registerRequest.setAddress(edtAddress.getText().toString());
        // Relies on posProvince being at least 0, which the city check in validateInput ensures.
        registerRequest.setProvinceId(String.valueOf(provinces.get(posProvince).getId()));
        // Can stay null for a customer who never picked a date.
        registerRequest.setBirthday(birthDayRequest);
        registerRequest.setCardId(edt_cmnd.getText().toString());
        registerRequest.setNote(edtNote.getText().toString());
        // A customer sends null even if the invite field held text from an earlier switch to
        // provider.
        if (typeUser == UserType.CTV) {
            registerRequest.setProtectorPhone(edtPersonInvite.getText().toString());
        } else {
            registerRequest.setProtectorPhone(null);
        }

        // Sends the numeric type constant as a string.
        registerRequest.setType(String.valueOf(typeUser));
        // After a cancelled capture avatarImageUri is null, so the path of the empty temp file is
        // not sent.
        registerRequest.setAvatarUrl(avatarImageUri != null ? photoPath : null);
       registerPresenter.onRegister(registerRequest);
    }


    /**
     * Does nothing if no app can handle the capture intent or if the temp file cannot be created.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // Removes the previous capture first, so repeated captures leave at most one temp
                // file.
                if (filePath != null && filePath.exists()) {
                    boolean deleted = filePath.delete();
                    if(deleted) {
                        System.out.println("File Deleted :" + filePath.getPath());
                    } else {
                        System.out.println("File not Deleted :" + filePath.getPath());
                    }
                }
                photoFile = FileUtil.createTemplateImageFile(RegisterActivity.this);
                // Set before the camera starts so onActivityResult, or a recreated activity
                // through the saved state, can find the file.
                photoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
                // Error occurred while creating the File
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Kept so the file can be deleted on the next capture or after registration
                // succeeds.
                filePath = photoFile;
                // FileProvider turns the file into a content URI; the authority passed here, the
                // package name, must match the provider declared for the app.
                Uri photoURI = FileProvider.getUriForFile(RegisterActivity.this,
                        getPackageName(),
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // On Lollipop and older, the URI is attached as ClipData with read and write grant
                // flags so the camera app may write into it.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP){
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoURI));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }
    }

    /**
     * Opens this app's details page in system settings so the user can grant permissions by hand.
     */
    private void showSettingConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.message_request_read_external);
        builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down, undoing onAttach from onCreate.
        registerPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected boolean viewHasContainEditText() {
        return true;
    }
}
