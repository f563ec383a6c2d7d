/*
 * Lets a user book a viewing of a house listing whose id and type arrive in the launching Intent.
 * onCreate reads those extras and gives sex a default, and the radio group keeps sex in step with
 * the user's choice. The submit handler validates the form before starting MakeAnAppointmentTask.
 * That task shows a progress dialog and calls AppointmentIMPL on a background thread. It then
 * shows a success or failure dialog whose button closes the screen.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.impl.AppointmentIMPL;
import com.fendafen.android.hlw.dataprocessor.AppointmentParam;
import com.fendafen.android.hlw.xutils.SFTools;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnRadioGroupCheckedChange;

public class Appointment extends Activity {

    private String houseId; // 房源ID
    private String houseType; // 房源类型（"0"映射为"2"，其他为"1"）
    private String sex; // （预约的人性别）
    @ViewInject(R.id.etUserName)
    private EditText etUserName; // （输入的姓名）
    @ViewInject(R.id.etPhoneNo)
    private EditText etPhoneNo; // （输入的电话号码）
    @ViewInject(R.id.etMessage)
    private EditText etMessage; // （用户预约附带的信息）

    /**
     * 返回及预约点击事件
     */
    @OnClick({R.id.img_UserBack, R.id.btnSubmit })
    public void onClick(View v) {

        // Back closes the screen. Submit runs the checks below in order and stops at the first one
        // that fails, each showing a non-cancelable dialog, so only a fully valid form reaches
        // MakeAnAppointment.
        switch (v.getId()) {
        // 返回点击事件
        case R.id.img_UserBack:
            finish();
            break;
        // 预约点击事件
        case R.id.btnSubmit:
            // 判断是否输入姓名
            if (etUserName.getText().toString().isEmpty()) {
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setMessage("请填写您的姓氏");
                ab.setCancelable(false);
                ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ab.show();
            } else if (etPhoneNo.getText().toString().isEmpty()) {// 判断手机号码是否为空
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setMessage("请填写您的手机号码！");
                ab.setCancelable(false);
                ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ab.show();
            } else if (!SFTools.isMobileNO(etPhoneNo.getText().toString())) {// 判断手机号码的格式是否正确
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setMessage("请填写有效手机号！");
                ab.setCancelable(false);
                ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ab.show();
            } else if (houseId.isEmpty() || houseType.isEmpty() || sex.isEmpty()) {// 判断房源id，类型，用户性别是否为空
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setMessage("预约失败，请返回房源页重新点击预约！");
                ab.setCancelable(false);
                ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                ab.show();
            } else {
                MakeAnAppointment();
            }
            break;
        default:
            break;
        }
    }

    /**
     * RadioGroup改变监听事件
     */
    @OnRadioGroupCheckedChange(R.id.rGroupSex)
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Reads the checked id from the group itself rather than from the checkId argument. Any
        // other id leaves sex unchanged.
        int selectId = group.getCheckedRadioButtonId();
        switch (selectId) {
        case R.id.rbMan: // 先生单选按钮被选中
            LogUtils.d("选择男");
            sex = "先生";
            break;
        case R.id.rbWomen: // 女士单选按钮被选中
            LogUtils.d("选择女");
            sex = "女士";
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the platform rejects window features requested
        // after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        // Injection must follow setContentView so the annotated EditText fields and click handlers
        // bind to views in this layout.
        ViewUtils.inject(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        LogUtils.d(">>>>>>>>" + bundle.getString("HouseId") + ">>>>>" + bundle.getString("HouseType"));
        // 房源ID
        houseId = bundle.getString("HouseId");

        // 房源类型
        houseType = bundle.getString("HouseType");
        // Only the exact string "0" becomes "2". Every other value, for example "1" or "3", is
        // sent as "1".
        if (houseType.equals("0")) {
            houseType = "2";
        } else {
            houseType = "1";
        }
        // A default, so a booking can still be sent if the radio group never reports a change.
        sex = "先生";
    }

    /**
     * 预约
     */
    private void MakeAnAppointment() {

        // Takes the form text as it is at submit time. The argument order must match the
        // AppointmentParam constructor.
        AppointmentParam param = new AppointmentParam(houseId, houseType, etUserName.getText().toString(), etPhoneNo
                .getText().toString(), sex, etMessage.getText().toString());

        MakeAnAppointmentTask sThread = new MakeAnAppointmentTask();
        // The web service call runs in the task's background thread, which keeps it off the UI
        // thread.
        sThread.execute(new AppointmentParam[] { param });
    }

    private class MakeAnAppointmentTask extends AsyncTask<AppointmentParam, Integer, Integer> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Appointment.this);
            pd.setMessage("正在预约....");
            pd.show();
            pd.onStart();
            pd.setIndeterminate(true);
        }

        @Override
        protected Integer doInBackground(AppointmentParam... params) {
            Integer result;

            AppointmentIMPL appointmentIMPL = new AppointmentIMPL();
            // 预约结果，1：成功
            result = appointmentIMPL.MakeAnAppointment(params[0]);

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after doInBackground finishes, so dismissing the progress
            // dialog and showing alerts is allowed here.
            pd.dismiss();

            LogUtils.d("预约返回值" + result);

            AlertDialog.Builder ab = new AlertDialog.Builder(Appointment.this);

            // 预约结果，1：成功
            switch (result) {
            case 1: {
                ab.setMessage("预约成功,我们会尽快和您联系!");
                ab.setCancelable(false);
                ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                ab.show();
                break;
            }
            default: {
                ab.setMessage("预约失败");
                ab.setCancelable(false);
                ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                ab.show();
            }
                break;
            }

        }
    }

}
