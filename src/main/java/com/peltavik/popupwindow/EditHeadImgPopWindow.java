/*
 * Offers three choices in a pop-up: take a photo with the camera, choose an existing image, or
 * cancel. The constructor inflates the layout and wires the buttons, and each choice closes the
 * window first. The two picking choices start an activity for result on the Activity passed in, so
 * that Activity's onActivityResult receives request code 1 for the camera and 0 for the picker.
 * The camera path writes its picture to a fixed file on external storage and runs only when that
 * storage is mounted.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.peltavik.activity.R;
import com.peltavik.activity.SaveMyDataActivity;

import java.io.File;

/**
 *    编辑修改作品 || 修改头像
 *
 */
public class EditHeadImgPopWindow extends PopupWindow {
	private Button PhotographButton, photoButton, exitButton;

	private View conentView;

	/**
	 * This is always the Activity given to the constructor, which is why the click handlers can
	 * cast it back to Activity.
	 */
	private Context context;

	@SuppressWarnings("deprecation")
	public EditHeadImgPopWindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		conentView = inflater.inflate(R.layout.post_photo_popup_dialog, null);

		initView(conentView);

		setContentView(conentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview);
	}

	private void initView(View contentView) {
		PhotographButton = (Button) contentView.findViewById(R.id.post_photo_popup_dialog_Photograph_btn);
		photoButton = (Button) contentView.findViewById(R.id.post_photo_popup_dialog_Photo_btn);
		exitButton= (Button) contentView.findViewById(R.id.post_photo_popup_dialog_exit_btn);

		PhotographButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				if(isSdcardExisting()){
					Intent imgIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定摄像机拍照保存地址
					imgIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
					imgIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					((Activity) context).startActivityForResult(imgIntent, 1);
				}else{
					Toast.makeText(context, "请插入sd卡", Toast.LENGTH_LONG).show();
				}
				
			}
		});

		photoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
				getImage.addCategory(Intent.CATEGORY_OPENABLE);
				getImage.setType("image/*");
				((Activity) context).startActivityForResult(getImage, 0);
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
	
	 /**
     * 判断sdcard是否被挂载
     */
    private boolean isSdcardExisting() {
        final String state = Environment.getExternalStorageState();
        // Only the read-write MEDIA_MOUNTED state counts; a card mounted read-only, for example,
        // yields false, and the camera button then shows the toast instead.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    /**
     * Builds a file URI for IMAGE_FILE_NAME in the root of external storage, so every call returns
     * the same path.
     */
    private Uri getImageUri() {
        return Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), SaveMyDataActivity.IMAGE_FILE_NAME));
    }
}
