/*
 * Shows a single leave note and lets the user confirm it. The data comes from the JSON string
 * passed under JSON; when that is empty, the note is fetched by the intent's id through
 * StudentAskForLeaveHttp. setViewData fills the views and updates the id and state fields from the
 * parsed object. The confirm button then posts that id through OkStudentAskForLeaveHttp and, on
 * success, switches itself to the confirmed, disabled look. Tapping a parent's number starts a
 * call unless the field holds the placeholder.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.util.OkStudentAskForLeaveHttp;
import com.peltavik.http.util.OkStudentAskForLeaveHttp.IHttpListener;
import com.peltavik.http.util.StudentAskForLeaveHttp;
import com.peltavik.http.util.StudentAskForLeaveHttp.IStudentAskForLeaveStatilHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveAuditActivity extends BaseActivity {

	/**
	 * Intent key for the note's JSON text; LeaveManagementActivity uses it to pass the tapped
	 * row's object.
	 */
	public final static String JSON="json";
	
	private RelativeLayout exitLayout;
	
	private TextView titleText;
	
	private TextView nameText,fTelText,mTelText,startTimeText,endTimeText,typeText,contentText,auditText;
	
	private Button okButton;
	
	private String jsonStr;
	
	/**
	 * Status read from the note; 0 leaves the confirm button enabled, and any other value shows it
	 * as already confirmed.
	 */
	private int state;
	
	/**
	 * Starts as the intent's "id" extra, or 0 when there is none, and is replaced by the note's
	 * own "Id" in setViewData before a confirm can be sent.
	 */
	private int id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_audit_activity);
		jsonStr=getIntent().getStringExtra(JSON);
		id=getIntent().getIntExtra("id", 0);
		
		exitLayout=(RelativeLayout) findViewById(R.id.title_exit_layout);
		titleText=(TextView) findViewById(R.id.title_text);
		nameText=(TextView) findViewById(R.id.leave_audit_activity_name);
		fTelText=(TextView) findViewById(R.id.leave_audit_activity_f_tel);
		mTelText=(TextView) findViewById(R.id.leave_audit_activity_m_tel);
		startTimeText=(TextView) findViewById(R.id.leave_audit_activity_start_time);
		endTimeText=(TextView) findViewById(R.id.leave_audit_activity_end_time);
		typeText=(TextView) findViewById(R.id.leave_audit_activity_type);
		contentText=(TextView) findViewById(R.id.leave_audit_activity_content);
		auditText=(TextView) findViewById(R.id.leave_audit_activity_audit_time);
		okButton=(Button) findViewById(R.id.leave_audit_activity_audit_btn);
		
		titleText.setText("请假条");
		exitLayout.setVisibility(View.VISIBLE);
		
		exitLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		fTelText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String data=fTelText.getText().toString();
				// The placeholder set in setViewData for a missing contact is skipped here, so no
				// tel: URI is built from it.
				if (TextUtils.isEmpty(data) || "暂无".equals(data)) {
					return;
				}
				// ACTION_CALL dials at once, without a dialer screen; Android allows it only when
				// the CALL_PHONE permission has been granted.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+data));
				startActivity(intent);
			}
		});
		
		mTelText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String data=mTelText.getText().toString();
				if (TextUtils.isEmpty(data) || "暂无".equals(data)) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+data));
				startActivity(intent);
			}
		});
		
		
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				progressDialog.show();
				
				OkStudentAskForLeaveHttp.okStudentAskForLeave(id, new IHttpListener() {
					
					@Override
					public void success(String result) {
						progressDialog.dismiss();
						
						// On success the button is set to the same text, colour and disabled state
						// that setViewData uses for a non-zero status, so the screen matches a
						// reload.
						okButton.setText("已确认");
						okButton.setBackgroundColor(getResources().getColor(R.color.color_88ce00));
						okButton.setEnabled(false);
					}
					
					@Override
					public void fail(String result) {
						progressDialog.dismiss();
						
						showToast(result);
					}
				});
			}
		});
		
		
		// An empty or missing extra means the note must be fetched by id; otherwise the passed
		// JSON is shown without any network call.
		if (TextUtils.isEmpty(jsonStr)) {
			progressDialog.show();
			StudentAskForLeaveHttp.studentAskForLeaveStatil(id, new IStudentAskForLeaveStatilHttpListener() {
				
				@Override
				public void success(String result) {
					progressDialog.dismiss();
					setViewData(result);
				}
				
				@Override
				public void fail(String result) {
					progressDialog.dismiss();
					showToast(result);
				}
			});
		}else {
			setViewData(jsonStr);
		}

	}

	private void setViewData(String strJson) {
		try {
			// Malformed text throws here and is only logged, so the views keep their layout
			// defaults and the button stays in its initial state.
			JSONObject json=new JSONObject(strJson);
			nameText.setText(json.optString("StudentName"));
			startTimeText.setText(json.optString("LeaveStartTime"));
			endTimeText.setText(json.optString("LeaveEndTime"));
			typeText.setText(json.optString("LeaveType"));
			// Every literal "T" in the start time is removed, so a date and time joined by T run
			// together with no separator.
			auditText.setText(json.optString("LeaveStartTime").replaceAll("T", ""));
			contentText.setText(json.optString("LeaveContent"));
			
			// optInt falls back to 0 when Status is absent, so such a note shows an enabled
			// confirm button.
			state=json.optInt("Status");
			
			
			String fTel=json.optString("FatherContact");
			String mTel=json.optString("MotherContact");
			// optString returns an empty string for a missing key, which this check turns into the
			// placeholder that the call handlers skip.
			if (TextUtils.isEmpty(fTel)) {
				fTel="暂无";
			}
			if (TextUtils.isEmpty(mTel)) {
				mTel="暂无";
			}
			
			fTelText.setText(fTel);
			mTelText.setText(mTel);

			id=json.optInt("Id");
			if (state==0) {
				okButton.setText("确认");
				okButton.setBackgroundColor(getResources().getColor(R.color.color_ffba00));
				okButton.setEnabled(true);
			}else {
				okButton.setText("已确认");
				okButton.setBackgroundColor(getResources().getColor(R.color.color_88ce00));
				okButton.setEnabled(false);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
