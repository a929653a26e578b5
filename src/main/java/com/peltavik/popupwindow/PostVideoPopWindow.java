/*
 * Shows a three-button pop-up below an anchor view and hands its actions to an IOnClickListener.
 * The constructor inflates the layout and wires the buttons through initView. Every button closes
 * the window first; then PhotographButton calls exitActivity(), photoButton calls delVideo(), and
 * exitButton does nothing more. showPopupWindow toggles the window, and dismissPopupWindow closes
 * it only when it is shown.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.peltavik.activity.R;

public class PostVideoPopWindow extends PopupWindow {
	
	private Button PhotographButton, photoButton, exitButton;
	
	private IOnClickListener listener;

	private View conentView;

	private Context context;

	/**
	 * These are the callbacks for the two action buttons; each one runs after the window has
	 * already been dismissed.
	 */
	public interface IOnClickListener {
		void delVideo();
		void exitActivity();
	}
	
	@SuppressWarnings("deprecation")
	public PostVideoPopWindow(final Activity context, IOnClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.listener = listener;
		conentView = inflater.inflate(R.layout.post_video_popup_dialog, null);

		initView(conentView);

		setContentView(conentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// Colour 0 gives a fully transparent background behind the inflated layout.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview);
	}

	private void initView(View contentView) {
		PhotographButton = (Button) contentView.findViewById(R.id.post_video_popup_dialog_Photograph_btn);
		photoButton = (Button) contentView.findViewById(R.id.post_video_popup_dialog_Photo_btn);
		exitButton= (Button) contentView.findViewById(R.id.post_video_popup_dialog_exit_btn);
		
		PhotographButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				
				// A null listener is allowed; the tap then only closes the window.
				if (listener != null) {
					listener.exitActivity();
				}
			}
		});
		
		photoButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				if (listener != null) {
					listener.delVideo();
				}
			}
		});
		
		exitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
	}

	public void showPopupWindow(View parent) {

		// A call made while the window is showing closes it rather than showing it again.
		if (!this.isShowing()) {
			this.showAsDropDown(parent);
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
