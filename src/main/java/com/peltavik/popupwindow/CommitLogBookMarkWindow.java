/*
 * Reply input popup with an emoji-aware text field and a send button. On send, the text is
 * converted by Tools.utf8ToUnicode, filtered and trimmed, then passed to an
 * ICommitLogBookMarListener. setEditText can prefill a reply prefix naming the target, and every
 * dismiss empties the field, so each opening starts blank.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.peltavik.activity.R;
import com.peltavik.util.ContainsEmojiEditText;
import com.peltavik.util.Tools;

public class CommitLogBookMarkWindow extends PopupWindow {

	private View conentView;
	private Button sendButton;
	private ContainsEmojiEditText editText;
	private Context context;
	private ICommitLogBookMarListener listener;

	public CommitLogBookMarkWindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		conentView = inflater.inflate(R.layout.commit_logbook_mark_popup_dialog, null);
		
		initView(conentView);

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);

		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//设置当软键盘出现的时候窗体的的显示情况
		setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
	}

	/**
	 * A null or empty sendNum leaves the field unchanged. Otherwise the text becomes the reply
	 * prefix, the name and a space, and the cursor is placed after it so typing continues the
	 * reply.
	 */
	public void setEditText(String sendNum){
		if (!TextUtils.isEmpty(sendNum)) {
			editText.setText("回复:@" + sendNum + " ");
			editText.setSelection(editText.getText().length());
		}
	}
	
	private void initView(View view) {
		editText=(ContainsEmojiEditText)view.findViewById(R.id.send_review_popup_dialog_edit);
		sendButton = (Button) view
				.findViewById(R.id.send_review_popup_dialog_sendBtn);
		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener the button does nothing. Input that is blank after trimming
				// shows a toast and keeps the window open. Otherwise the converted text is sent,
				// the field is cleared and the window is closed.
				if (listener != null) {
					String content = Tools.utf8ToUnicode(editText.getText()
							.toString());
					content = content.replaceAll("ffff", "");
					content = content.trim();
					if (TextUtils.isEmpty(content)) {
						Toast.makeText(context, "回复", Toast.LENGTH_SHORT).show();
					} else {
						listener.reviewSendMsg(content);
						editText.setText("");
						dismiss();
					}
				}
			}
		});
	}
	
	public void setListener(ICommitLogBookMarListener listener) {
		this.listener = listener;
	}

	/**
	 * Clearing the text and hint here covers every way the window closes, including outside
	 * touches and the send path.
	 */
	@Override
	public void dismiss() {
		if (editText != null) {
			editText.setText(null);
			editText.setHint(null);
		}
		super.dismiss();
	}

	public interface ICommitLogBookMarListener {
		void reviewSendMsg(String msg);
	}
}
