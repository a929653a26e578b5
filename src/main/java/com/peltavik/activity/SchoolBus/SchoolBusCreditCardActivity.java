/*
 * Collects digit key events into cardBuffer and treats Enter as the end of a card number. A
 * matching student is announced by speech, has their stored boarding state updated, and produces
 * an attendance record. When the camera is open and idle, a photo is taken first and its path
 * attached before the record is saved and submitted. The camera opens on the front lens when the
 * preview surface appears and is released when the surface goes away, and isTaking prevents
 * overlapping captures.
 */
package com.peltavik.activity.SchoolBus;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.http.SubmitDatatUserData;
import com.peltavik.lib.db.util.SchoolBusCreditCardStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.util.Constants;
import com.peltavik.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 校车刷卡：读卡器像键盘一样输入卡号并回车，找到学生后播报、拍照、保存记录并上传
 */
public class SchoolBusCreditCardActivity extends BaseActivity implements SurfaceHolder.Callback {

	private TextView stateText;
	private SurfaceView surfaceView;
	private Camera camera;
	// 正在拍照
	private boolean isTaking;
	// 5 上车 10 下车
	private int mold;
	// 读卡器输入的卡号
	private StringBuilder cardBuffer = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_bus_credit_card_activity);
		// Without the extra, the screen defaults to boarding (5).
		mold = getIntent().getIntExtra("MOLD", 5);
		stateText = (TextView) findViewById(R.id.school_bus_credit_card_state_text);
		surfaceView = (SurfaceView) findViewById(R.id.school_bus_credit_card_surfaceView);
		surfaceView.getHolder().addCallback(this);
		stateText.setText("请刷卡" + getMoldText());
	}

	private String getMoldText() {
		return mold == 5 ? "上车" : "下车";
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int code = event.getKeyCode();
		boolean isDigit = code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9;
		boolean isNumpad = code >= KeyEvent.KEYCODE_NUMPAD_0 && code <= KeyEvent.KEYCODE_NUMPAD_9;
		boolean isEnter = code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER;
		if (!isDigit && !isNumpad && !isEnter) {
			// Other keys keep their normal handling.
			return super.dispatchKeyEvent(event);
		}
		// Digits are buffered on key-down only; key-up events for these keys are still consumed
		// below.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isDigit) {
				// The offset from KEYCODE_0 maps a key to its character: KEYCODE_7 gives '7'.
				cardBuffer.append((char) ('0' + code - KeyEvent.KEYCODE_0));
			} else if (isNumpad) {
				cardBuffer.append((char) ('0' + code - KeyEvent.KEYCODE_NUMPAD_0));
			} else if (cardBuffer.length() > 0) {
				// Reached only for Enter with a non-empty buffer; Enter on an empty buffer is
				// consumed and ignored.
				String card = cardBuffer.toString();
				// The buffer is cleared before the lookup, so the next card starts fresh even if
				// this one is unknown.
				cardBuffer.setLength(0);
				creditCard(card);
			}
		}
		// Returning true keeps digits and Enter away from any focused view.
		return true;
	}

	/**
	 * 刷卡：按卡号找学生
	 */
	private void creditCard(String card) {
		SchoolBusStudentsInfo student = null;
		// Linear search in which the first student whose list holds the number wins.
		for (SchoolBusStudentsInfo info : SchoolBusStudentsInfo.read()) {
			// cardNum 形如 "123","456"
			for (String num : info.cardNum.split(",")) {
				// Quotes and spaces are stripped from each part: "\"123\", \"456\"" matches cards
				// 123 and 456.
				if (num.replace("\"", "").trim().equals(card)) {
					student = info;
					break;
				}
			}
			if (student != null) {
				break;
			}
		}
		if (student == null) {
			stateText.setText("卡号" + card + "未登记");
			speak("无效卡");
			return;
		}
		String msg = student.studentName + " " + getMoldText();
		stateText.setText(msg);
		speak(msg);

		// 更新学生今天的上下车状态
		student.mold = mold;
		student.dayTime = Tools.getTime2();
		// Stored so the student's saved state reflects this swipe.
		SchoolBusStudentsInfo.upData(student);

		final SchoolBusCreditCardStudentsInfo info = new SchoolBusCreditCardStudentsInfo();
		info.studentName = student.studentName;
		info.lineName = student.lineName;
		info.parents = student.parents;
		info.ParentContacts = student.ParentContacts;
		info.cardNum = card;
		info.className = student.className;
		info.studentId = student.studentId;
		info.classId = student.classId;
		info.attendanceDate = Tools.getNowTime();
		info.mold = String.valueOf(mold);
		info.msg = msg;
		info.time = info.attendanceDate.substring(11);
		info.dayTime = student.dayTime;
		info.week = Tools.StringData();

		// 没有相机或正在拍照时只保存记录
		if (camera == null || isTaking) {
			// A swipe during a capture is saved without a photo rather than waiting.
			saveData(info);
			return;
		}
		// Set before takePicture so another swipe cannot start a second capture.
		isTaking = true;
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera c) {
				// savePhoto returns an empty string when the write fails, and the record is still
				// saved.
				info.photo = savePhoto(data, info.studentId);
				isTaking = false;
				if (camera != null) {
					// Preview stops after a capture and must be restarted for the next one; camera
					// may be null if the surface was destroyed in between.
					camera.startPreview();
				}
				saveData(info);
			}
		});
	}

	// 保存记录并上传
	private void saveData(SchoolBusCreditCardStudentsInfo info) {
		// Stored locally first, then submitData is asked to upload.
		SchoolBusCreditCardStudentsInfo.insert(info);
		SubmitDatatUserData.getInstance().submitData();
	}

	// 照片存到图片目录，返回路径
	private String savePhoto(byte[] data, String studentId) {
		File dir = new File(Constants.IMAGE_PATH);
		dir.mkdirs();
		// The time and student id in the name keep photos from different swipes apart.
		File file = new File(dir, "bus_" + Tools.getNowTime2() + "_" + studentId + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return file.getPath();
	}

	@SuppressWarnings("deprecation")
	private void speak(String text) {
		TextToSpeech tts = NpApplication.getTTS();
		if (tts != null) {
			// QUEUE_FLUSH cuts off the previous announcement, so quick successive swipes are
			// spoken without queuing.
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 优先用前置摄像头拍刷卡的孩子
		int count = Camera.getNumberOfCameras();
		if (count == 0) {
			return;
		}
		// Falls back to camera 0 when no front lens exists.
		int id = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				id = i;
				break;
			}
		}
		try {
			camera = Camera.open(id);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Rotates the preview 90 degrees to match a portrait screen.
				camera.setDisplayOrientation(90);
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			// 相机被占用或打不开：不拍照
			e.printStackTrace();
			// A failed open leaves camera null, so later swipes are saved without photos.
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// Reset so that a capture cut short by the release does not block later swipes from taking
		// photos.
		isTaking = false;
	}
}
