/*
 * Builds the "me" tab. The leave-slip row is shown only when UserData allows student attendance or
 * leave statistics. Each row opens another activity with the same left-slide animation. The header
 * (avatar and nickname) is refilled from UserInfo in every onResume, so edits made on the profile
 * screen appear on return. Only the settings row is started for a result: onActivityResult treats
 * result 4 from that request as a logout and swaps the host activity for the login screen.
 */
package com.peltavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.LeaveManagementActivity;
import com.peltavik.activity.LoginActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.SaveMyDataActivity;
import com.peltavik.activity.SetDataActivity;
import com.peltavik.activity.TuitionManagementActivity;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.UserData;
import com.peltavik.util.ImageView.XCRoundRectImageView;

/**
 * 我的页面：个人信息、请假条、学费管理、设置
 */
public class MeFragment extends Fragment {

	// 设置页面的请求码
	private static final int SET_DATA_REQUEST_CODE = 1;
	// 设置页面退出账号时的返回码
	private static final int RESULT_LOGOUT = 4;

	/**
	 * Both are set in onCreateView and written by setHeadData; onResume runs after onCreateView,
	 * so they are assigned before the first refresh.
	 */
	private XCRoundRectImageView headImg;
	private TextView nameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_fragment, container, false);
		headImg = (XCRoundRectImageView) view.findViewById(R.id.me_fragment_head_img);
		nameText = (TextView) view.findViewById(R.id.me_fragment_name);
		View leaveLayout = view.findViewById(R.id.me_fragment_leave_layout);
		// 请假条只给带班老师和有请假管理权限的人
		UserData userData = UserData.getInstance();
		// Visibility is decided once per view creation, so a change to these permission flags only
		// shows after the view is rebuilt.
		if (userData.isAllowStudentsAttendance() || userData.isShowLeaveStatisics()) {
			leaveLayout.setVisibility(View.VISIBLE);
		} else {
			leaveLayout.setVisibility(View.GONE);
		}
		// 个人信息，可编辑
		view.findViewById(R.id.me_fragment_head_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The profile screen is opened with the isCanEdit extra set to true; the other
				// rows pass a bare intent.
				intent.putExtra("isCanEdit", true);
				goOtherActivity(SaveMyDataActivity.class, intent);
			}
		});
		// 请假条
		leaveLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(LeaveManagementActivity.class, new Intent());
			}
		});
		// 学费管理
		view.findViewById(R.id.me_fragment_tuition_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(TuitionManagementActivity.class, new Intent());
			}
		});
		// 设置，退出账号时返回4
		view.findViewById(R.id.me_fragment_set_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SetDataActivity.class);
				// Started through the fragment rather than the activity, so the result is
				// delivered to this fragment's onActivityResult below.
				startActivityForResult(intent, SET_DATA_REQUEST_CODE);
				getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 头像和昵称可能在个人信息页改过
		setHeadData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; any other result, including a plain back press from settings,
		// leaves the tab as it is.
		if (requestCode == SET_DATA_REQUEST_CODE && resultCode == RESULT_LOGOUT) {
			// 已退出账号，回到登录页
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			// Finishing the host activity means back from the login screen does not return to the
			// logged-out tabs.
			getActivity().finish();
		}
	}

	private void setHeadData() {
		UserInfo info = UserInfo.read();
		// Role "-1" selects the parents image source and any other role the teacher one; the
		// chosen source maps sex and the stored portrait to the URI that ImageLoader displays.
		String head = HeadimgFactory.getHeadImg(info.Role.equals("-1") ? "parents" : "teacher").getHeadImg(info.sex, info.HeadPortrait);
		ImageLoader.getInstance().displayImage(head, headImg, GetDisplayImageOptions.getOptions());
		nameText.setText(info.NickName);
	}

	/**
	 * Sets only the target class on the given intent, so callers can put extras in first, as the
	 * profile row does.
	 */
	private void goOtherActivity(Class<?> cls, Intent intent) {
		intent.setClass(getActivity(), cls);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
