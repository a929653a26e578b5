/*
 * Shows a pop-up below an anchor view with a delete button and a cancel button. The constructor
 * inflates the layout and wires both buttons through initView. Delete closes the window and then
 * calls the IOnClickListener passed in; cancel only closes it. showPopupWindow toggles visibility,
 * and dismissPopupWindow closes the window only when it is shown.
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

/**
 *    删除图片
 *
 */
public class DelImgPopWindow extends PopupWindow {
	
	private Button delBtn, exitButton;
	
	private IOnClickListener listener;

	private View conentView;

	public interface IOnClickListener {
		void del();
	}
	
	@SuppressWarnings("deprecation")
	public DelImgPopWindow(final Activity context, IOnClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		conentView = inflater.inflate(R.layout.popwindow_del_img, null);

		initView(conentView);

		setContentView(conentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// Colour 0 is fully transparent, so only the inflated layout is drawn.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview);
	}

	private void initView(View contentView) {
		delBtn = (Button) contentView.findViewById(R.id.popwindow_del_img_del_btn);
		exitButton = (Button) contentView.findViewById(R.id.popwindow_del_img_cancle_btn);
		
		delBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The window closes first, so it is already gone when del() runs; with a null
				// listener the tap only closes it.
				dismissPopupWindow();
				if (listener != null) {
					listener.del();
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

		// This toggles: a call made while the window is visible closes it instead of showing it
		// again.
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
