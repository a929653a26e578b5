/*
 * Shows a centred pop-up with four ways to start a post: pick photos from the album, record a
 * video, pick a video already on the device, or cancel. Everything is wired in the constructor,
 * which binds the clickable layouts. Each action starts its target activity for result on the
 * Activity passed in and then closes the window. The album and the recorder both use request code
 * 1, and the device-video picker uses 1101, so the caller's onActivityResult sees code 1 for
 * either of the first two.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.peltavik.activity.HomeCricle.MediaRecorderActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;

/**
 *    家园互动发布弹窗
 *
 */
public class ReleaseHomeCriclePopWindow extends PopupWindow {

	private LinearLayout photoLayout, videoLayout, exitLayout,localVideoLayout;
	
	/**
	 * exitView is a second close target alongside exitLayout; both only dismiss the window.
	 */
	private View exitView,conentView;

	@SuppressWarnings("deprecation")
	public ReleaseHomeCriclePopWindow(final Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.release_homecricle_pop, null);
		photoLayout = (LinearLayout) conentView
				.findViewById(R.id.release_homecricle_pop_photo_layout);
		videoLayout = (LinearLayout) conentView
				.findViewById(R.id.release_homecricle_pop_video_layout);
		localVideoLayout = (LinearLayout) conentView
				.findViewById(R.id.release_homecricle_local_video_layout);
		exitLayout = (LinearLayout) conentView
				.findViewById(R.id.release_homecricle_pop_exit_layout);
		exitView = (View) conentView.findViewById(R.id.release_homecricle_pop_exit_view);
		setContentView(conentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview);

		photoLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PhotoAlbumActivity.class);
				// Passes 30 under the key size to PhotoAlbumActivity; how that value is used is
				// decided in PhotoAlbumActivity.
				intent.putExtra("size", 30);
				context.startActivityForResult(intent, 1);
				dismissPopupWindow();
			}
		});
		
		exitLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		
		videoLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, MediaRecorderActivity.class);
				context.startActivityForResult(intent, 1);
				dismissPopupWindow();
			}
		});
		
		localVideoLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_PICK over the external video collection lets the user choose one stored
				// video, and its URI comes back under request code 1101.
				final Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				context.startActivityForResult(i, 1101);
				dismissPopupWindow();
			}
		});
		
		exitView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
	}

	
	public void showPopupWindow(View parent) {

		if (!this.isShowing()) {
			// Unlike the drop-down windows, this one is centred on the parent's window with zero
			// offsets; calling again while it is visible closes it.
			this.showAtLocation(parent, Gravity.CENTER, 0,0);
		} else {
			this.dismiss();
		}

	}
	
	public void dismissPopupWindow() {
		if (isShowing()) {
			dismiss();
		}
	}
}
