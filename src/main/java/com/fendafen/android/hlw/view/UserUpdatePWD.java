/*
 * Runs a change-password screen. The confirm button requires all three fields to be filled and the
 * new and confirm passwords to match. Then updatePWDTask sends the old and new passwords with the
 * logged-in user's id from MyApplication.userMod and shows a dialog for the returned code. The
 * screen closes by itself only after the success dialog is dismissed.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.UserInterface;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class UserUpdatePWD extends Activity {
    @ViewInject(R.id.txtOldPWD)
    EditText txtOldPWD;

    @ViewInject(R.id.txtNewPWD)
    EditText txtNewPWD;

    @ViewInject(R.id.txtConfirmPWD)
    EditText txtConfirmPWD;

    @ViewInject(R.id.btnConfirmEdit)
    Button btnConfirmEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_update_pwd);
        ViewUtils.inject(this);
    }

    /**
     * Returns true when the field is empty, that is, when there is an error, and puts the error on
     * that field.
     */
    private boolean checkInputValue(EditText editText) {
        String value = editText.getText().toString();
        if (value == null || value.isEmpty()) {
            editText.setError("请输入内容");
            return true;
        } else
            return false;
    }

    @OnClick(R.id.btnConfirmEdit)
    private void onClickConfirmEdit(View v) {


        // The && stops at the first empty field, checked in the order confirm, new, old, so only
        // that one field gets an error.
        if (!checkInputValue(txtConfirmPWD) && !checkInputValue(txtNewPWD) && !checkInputValue(txtOldPWD)) {

            String pwd = txtNewPWD.getText().toString();
            String confirmPwd = txtConfirmPWD.getText().toString();

            pwd.equals(confirmPwd);
            // On a mismatch both new-password fields are flagged and cleared, and nothing is sent.
            if (txtNewPWD.getText().toString().equals(txtConfirmPWD.getText().toString())) {
                updatePWDTask updateTask = new updatePWDTask();
                updateTask.execute();
            } else {
                txtNewPWD.setError("请确认输入密码正确!");
                txtConfirmPWD.setError("请确认输入密码正确!");
                txtNewPWD.setText("");
                txtConfirmPWD.setText("");
            }
        }
    }

    @OnClick(R.id.img_EditUserInfoBack)
    private void goBack(View v) {
        finish();
    }

    /**
     * Takes no parameters; doInBackground reads the old and new passwords straight from the fields
     * when it runs.
     */
    private class updatePWDTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            UserInterface userInterface = new UserIMPL();
            // Needs MyApplication.userMod to hold the logged-in user, whose id picks the account
            // to update.
            return userInterface.UpdateUserPWD(txtOldPWD.getText().toString(), txtNewPWD.getText().toString(), MyApplication.userMod.getId());
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (isFinishing()) // 用户已返回, 不再显示结果
                return;
            AlertDialog.Builder builder = new AlertDialog.Builder(UserUpdatePWD.this);
            super.onPostExecute(integer);
            // -1 is reported as a network problem, 1 as success, 2 as a wrong old password and 4
            // as bad user info needing a new login. Any other value shows an unknown error.
            switch (integer) {
                case -1:
                    builder.setMessage("请检查网路是否通畅!");
                    builder.show();
                    break;
                case 1:
                    builder.setMessage("密码修改成功!");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish(); // 提示关闭后返回
                        }
                    });
                    builder.show();
                    break;
                case 2:
                    builder.setMessage("原密码输入错误请检查密码!");
                    builder.show();
                    break;
                case 4:
                    builder.setMessage("用户信息错误请重新登录!");
                    builder.show();
                    break;
                default:
                    builder.setMessage("未知错误!");
                    builder.show();
                    break;
            }
        }
    }
}
