/*
 * Builds the home tab with entries for the home circle, growing album, points mall and public
 * account, each opened through goOtherActivity with a slide transition. The album entry is shown
 * only when isShowPhoto is true and the student list is not empty. The red dot view is held while
 * the view exists and cleared in onDestroyView, so showRedImg, which is public and can be called
 * from outside, does nothing when there is no view.
 */
package com.peltavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltavik.activity.GrowingAlbums.GrowingAlbumsActivity;
import com.peltavik.activity.HomeCricle.HomeCricleActivity;
import com.peltavik.activity.NPublicAccountActivity;
import com.peltavik.activity.PointsMallActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.HomeCricleReviewNotificationInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Constants;
import com.peltavik.util.UserData;

/**
 * 家园页面：家园圈、成长相册、积分商城、公众号
 */
public class HomeFragment extends Fragment {

	// 家园圈小红点
	private ImageView homeRedImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		homeRedImg = (ImageView) view.findViewById(R.id.home_fragment_home_red);
		View photoLayout = view.findViewById(R.id.home_fragment_photo_layout);
		// 成长相册只给有孩子的用户看
		UserData userData = UserData.getInstance();
		if (userData.isShowPhoto() && !userData.getStudents().isEmpty()) {
			photoLayout.setVisibility(View.VISIBLE);
		} else {
			photoLayout.setVisibility(View.GONE);
		}
		// 家园圈
		view.findViewById(R.id.home_fragment_home_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(HomeCricleActivity.class, new Intent());
			}
		});
		// 成长相册
		photoLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(GrowingAlbumsActivity.class, new Intent());
			}
		});
		// 积分商城
		view.findViewById(R.id.home_fragment_shopping_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(PointsMallActivity.class, new Intent());
			}
		});
		// 幼儿园公众号
		view.findViewById(R.id.home_fragment_account_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 看过即清除幼儿园公众号的消息提醒
				RongYunNotificationInfo.deleteType(Constants.PUBLIC_ACCOUNT);
				UserInfo info = UserInfo.read();
				Intent intent = new Intent();
				// WebUrl and OrganizationName are read from UserInfo at click time, not cached
				// when the view was built.
				intent.putExtra(NPublicAccountActivity.URL, info.WebUrl);
				intent.putExtra(NPublicAccountActivity.TITLE, info.OrganizationName);
				goOtherActivity(NPublicAccountActivity.class, intent);
			}
		});
		// Called once the view is built so the dot matches the stored counts from the start; any
		// later change needs another call.
		showRedImg();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the reference is what makes showRedImg return early once the view is gone,
		// instead of touching a detached view.
		homeRedImg = null;
	}

	/**
	 * 有新的家园圈消息或评论时显示小红点；界面未创建时不处理
	 */
	public void showRedImg() {
		if (homeRedImg == null) {
			return;
		}
		// Either source alone shows the dot: zero review notices but one home-circle message still
		// makes it visible.
		if (HomeCricleReviewNotificationInfo.read() > 0 || RongYunNotificationInfo.readType(Constants.HOME_CRICLE) > 0) {
			homeRedImg.setVisibility(View.VISIBLE);
		} else {
			homeRedImg.setVisibility(View.GONE);
		}
	}

	private void goOtherActivity(Class<?> cls, Intent intent) {
		intent.setClass(getActivity(), cls);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
