/*
 * Runs a login and registration screen in one activity, with a login panel and a registration
 * panel. The same two buttons both switch panels and submit, depending on loginType. Input is
 * checked on the UI thread, then UserManager makes the login or registration call in the
 * background and reads loginType again to choose the call and the result message. Registration
 * needs an SMS check code: getCheckCodeTask stores the server's code in the code field, and
 * TimeCount blocks new requests for 60 seconds through isCheck. The type flag, taken from the
 * launching intent, decides what success and the Back key do.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.SIMCardInfo;
import com.fendafen.android.hlw.bll.UserInterface;
import com.fendafen.android.hlw.bll.impl.ParmeterValueIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.calculator.Constants;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class UserLoginReg extends Activity {

    @ViewInject(R.id.img_UserBack)
    ImageView btnBack;
    @ViewInject(R.id.llUserLogin)
    LinearLayout llUserLogin;
    @ViewInject(R.id.llUserReg)
    LinearLayout llUserReg;
    @ViewInject(R.id.txtUserName)
    EditText txtUserName;
    @ViewInject(R.id.txtUserName_reg)
    EditText txtUserNameReg;
    @ViewInject(R.id.txtUserPwd)
    EditText txtPwd;
    @ViewInject(R.id.txtUserPwd_reg)
    EditText txtUserPwdReg;
    @ViewInject(R.id.txtUserPwd_reg_res)
    EditText txtUserPwdRegRes;
    @ViewInject(R.id.txtRealName)
    EditText txtRealName;
    @ViewInject(R.id.txtUserCode)
    EditText txtUserCode;

    @ViewInject(R.id.btnUserReg)
    Button btnUserReg;
    @ViewInject(R.id.btnUserLogin)
    Button btnUserLogin;
    @ViewInject(R.id.btnUserPwdForget)
    Button btnPwdForget;
    @ViewInject(R.id.btnUserGetCode)
    Button btnGetCode;

    static int time = 0;
    Handler mHandler = new Handler();
    /**
     * Either "login", the default, or "main" when the launching extras contain the key "main". It
     * is read by onKeyDown and by UserManager on success.
     */
    String type = "login";

    AlertDialog.Builder alertBuilder;
    /**
     * The SIM number with "+86" removed, used only to pre-fill the login account field.
     */
    String phoneNumber;
    SIMCardInfo simCardInfo;
    /**
     * Set by getCheckCodeTask from the server. Registration compares the typed code with it, so
     * while it is still null every registration attempt stops at the code check.
     */
    String code;  //验证码

    /**
     * True while the countdown is ticking, so onClickGetCode ignores presses until onFinish clears
     * it.
     */
    boolean isCheck = false;

    /**
     * Set only by SetLogin and SetReg. It decides both which panel is shown and which call
     * UserManager makes.
     */
    private int loginType = 1; //登陆==1 Reg==0

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_register);
        ViewUtils.inject(this);

        simCardInfo = new SIMCardInfo(this);

        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null && bundle.containsKey("main")) {
            type = "main";
        }

        // If reading the number throws, including replace on a null number, the account field
        // keeps its layout value and the screen still opens.
        try {
            phoneNumber = simCardInfo.getNativePhoneNumber().replace("+86", "");
            txtUserName.setText(phoneNumber);
        } catch (Exception ex) {

        }

        // Starts on the login panel with loginType 1, whatever panel the layout shows first.
        SetLogin();
    }

    @OnClick(R.id.img_UserBack)
    private void onClickGoBack(View v) {
        finish();
    }

    @OnClick(R.id.btnUserLogin)
    public void btnUserloginClick(View v) {
        // The login button also works as a tab: from the registration panel it only switches back,
        // and it submits only when the login panel is showing.
        if (loginType == 0) {
            SetLogin();
        } else {
            String userName = txtUserName.getText().toString();
            String userPwd = txtPwd.getText().toString();

            if (userName.isEmpty()) {
                txtUserName.setError("请输入账号");
            } else if (userPwd.isEmpty()) {
                txtPwd.setError("请输入密码");
            } else {
                // A new task is built for each submit because an AsyncTask instance can be
                // executed only once.
                UserManager userManager = new UserManager();
                userManager.execute(userName, userPwd);
            }
        }
    }

    @OnClick(R.id.btnUserPwdForget)
    public void onClickPwdForget(View v) {

    }


    /**
     * Asks the server for an SMS code for the registration phone number and starts the resend
     * countdown.
     */
    @OnClick(R.id.btnUserGetCode)
    public void onClickGetCode(View v) {
        if (!isCheck) {
            if (Constants.isMobileNO(txtUserNameReg.getText().toString())) {
                // Passes the Editable itself; doInBackground turns it into a String with toString.
                new getCheckCodeTask().execute(txtUserNameReg.getText());
                // Ticks once a second for 60000 ms. Each tick shows the whole seconds left, for
                // example 59999 ms left shows "59秒".
                TimeCount time = new TimeCount(60000, 1000);
                time.start();
            } else {
                txtUserNameReg.setError("请填写正确的手机号码!");
            }
        }
    }

    @OnClick(R.id.btnUserReg)
    public void setBtnUserRegClick(View v) {
        // The builder is made lazily here, but onPostExecute replaces it with a new one on every
        // result.
        if (alertBuilder == null)
            alertBuilder = new AlertDialog.Builder(llUserReg.getContext());
        // Like the login button, the first press only switches to the registration panel.
        if (loginType == 1) {
            SetReg();
        } else {

            String Username = txtUserNameReg.getText().toString();
            String pwd = txtUserPwdReg.getText().toString();
            String pwdRes = txtUserPwdRegRes.getText().toString();
            String realName = txtRealName.getText().toString();

            // The checks run in order, and only the first failing field gets an error, so later
            // fields are not checked until it is fixed.
            if (Username.isEmpty()) {
                txtUserNameReg.setError("请输入账号");
            } else if (pwd.isEmpty()) {
                txtUserPwdReg.setError("请输入密码");
            } else if (pwdRes.isEmpty()) {
                txtUserPwdRegRes.setError("请输入确认密码");
            } else if (!pwd.equals(pwdRes)) {
                // Both password fields are flagged and cleared so the user has to type the pair
                // again.
                txtUserPwdReg.setError("俩次输入密码不一致,请重新输入");
                txtUserPwdRegRes.setError("俩次输入密码不一致,请重新输入");
                txtUserPwdReg.setText("");
                txtUserPwdRegRes.setText("");
            } else if (realName.isEmpty()) {
                txtRealName.setError("姓名不能为空.");
            } else if (!txtUserCode.getText().toString().equals(code)) {
                LogUtils.e("验证码不匹配");
                txtUserCode.setError("请检查验证码.");
            } else {
                UserManager userManager = new UserManager();
                // Three parameters, because doInBackground reads param[2] as the real name when
                // loginType is 0.
                userManager.execute(Username, pwd, realName);
            }
        }
    }

    /**
     * Highlights the login button, shows only the login panel and sets loginType to 1, which
     * UserManager reads.
     */
    private void SetLogin() {
        btnUserLogin.setBackgroundResource(R.drawable.user_button_green);
        btnUserReg.setBackgroundResource(R.drawable.user_button_gray);
        btnUserReg.setTextColor(getResources().getColor(R.color.button_text));
        btnUserLogin.setTextColor(getResources().getColor(R.color.white));

        llUserLogin.setVisibility(View.VISIBLE);
        llUserReg.setVisibility(View.GONE);
        loginType = 1;
    }

    /**
     * Mirror of SetLogin for the registration panel; it sets loginType to 0.
     */
    private void SetReg() {
        btnUserLogin.setBackgroundResource(R.drawable.user_button_gray);
        btnUserReg.setBackgroundResource(R.drawable.user_button_green);
        btnUserLogin.setTextColor(getResources().getColor(R.color.button_text));
        btnUserReg.setTextColor(getResources().getColor(R.color.white));
        llUserLogin.setVisibility(View.GONE);
        llUserReg.setVisibility(View.VISIBLE);
        loginType = 0;
    }

    /**
     * When opened with type "main", Back is not passed to super and the method returns false. In
     * any other mode it finishes the activity and then lets super handle the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                switch (type) {
                    case "main":
                        break;
                    default:
                        finish();
                        result = super.onKeyDown(keyCode, event);
                        break;
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Takes (account, password) for login or (account, password, real name) for registration. Each
     * of its phases reads the outer loginType at the time it runs, rather than a value fixed at
     * execute.
     */
    private class UserManager extends AsyncTask<String, Integer, Integer> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The progress dialog gets its context from the panel that matches the current mode.
            switch (loginType) {
                case 0:
                    progressDialog = new ProgressDialog(llUserReg.getContext());
                    progressDialog.setMessage("掌上好来屋 正在注册....");
                    break;
                case 1:
                    progressDialog = new ProgressDialog(llUserLogin.getContext());
                    progressDialog.setMessage("掌上好来屋 正在登陆....");
                    break;
            }
            progressDialog.show();
            progressDialog.onStart();
            progressDialog.setIndeterminate(true);
        }

        @Override
        protected Integer doInBackground(String... param) {
            UserInterface ui = new UserIMPL();
            // Starting value; onPostExecute shows -5 as the server not responding.
            int result = -5;
            switch (loginType) {
                case 0:
                    result = ui.RegUser(param[0], param[1], param[2]);
                    break;
                case 1:
                    result = ui.UserLogin(param[0], param[1]);
                    break;
            }
            LogUtils.e("注册返回值" + result);
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            progressDialog.dismiss();
            alertBuilder = new AlertDialog.Builder(UserLoginReg.this);
            // For -1 the message depends on mode: account already exists when registering, wrong
            // credentials when logging in. -2, -3 and -5 have fixed messages. Any other value
            // counts as success.
            switch (integer) {
                case -1:
                    switch (loginType) {
                        case 0:
                            alertBuilder.setMessage("账号已存在");
                            break;
                        case 1:
                            alertBuilder.setMessage("账号密码错误");
                            break;
                    }
                    alertBuilder.show();

                    break;
                case -2:
                    alertBuilder.setMessage("账号信息错误,请重新填写");
                    alertBuilder.show();
                    break;
                case -3:
                    alertBuilder.setMessage("账号已注册,请直接登录");
                    alertBuilder.show();
                    break;
                case -5:
                    alertBuilder.setMessage("服务器未响应");
                    alertBuilder.show();
                    break;
                default:
                    switch (loginType) {
                        case 0:
                            alertBuilder.setMessage("注册成功");
                            break;
                        case 1:
                            alertBuilder.setMessage("登录成功!");
                            break;
                    }
                    // After success, "main" mode opens MainActivity, and any other mode finishes
                    // back to the caller.
                    if (type.equals("main")) {
                        Intent intent = new Intent();
                        intent.setClass(UserLoginReg.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Untyped task that stores the code returned for the phone number in the outer code field. It
     * makes no UI change when done.
     */
    private class getCheckCodeTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {

            String phone = params[0].toString();
            code = new ParmeterValueIMPL().GetCheckCode(phone);
            return null;
        }
    }

    /**
     * Resend countdown for the check-code button, sharing isCheck with onClickGetCode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button with a resend label once the 60 seconds are over.
            btnGetCode.setText("重新验证");
            btnGetCode.setClickable(true);
            isCheck = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button and sets isCheck on every tick, so presses during the countdown
            // are ignored.
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
            isCheck = true;
        }
    }
}
