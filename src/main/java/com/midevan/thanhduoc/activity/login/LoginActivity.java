/*
 * Login screen that reads phone and password, checks both locally, then passes them to
 * LoginPresenter, which answers through notifyLoginSuccess or notifyLoginFail. The presenter is
 * attached in onCreate, before any click can reach it, and detached in onDestroy. A successful
 * login opens the product screen and finishes the activities of this task. The register link only
 * opens RegisterActivity on top of this screen.
 */
package com.midevan.thanhduoc.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.activity.register.RegisterActivity;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.utils.ValidationUtil;

public class LoginActivity extends BaseActivity implements ILoginContract.ILoginView, View.OnClickListener {
    EditText edtPhoneNumber;
    EditText edtPassword;
    Button btnLogin;
    TextView tvRegister;

    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginPresenter = new LoginPresenter();
        // Attaching before initData wires the buttons means the presenter already has its view
        // when a click calls login.
        loginPresenter.onAttach(this);
        initView();
        initData();
    }

    private void initView() {
        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        edtPassword = findViewById(R.id.edt_pass);
        btnLogin = findViewById(R.id.btn_login);
        tvRegister = findViewById(R.id.tv_register);
    }

    private void initData() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                validateInput();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Both values are trimmed first, so spaces around the password are not sent. The phone is
     * checked before the password, and only the first field that fails takes focus. Nothing is
     * sent unless both checks pass.
     */
    private void validateInput() {
        String phone = edtPhoneNumber.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        if (!ValidationUtil.validatePhone(this, phone)) {
            edtPhoneNumber.requestFocus();
            return;
        }
        if (!ValidationUtil.validatePassword(this, password)) {
            edtPassword.requestFocus();
            return;
        }
        hideKeyboard();
        loginPresenter.login(phone, password);
    }

    @Override
    public void notifyLoginSuccess() {
        startActivity(new Intent(this, ProductActivity.class));
        // finishAffinity closes this activity and those below it in the same task, so Back from
        // the product screen does not return to login.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public void notifyLoginFail(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        loginPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Tells BaseActivity that this layout contains EditText fields.
     */
    @Override
    protected boolean viewHasContainEditText() {
        return true;
    }
}
