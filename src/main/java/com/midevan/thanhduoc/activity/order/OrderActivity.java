/*
 * Collects the delivery details and payment choice for an order, pre-filled from the logged-in
 * user when there is one. Confirming checks the fields in a fixed order, stops at the first bad
 * one and focuses it. When all checks pass, the fields go into a CheckoutRequest that is returned
 * with RESULT_OK under DATA_USER_CHECKOUT, and the activity finishes.
 */
package com.midevan.thanhduoc.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.data.rest.request.order.CheckoutRequest;
import com.midevan.thanhduoc.model.User;
import com.midevan.thanhduoc.utils.ValidationUtil;

/**
 * Delivery form of a customer's order; returns the filled {@link CheckoutRequest} to the cart.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the caller reads the filled CheckoutRequest.
     */
    public static final String DATA_USER_CHECKOUT = "DATA_USER_CHECKOUT";
    /**
     * Payment method values written into the request; PAYMENT_COD is used whenever the
     * bank-transfer option is not checked.
     */
    private static final String PAYMENT_COD = "1";
    private static final String PAYMENT_BANK_TRANSFER = "2";

    CustomToolbarTitle customBarTitle;
    EditText edtFullName;
    EditText edtPhoneNumber;
    EditText edtEmail;
    EditText edtAddress;
    EditText edtNote;
    RadioGroup radioPayment;
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
        initData();
    }

    private void initView() {
        customBarTitle = findViewById(R.id.cus_bar_title);
        edtFullName = findViewById(R.id.edt_username);
        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        edtEmail = findViewById(R.id.edt_email);
        edtAddress = findViewById(R.id.edt_address);
        edtNote = findViewById(R.id.edt_note);
        radioPayment = findViewById(R.id.radio_payment);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    private void initData() {
        customBarTitle.setTitle(getString(R.string.checkout_title));
        customBarTitle.setListener(this::onBackPressed);
        btnConfirm.setOnClickListener(this);
        // rb_cod is checked up front, so the payment group never starts with nothing selected.
        radioPayment.check(R.id.rb_cod);

        // Only the four contact fields are pre-filled; the note stays blank, and a null user
        // leaves the whole form empty.
        User user = getCurrentUser();
        if (user != null) {
            edtFullName.setText(user.getFullName());
            edtPhoneNumber.setText(user.getPhone());
            edtEmail.setText(user.getEmail());
            edtAddress.setText(user.getAddress());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            validateInput();
        }
    }

    /**
     * Checks run in the order name, phone, email, address, and only the first failure is acted on.
     */
    private void validateInput() {
        String fullName = edtFullName.getText().toString().trim();
        String phone = edtPhoneNumber.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String address = edtAddress.getText().toString().trim();

        if (!ValidationUtil.validateName(this, fullName)) {
            edtFullName.requestFocus();
            return;
        }
        if (!ValidationUtil.validatePhone(this, phone)) {
            edtPhoneNumber.requestFocus();
            return;
        }
        // Email is optional: it is validated only when something was typed, so a blank email
        // passes and is sent as an empty string.
        if (!TextUtils.isEmpty(email) && !ValidationUtil.validateEmail(this, email)) {
            edtEmail.requestFocus();
            return;
        }
        // The address only has to be non-empty after trimming; this activity shows its error
        // message itself.
        if (TextUtils.isEmpty(address)) {
            edtAddress.requestFocus();
            showToast(R.string.message_error_address_empty);
            return;
        }

        CheckoutRequest request = new CheckoutRequest();
        request.setFullName(fullName);
        request.setPhone(phone);
        request.setEmail(email);
        request.setAddress(address);
        request.setNote(edtNote.getText().toString().trim());
        // Any checked id other than rb_bank_transfer, including no selection, maps to PAYMENT_COD.
        request.setPaymentMethod(radioPayment.getCheckedRadioButtonId() == R.id.rb_bank_transfer
                ? PAYMENT_BANK_TRANSFER : PAYMENT_COD);

        hideKeyboard();
        Intent intent = new Intent();
        intent.putExtra(DATA_USER_CHECKOUT, request);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean viewHasContainEditText() {
        return true;
    }
}
