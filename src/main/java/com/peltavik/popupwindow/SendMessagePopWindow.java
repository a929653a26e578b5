/*
 * Shows a full-width reply pop-up with an emoji-aware text field and a send button.
 * setEditTextHint pre-fills the field with a reply prefix. The send button encodes and trims the
 * text and passes it to the IReviewSendMessageListener set through setListener. The overridden
 * dismiss empties the field on every close, and the window resizes when the soft keyboard opens.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.peltavik.activity.R;
import com.peltavik.util.ContainsEmojiEditText;
import com.peltavik.util.Tools;

/**
 *   动态、作品回复 弹出弹窗
 *
 */
public class SendMessagePopWindow extends PopupWindow {

	private ContainsEmojiEditText editText;
	private Button sendButton;
	
	private IReviewSendMessageListener listener;

	private View conentView;

	private Context context;
	
	@SuppressWarnings("deprecation")
	public SendMessagePopWindow(Activity context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		conentView = inflater.inflate(
				R.layout.send_message_popup_dialog, null);

		initView(conentView);

		setContentView(conentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setAnimationStyle(R.style.AnimationPreview);
	}
	
	/**
	 * 在输入框中填入"回复:@"及回复对象
	 */
	public void setEditTextHint(String str) {
		// This writes real text, not a hint: for str abc the field reads 回复:@abc followed by two
		// spaces, with the cursor at the end. Null or empty input leaves the field as it is.
		if (!TextUtils.isEmpty(str)) {
			editText.setText("回复:@" + str + "  ");
			editText.setSelection(editText.getText().length());
		}
	}

	private void initView(View view) {

		editText = (ContainsEmojiEditText) view.findViewById(R.id.send_review_popup_dialog_edit);
		sendButton = (Button) view.findViewById(R.id.send_review_popup_dialog_sendBtn);
		
		sendButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, the button does nothing, so setListener must be called
				// before sending.
				if (listener != null) {
					
					// The text is converted by Tools.utf8ToUnicode, every ffff is removed from the
					// result, and the result is then trimmed; a blank result shows a toast and
					// leaves the window open.
					String str = Tools.utf8ToUnicode(editText.getText().toString().toString()).
							replaceAll("ffff", "");
					
					str = str.trim();
					
					if(TextUtils.isEmpty(str)) {
						Toast.makeText(context, "请输入回复内容", Toast.LENGTH_SHORT).show();
					} else {
						
						listener.reviewSendMsg(str);
						editText.setText("");
						dismiss();
					}
				}
			}
		});
	}
	
	public void setListener(IReviewSendMessageListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void dismiss() {
		
		// This runs for every close that goes through dismiss(), including outside touches, so a
		// reopened window starts with an empty field and no hint.
		if (editText != null) {
			
			editText.setText(null);
			editText.setHint(null);
		}
		
		super.dismiss();
	};
	
	public interface IReviewSendMessageListener {
		
		void reviewSendMsg(String msg);
	}
}
