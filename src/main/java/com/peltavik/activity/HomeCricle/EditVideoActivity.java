/*
 * Lets the user choose a span of a video on a seek bar, confirm it in a dialog, and trim it on a
 * background thread, then opens the posting screen with the cut file. onCreate reads the source
 * path from the launching intent, wires the cut button, and posts message 1003 so vHandler starts
 * playback; initValues then loads the seek bar. TrimVideoUtils reports back through a callback
 * that posts -12 (success) or -11 (error text) to cutHandler. cutHandler then re-enables the seek
 * bar and either moves on or shows a toast.
 */
package com.peltavik.activity.HomeCricle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.util.Constants;
import com.peltavik.util.Tools;
import com.peltavik.util.editvideo.PlayerControl;
import com.peltavik.util.editvideo.TrimVideoUtils;
import com.peltavik.util.editvideo.VideoSeekBar;

import java.io.File;

/**
 * 视频剪切
 */
public class EditVideoActivity extends BaseActivity { 
    /**
     * Static, so it is shared by every instance of this activity and outlives it; onCreate
     * overwrites it with the "video_path" extra.
     */
    public static String playPath = "";

    public Button am_cut_igview;

    public VideoSeekBar am_video_seekbar;
    
    private PlayerControl playerControl;
    
    /**
     * Built once when the activity is created, so repeated cuts in one instance write to the same
     * file name.
     */
    private String savePath = Constants.VIDEO_PATH + System.currentTimeMillis() + "_cut.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecit_video);
        am_video_seekbar = (VideoSeekBar) findViewById(R.id.am_video_seekbar);
        am_cut_igview = (Button) findViewById(R.id.am_cut_btn);
        playPath = getIntent().getStringExtra("video_path");
        playerControl = new PlayerControl(this,vHandler);
        am_cut_igview.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The cast applies to the getter result before the integer division, so 12,999 ms
                // becomes 12; start 1,900 ms and end 32,100 ms give 1 and 32, a span of 31 that is
                // rejected.
                int startS = (int)am_video_seekbar.getStartTime()/1000;
                int endS = (int)am_video_seekbar.getEndTime()/1000;
                // Start and end are cut to whole seconds before subtracting; at most 30 s passes.
                if (endS - startS > 30) {
                    showToast("剪切视频不能超过30秒");
                } else {
                    // Only ok() starts the trim; cancel leaves everything unchanged.
                    MyDialog myDialog = new MyDialog(EditVideoActivity.this, "温馨提示", "开始: " + startS + "秒, " + "结束: " + endS + "秒" , new MyDialog.Dialogcallback() {
                        
                        @Override
                        public void ok() {
                            editVideo();
                        }
                        
                        @Override
                        public void cancel() {
                        }
                    }, false);
                    myDialog.show();
                }
            }
        });
        // sendEmptyMessage leaves arg1 at 0, so vHandler takes the startRePlayer branch; the
        // message is handled after onCreate returns, once initValues has run.
        vHandler.sendEmptyMessage(1003);
        initValues();
    }

    /**
     * Handles only message 1003 and ignores it while the activity is finishing; an empty playPath
     * tears the player down instead of starting it.
     */
    private Handler vHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1003:
                    if (!isFinishing()) {
                        if (TextUtils.isEmpty(playPath)){
                            playerControl.destroy();
                        }else {
                            if (msg.arg1 == 0){
                                playerControl.startRePlayer(playPath);
                            }else{
                                playerControl.startPlayer(playPath);
                            }
                        }
                    }
                    break;
            }
        }
    };
    
	/**
	 * Receives the trim outcome posted by the callbacks in editVideo; both cases re-enable the
	 * seek bar.
	 */
	private Handler cutHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
			switch(msg.what){
				case  -12:
                    am_video_seekbar.setEnabled(true);
                    // Seconds are read again from the seek bar rather than taken from the trim
                    // callback, so the "time" extra follows the bar's current handles.
                    int startS = (int) am_video_seekbar.getStartTime() / 1000;
                    int endS = (int) am_video_seekbar.getEndTime() / 1000;
                    Intent intent = new Intent();
                	intent.putExtra("path", savePath);
                	intent.putExtra("time", (endS - startS) + "");
                	goOtherActivity(PostVideoActivity.class, intent);
                	finish();
					break;
				// msg.obj holds the text chosen in trimError.
				case  -11:
					Toast.makeText(EditVideoActivity.this, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
                    am_video_seekbar.setEnabled(true);
					break;
			}
		};
	};
    
    @Override
    protected void onStop() {
        super.onStop();
        // joinOnStop is skipped while the player reports full-screen toggling.
        if (!playerControl.isToggleFullScreen()){
        	playerControl.joinOnStop();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerControl.destroy();
        am_video_seekbar.destroy();
    }


    /**
     * videoTime is fixed at 3000 rather than read from the file, and the resulting frameTime is
     * handed to the seek bar along with the path.
     */
    public void initValues() {
        am_video_seekbar.reset();
        File videoFile = new File(playPath);
        double videoTime = 3000;
        float frameTime = (float) TrimVideoUtils.getInstance().reckonFrameTime(videoFile, videoTime);
        am_video_seekbar.setVideoUri(true, playPath, frameTime);
    }

    /**
     * getFrameAtTime with no arguments picks the frame; if setDataSource or the frame fetch
     * throws, bitmap stays null and is still passed to saveMyBitmap. The retriever is released in
     * finally either way.
     */
    public String getVideoThumbnail(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media.setDataSource(url);
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        String filename = String.valueOf(System.currentTimeMillis()) + ".jpg";
        return Tools.saveMyBitmap(filename, bitmap);
    }

    /**
     * 视频剪切
     */
    private void editVideo() {
    	// The callback is set on the shared singleton before the thread starts, replacing any
    	// callback set earlier.
    	TrimVideoUtils trimVideoUtils = TrimVideoUtils.getInstance(); 
        trimVideoUtils.setTrimCallBack(new TrimVideoUtils.TrimFileCallBack() {

            @Override
            public void trimError(int eType) {
                Message msg = new Message();
                msg.what = -11;
                // -10 and -9 get specific messages; every other code falls to the generic failure
                // text.
                switch(eType){
                	case -10:
                		msg.obj = "视频文件不存在";	
                		break;
                	case -9:
                		msg.obj = "停止裁剪";	
                		break;
                	default:
                		msg.obj = "裁剪失败";	
                }
                cutHandler.sendMessage(msg);
            }

            @Override
			public void trimCallback(boolean isNew,int startS, int endS, int vTotal, File file, File trimFile) {
				System.out.println("isNew : " + isNew);
				System.out.println("startS : " + startS);
				System.out.println("endS : " + endS);
				System.out.println("vTotal : " + vTotal);
				System.out.println("file : " + file.getAbsolutePath());
				System.out.println("trimFile : " + trimFile.getAbsolutePath());
				cutHandler.sendEmptyMessage(-12);
			}
        });
        final File file = new File(playPath);
        final File trimFile = new File(savePath);
        // Captured as finals when the trim is requested, so moving the seek bar afterwards does
        // not change what is cut.
        final int startS = (int) am_video_seekbar.getStartTime() / 1000;
        final int endS = (int) am_video_seekbar.getEndTime() / 1000;
        // Trimming runs off the main thread; if startTrim throws, the stack trace is printed and
        // the singleton's callback is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
		            TrimVideoUtils trimVideoUtils = TrimVideoUtils.getInstance(); 
		            trimVideoUtils.startTrim(true, startS, endS,file, trimFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    TrimVideoUtils.getInstance().setTrimCallBack(null);
                } 
            }
        }).start();
    }
}
