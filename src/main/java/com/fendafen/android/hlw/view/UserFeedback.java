/*
 * Feedback form that requires both a contact and an opinion, then sends them with the logged-in
 * user's id in a background task. The result is reported in a dialog: 1 means success and closes
 * the screen once acknowledged, and any other value shows a failure message and leaves the form
 * open for another attempt.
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

public class UserFeedback extends Activity {

	@ViewInject(R.id.txtContact) EditText txtContact;
	@ViewInject(R.id.txtOpinion)  EditText txtOpinion;
	@ViewInject(R.id.btnConfirmEdit)  Button  btnConfirmEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_opinion);
		ViewUtils.inject(this);
    }
	
	@OnClick(R.id.iv_goback)
	private void onClickBack(View v){
		finish();
	}
	@OnClick(R.id.btnConfirmEdit)
	private void onClickConfirm(View v){
		// Contact is checked first, so when both fields are empty only the contact field shows the
		// error.
		if (txtContact.getText().toString() == "" || txtContact.getText().toString().isEmpty()) {
			txtContact.setError("输入内容不能为空!");
		}
		else if (txtOpinion.getText().toString() == "" || txtOpinion.getText().toString().isEmpty()) {
			txtOpinion.setError("输入内容不能为空!");
		}
		else{
			// A new task is created for each click because an AsyncTask instance can only be
			// executed once.
			pushFeedbackTask pushFeedbackTask1 = new pushFeedbackTask();
			pushFeedbackTask1.execute();
		}
	}
	private class pushFeedbackTask extends AsyncTask<Integer, Integer, Integer>{
		@Override
		protected Integer doInBackground(Integer... params) {
			UserInterface userInterface = new UserIMPL();
			// Argument order is opinion, contact, then user id; the field text is read on the
			// background thread.
			int result = userInterface.pushFeedback(txtOpinion.getText().toString(),txtContact.getText().toString(),MyApplication.userMod.getId());
			return result;
		}
		@Override
		protected void onPostExecute(Integer result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(UserFeedback.this); 
			// Only 1 counts as success; every other value, including 0, takes the failure branch.
			switch(result){
				case 1:
					builder.setMessage("您提供的宝贵意见已经提交客户服务,我们将及时处理您的意见反馈!");
					// Not cancelable, so the only way out is the "确定" button, which finishes the
					// activity.
					builder.setCancelable(false);
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.show();
				break;
				default:
					builder.setMessage("意见发送失败请确认填写内容是否正确,或者网络是否通畅!");
					builder.show();	
				break;
			}
		}
	}
}
