/*
 * Builds a video post from a local recording and hands it to the upload request. The path and
 * duration arrive as intent extras, and `setViewData` shows a first-frame thumbnail, the duration
 * and a pin-to-top toggle. On publish, the class, album and student ids come either from the first
 * entry of the inherited `classList` or from a `ChooseClassPopWindow` selection. Both routes go
 * through `sendMsg`, which validates the ids, calls `PostNewHomeCricleRequest.sendVideo`, sets
 * result 33 and closes. Back and exit open `PostVideoPopWindow`, which either just finishes or
 * deletes the video file first.
 */
package com.peltavik.activity.HomeCricle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.PostNewHomeCricleRequest;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.popupwindow.ChooseClassPopWindow;
import com.peltavik.popupwindow.PostVideoPopWindow;

import java.io.File;

public class PostVideoActivity extends BaseActivity implements ChooseClassPopWindow.IChooseClassListener{

    private RelativeLayout exitButton,postLayout,toTopLayout;
    private TextView titleTextView,timeTextView;
    private EditText editText;
    /**
     * `path` is the local video file, used for the thumbnail, preview, upload and deletion; `time`
     * is display text for the duration and may be null.
     */
    private String path,time;
    private ImageView imageView;
    private CheckBox toTopCheckBox;
	/**
	 * Set to 1 or 0 from the checkbox only at send time in `sendMsg`; its starting value is never
	 * sent.
	 */
	private int toTop=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);
		Intent intent = getIntent();
		path = intent.getStringExtra("path");
		time = intent.getStringExtra("time");
        exitButton = (RelativeLayout) findViewById(R.id.title_exit_layout);
        postLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        editText = (EditText) findViewById(R.id.post_edittext);
        
        imageView = (ImageView) findViewById(R.id.activity_add_video_img);
        timeTextView = (TextView) findViewById(R.id.activity_add_video_time);
        toTopLayout = (RelativeLayout) findViewById(R.id.activity_add_video_top_layout);
        toTopCheckBox = (CheckBox) findViewById(R.id.activity_add_video_top_checkBox);
        ImageView imgNext = (ImageView) findViewById(R.id.title_next_image);

        exitButton.setVisibility(View.VISIBLE);
        postLayout.setVisibility(View.VISIBLE);

        TextView nextText = (TextView) findViewById(R.id.title_next_text);
        nextText.setText("发布");

        titleTextView.setText("发布视频");
        nextText.setVisibility(View.VISIBLE);
        imgNext.setVisibility(View.GONE);
		// This must run after every `findViewById` above, because it fills and wires those views.
		setViewData();
    }
    
    private void setViewData(){
		// The first frame is extracted on the main thread before the screen is shown.
		getVideoThumbnail();
		if(time != null){
			timeTextView.setText("时长"+time+"S");
		}else{
			timeTextView.setText("获取时间长度失败");
		}
    	
    	toTopLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The whole row flips the checkbox, so a tap anywhere on it toggles pinning.
				toTopCheckBox.setChecked(!toTopCheckBox.isChecked());
			}
    		
    	});
        // 标题栏返回键（关闭）
        
		exitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// This goes through the `onBackPressed` override, so the close button shows the
				// same leave/delete popup as the hardware back key.
				onBackPressed();
			}
		});
        
        imageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("path", path);
				// The same local path is passed on so `VideoPlayerActivity` can preview the file.
				goOtherActivity(VideoPlayerActivity.class, intent);
			}
        });
		  // 标题栏下一步
        
		postLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With no class data nothing is sent; only a toast is shown.
				if(classList.isEmpty()){
					showToast("读取用户信息失败");
				}else if(userInfo.Role.equals("1")||classList.size() == 1){
					String ClassId = classList.get(0).id;
					String studentId = classList.get(0).studentId;
					if(userInfo.Role.equals("1")){
						ClassId = "-1";
						studentId = "0";
					}
					// An empty or null studentId is sent as "0" on this route only; the popup
					// route passes it unchanged.
					if(TextUtils.isEmpty(studentId)){
						studentId = "0";
					}
					String AlbumId = classList.get(0).homeId;
					sendMsg(ClassId, AlbumId, studentId);
				}else{
					// With several classes the choice is deferred: the popup drops below the
					// publish button and the selection returns through `chooseClassListener`.
					ChooseClassPopWindow popWindow = new ChooseClassPopWindow(PostVideoActivity.this, classList);
					popWindow.setChooseClassListener(PostVideoActivity.this);
					popWindow.showAsDropDown(postLayout);
				}
				
			}
		});
    }

    @Override
    public void onBackPressed() {
    	// `super` is not called, so back never closes directly; the activity finishes only from
    	// the popup callbacks.
    	finishThisActivity();
    }
    
    
    protected void finishThisActivity(){
    	PostVideoPopWindow popWindow = new PostVideoPopWindow(this, new PostVideoPopWindow.IOnClickListener() {
			
			@Override
			public void exitActivity() {
		        finish();
		        overridePendingTransition(R.anim.slide_right_in,
		                R.anim.slide_right_out);
				
			}

			@Override
			public void delVideo() {
				// The result of `delete` is ignored, so the activity finishes even if removal
				// fails.
				new File(path).delete();
		        finish();
		        overridePendingTransition(R.anim.slide_right_in,
		                R.anim.slide_right_out);
				
			}
		});
    	popWindow.showAtLocation(titleTextView, Gravity.BOTTOM, 0, 0);
    }
    
	protected void sendMsg(String ClassId, String AlbumId,String studentId) {
		// ClassId is checked first, then AlbumId; if either is empty a toast is shown and the
		// screen stays open.
		if (TextUtils.isEmpty(ClassId)) {
			showToast("账号班级id为空，不能发布家园圈");
			
		} else if (TextUtils.isEmpty(AlbumId)) {
			showToast("账号家园圈id为空，不能发布家园圈");

		} else {
			if(toTopCheckBox.isChecked()){
				toTop = 1;
			}else{
				toTop = 0;
			}
			PostNewHomeCricleRequest post = new PostNewHomeCricleRequest(
					ClassId, AlbumId,studentId);
			post.sendVideo(path,editText.getText().toString(),toTop);
			// Result 33 is set before closing. `super.onBackPressed` skips the leave/delete popup
			// that the override would show.
			setResult(33);
			super.onBackPressed();
		}

	}

	@Override
	public void chooseClassListener(ClassNameInfo map) {
		String ClassId = map.id;
		String AlbumId = map.homeId;
		String studentId = map.studentId;
		// studentId is forwarded as chosen, with no default to "0".
		sendMsg(ClassId, AlbumId, studentId);
	}
	
	public void getVideoThumbnail() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// A bad or unreadable path throws here; the catches below log it and the thumbnail
			// stays blank.
			retriever.setDataSource(path);
			Bitmap bitmap= retriever.getFrameAtTime();
			imageView.setImageBitmap(bitmap);
		} catch (IllegalArgumentException ex) {

			ex.printStackTrace();

		} catch (RuntimeException ex) {

			ex.printStackTrace();

		} finally {
			try {
				// Release runs in `finally`, so the retriever is freed whether or not a frame was
				// read.
				retriever.release();
			} catch (Exception ex) {

				ex.printStackTrace();

			}
		}

	}
}
