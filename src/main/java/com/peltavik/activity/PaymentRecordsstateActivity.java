/*
 * Shows a static payment-record detail page with a fixed title and a back button that closes the
 * screen.
 */
package com.peltavik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;

public class PaymentRecordsstateActivity extends BaseActivity {
	
	private RelativeLayout backLayout;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_records_state_activity);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);

		// The title is a fixed string and does not change with any data.
		titleView.setText("4月缴费详单");
		
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
