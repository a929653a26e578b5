/*
 * Lets the user pick JPEG and PNG images from MediaStore in a grid. onCreate reads FLAG (default
 * 0) and SIZE (default 9), builds ImagesAdapter over mImgs with that size, and only then starts
 * getImages. getImages scans on a worker thread and posts the finished list to mHandler, which
 * refills mImgs on the main thread. The adapter reports the selected count through setNumListener.
 * Both the Done button and a non-cancelled result for request code 2 send the selected paths under
 * PATH: flag 1 forwards them to PostPhotoActivity, and any other flag returns them to the caller
 * with result code 2.
 */
package com.peltavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.HomeCricle.PostPhotoActivity;
import com.peltavik.util.Tools;
import com.peltavik.util.photograph.ImagesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册类
 */
public class PhotoAlbumActivity extends BaseActivity implements
ImagesAdapter.ISetChouseNumListener {
	/**
	 * 下一页标示
	 */
	public static final String FLAG="next_flag";
	/**
	 * 选择的图片路径
	 */
	public static final String PATH="path_list";
	/**
	 * 照片的个数
	 */
	public static final String SIZE="size";
	/**
	 * 每次选择图片的个数
	 */
	private int size=9;
	/**
	 * 下一页标示
	 */
	private int flag=0;

	/**
	 * 界面返回和下一步
	 */
	private RelativeLayout exitLayout,nextLayout;

	/**
	 * 显示照片总数的个数
	 */
	private TextView mImageCount;

	/** 
	 * 扫描到的所有图片路径
	 */
	private List<String> mImgs;
	/** 
	 * GirdView的适配器
	 */
	private ImagesAdapter mAdapter;
	//图片Grid
	private GridView mGirdView;

	/** 
	 * 启动进度条
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * 进度条初始化完成
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		// Runs on the main thread after the scan thread posts; the scanned list is copied into
		// mImgs here, and the adapter is notified here.
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg)
		{
			// A message arrives only after getImages has shown the dialog, so mProgressDialog is
			// set by this point.
			mProgressDialog.dismiss();
			// mImgs is changed in place, not reassigned, because this is the list instance handed
			// to the adapter's constructor. Clearing first makes a new scan replace the contents
			// instead of appending.
			mImgs.clear();
			mImgs.addAll((List<String>) msg.obj);
			//data to view
			mAdapter.notifyDataSetChanged();
		};
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album_activity);
		flag=getIntent().getIntExtra(FLAG, 0);
		size=getIntent().getIntExtra(SIZE, 9);
		mImgs = new ArrayList<String>();
		mAdapter = new ImagesAdapter(PhotoAlbumActivity.this, mImgs,
				R.layout.grid_item,size);
		mAdapter.setListener(this);
		mGirdView = (GridView)findViewById(R.id.id_gridView);
		mImageCount = (TextView) findViewById(R.id.id_total_count);
		exitLayout=(RelativeLayout)findViewById(R.id.title_exit_layout);
		nextLayout=(RelativeLayout)findViewById(R.id.title_next_layout);
		TextView next_text=(TextView)findViewById(R.id.title_next_text);
		ImageView next_img=(ImageView)findViewById(R.id.title_next_image);
		TextView title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("相册");
		next_text.setText("完成");
		next_text.setVisibility(View.VISIBLE);
		next_img.setVisibility(View.GONE);
		nextLayout.setVisibility(View.VISIBLE);
		exitLayout.setVisibility(View.VISIBLE);
		// The label reads 0张 until the adapter first calls setNumListener, which switches it to
		// the 已选N张 form.
		mImageCount.setText(0 + "张");
		mGirdView.setAdapter(mAdapter);
		nextLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// With nothing selected, a toast is shown and the screen stays open.
				if(mAdapter.getSelectedImgs().isEmpty()){
					Toast.makeText(PhotoAlbumActivity.this, "请选择照片", Toast.LENGTH_SHORT).show();
				}else{

					ArrayList<String> name_path=new ArrayList<String>();
					// The selection is copied into an ArrayList because putStringArrayListExtra
					// accepts only ArrayList.
					name_path.addAll(mAdapter.getSelectedImgs());
					Intent it=new Intent();
					it.putStringArrayListExtra(PATH, name_path);
					// Flag 1 starts PostPhotoActivity and finishes this screen so Back does not
					// return to it. Every other flag sets result code 2 and leaves through
					// onBackPressed, which delivers that result to the caller.
					switch (flag) {
					case 1:
						it.setClass(PhotoAlbumActivity.this, PostPhotoActivity.class);
						PhotoAlbumActivity.this.startActivity(it);
						PhotoAlbumActivity.this.finish();
						break;
					default:
						PhotoAlbumActivity.this.setResult(2, it);
						PhotoAlbumActivity.this.onBackPressed();
						break;
					}

				}
			}

		});
		exitLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				PhotoAlbumActivity.this.onBackPressed();
			}

		});
		// The scan starts last so the adapter and dialog are in place before the worker's results
		// arrive.
		getImages();
	}
	/**
	 *利用ContentProvider扫描手机中的所有图片
	 */
	private void getImages()
	{
		// 检查外部存储
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			// Without mounted external storage, no dialog is shown and no message is posted. The
			// grid stays empty, without even the camera entry.
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog is shown on the main thread before the worker starts, and mHandler dismisses
		// it.
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{


				// This runs off the main thread while mImgs is already bound to the adapter; results
				// go into a local list that the handler copies into mImgs.
				List<String> scanned = new ArrayList<String>();
				// The selection uses two placeholders, bound to image/jpeg and image/png. The sort
				// column DATE_MODIFIED has no direction given, so rows come oldest-modified first.
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = PhotoAlbumActivity.this
						.getContentResolver();

				// 只查询jpeg和png的图片
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
								new String[] { "image/jpeg", "image/png" },
								MediaStore.Images.Media.DATE_MODIFIED);

				while (mCursor.moveToNext())
				{
					//获取图片的路径
					String path = mCursor.getString(mCursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					// A path is kept only if the file exists, is not a directory, and
					// Tools.isBitmapDamage returns true for it.
					if(new File(path).exists()&&!new File(path).isDirectory())
						//判断是否为图片是否损坏
						if(Tools.isBitmapDamage(path)){
							scanned.add(path);
						}

				}
				mCursor.close();
				ArrayList<String> newMImgs=new ArrayList<String>();
				// Walking backwards puts the newest-modified image first; for example, [a, b, c]
				// from oldest to newest becomes [c, b, a].
				for (int i = scanned.size() - 1; i >= 0; i--)
				{
					newMImgs.add(scanned.get(i));
				}
				// The worker's list is reused for the final order: the camera entry at index 0,
				// then the reversed paths, giving for example [camera, c, b, a].
				scanned.clear();
				//添加相机
				scanned.add("camera");
				scanned.addAll(newMImgs);
				//通知Handler扫描图片完成
				mHandler.obtainMessage(0x0110, scanned).sendToTarget();
			}
		}).start();

	}

	@Override
	public void setNumListener(int num) {
		// The adapter calls this with its current selected count each time it reports one.
		mImageCount.setText("已选" + num + "张");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The current selection is stored under img_pathList, copied into an ArrayList because
		// putStringArrayList accepts only that type.
		ArrayList<String> name_path=new ArrayList<String>();
		name_path.addAll(mAdapter.getSelectedImgs());
		outState.putStringArrayList("img_pathList", name_path);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// A cancelled result does nothing. For request code 2, any other result repeats the
		// Done-button routing with the current selection, but skips the empty-selection check.
		if(arg1!=Activity.RESULT_CANCELED){
			switch (arg0) {
			case 2:
				ArrayList<String> name_path=new ArrayList<String>();
				name_path.addAll(mAdapter.getSelectedImgs());
				Intent it=new Intent();
				it.putStringArrayListExtra(PATH, name_path);
				switch (flag) {
				case 1:
					it.setClass(PhotoAlbumActivity.this, PostPhotoActivity.class);
					PhotoAlbumActivity.this.startActivity(it);
					PhotoAlbumActivity.this.finish();
					break;
				default:
					PhotoAlbumActivity.this.setResult(2, it);
					PhotoAlbumActivity.this.onBackPressed();
					break;
				}
				break;
			}
		}
	}

}
