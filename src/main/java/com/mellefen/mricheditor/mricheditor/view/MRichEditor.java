/*
 * Keeps editorList and the child views of editorLayout in the same order. addItem appends to both,
 * and each item's delete button removes from both. Text entries come from showEditDialog, and
 * images come through insertImg once the host Activity has the gallery result. After images are
 * uploaded, getImgPath supplies each distinct local path and setImgUrl records the server
 * addresses. createHtmlStr prefers those addresses to local paths when it serialises the list, and
 * getHtmlFile writes that HTML to disk.
 */
package com.mellefen.mricheditor.mricheditor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellefen.mricheditor.R;
import com.mellefen.mricheditor.mricheditor.bean.CamaraRequestCode;
import com.mellefen.mricheditor.mricheditor.bean.EditorBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑器：底部工具栏插入标题、段落、图片，上面按顺序列出各项，可删除，最后生成 HTML。
 * 插入图片时从所在 Activity 打开相册（请求码 CamaraRequestCode.CAMARA_GET_IMG），
 * Activity 在 onActivityResult 里取到本地路径后调 insertImg。
 */
public class MRichEditor extends LinearLayout implements View.OnClickListener {

	/**
	 * Must be an Activity: the image button casts it to start the gallery picker, and dialogs,
	 * toasts and item views are built on it.
	 */
	private Context context;
	private ScrollView scrollView;
	// 各项的容器
	private LinearLayout editorLayout;
	/**
	 * Parallel to the children of editorLayout, so entry i here is the i-th item shown.
	 */
	private List<EditorBean> editorList = new ArrayList<EditorBean>();
	// 服务器图片目录，setImgUrl 给的是相对地址时拼在前面
	private String serverImgDir = "";

	public MRichEditor(Context context) {
		this(context, null);
	}

	public MRichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		// The inflated layout must contain the toolbar ids used below and must place
		// et_custom_editor directly inside a ScrollView, because the next lines cast its parent.
		LayoutInflater.from(context).inflate(R.layout.activity_custom_eidt, this);
		editorLayout = (LinearLayout) findViewById(R.id.et_custom_editor);
		scrollView = (ScrollView) editorLayout.getParent();
		findViewById(R.id.tv_custom_edit_insert_title).setOnClickListener(this);
		findViewById(R.id.tv_custom_edit_insert_content).setOnClickListener(this);
		findViewById(R.id.tv_custom_edit_insert_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_custom_edit_insert_title:
			showEditDialog(ContentType.TITLE);
			break;
		case R.id.tv_custom_edit_insert_content:
			showEditDialog(ContentType.CONTENT);
			break;
		case R.id.tv_custom_edit_insert_img:
			// 打开相册，选好后回到 Activity 的 onActivityResult
			Intent intent = new Intent(Intent.ACTION_PICK);
			// The picked image is returned to the Activity, not to this view, so nothing is added
			// until the Activity passes the path to insertImg.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			((Activity) context).startActivityForResult(intent, CamaraRequestCode.CAMARA_GET_IMG);
			break;
		}
	}

	/**
	 * The prefix is applied when setImgUrl runs, so set this first; changing it later does not
	 * alter addresses already stored.
	 */
	public void setServerImgDir(String serverImgDir) {
		this.serverImgDir = serverImgDir;
	}

	/**
	 * 在末尾插入一张本地图片
	 */
	public void insertImg(String localPath) {
		// A null path skips decoding, and a file that cannot be decoded also yields null; both
		// cases only show a toast and add nothing.
		Bitmap bitmap = localPath == null ? null : decodeBitmap(localPath);
		if (bitmap == null) {
			Toast.makeText(context, "图片读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the path is kept in the bean; the decoded bitmap lives in the ImageView alone.
		EditorBean bean = new EditorBean(ContentType.IMG, null, localPath);
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);
		addItem(bean, imageView);
	}

	/**
	 * Returns the internal list itself, not a copy, so changes made through it are not mirrored in
	 * the displayed views.
	 */
	public List<EditorBean> getEditorList() {
		return editorList;
	}

	/**
	 * 所有图片的本地路径，同一张只算一次
	 */
	public List<String> getImgPath() {
		// Keeps first-appearance order and drops repeats: entries with paths a, b, a give [a, b].
		List<String> paths = new ArrayList<String>();
		for (EditorBean bean : editorList) {
			if (bean.getType() == ContentType.IMG && !paths.contains(bean.getContent())) {
				paths.add(bean.getContent());
			}
		}
		return paths;
	}

	/**
	 * 图片上传后记下服务器地址，生成 HTML 时用它代替本地路径
	 */
	public void setImgUrl(String localPath, String serverUrl) {
		// Anything without a scheme separator is treated as relative: with serverImgDir "img" and
		// serverUrl "a.jpg", the stored address is "img/a.jpg".
		if (!serverUrl.contains("://")) {
			serverUrl = serverImgDir + "/" + serverUrl;
		}
		// Every image entry with the same local path gets the address, which matches getImgPath
		// listing each path only once.
		for (EditorBean bean : editorList) {
			if (bean.getType() == ContentType.IMG && bean.getContent().equals(localPath)) {
				bean.setImgUrl(serverUrl);
			}
		}
	}

	/**
	 * 按顺序生成 HTML：标题 hN、段落 p、图片 img（没有服务器地址的用本地路径）
	 */
	public String createHtmlStr() {
		StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
		sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
		sb.append("<style>img{max-width:100%;}</style></head><body>");
		for (EditorBean bean : editorList) {
			switch (bean.getType()) {
			case TITLE:
				// The level is the enum constant's declaration position plus one, so the first
				// TitleType constant produces h1.
				int level = bean.getTitleType().ordinal() + 1;
				sb.append("<h").append(level).append(">").append(TextUtils.htmlEncode(bean.getContent()))
						.append("</h").append(level).append(">");
				break;
			case CONTENT:
				// Encoding runs before the newline replacement so the inserted br tags are not
				// escaped: "a<b\nc" becomes "a&lt;b<br/>c".
				sb.append("<p>").append(TextUtils.htmlEncode(bean.getContent()).replace("\n", "<br/>")).append("</p>");
				break;
			case IMG:
				// Entries never given a server address fall back to their local file path.
				String src = bean.getImgUrl() != null ? bean.getImgUrl() : bean.getContent();
				sb.append("<p><img src=\"").append(TextUtils.htmlEncode(src)).append("\"/></p>");
				break;
			default:
				break;
			}
		}
		sb.append("</body></html>");
		return sb.toString();
	}

	/**
	 * 把 HTML 写进 path 指定的文件（UTF-8）并返回这个文件
	 */
	public File getHtmlFile(String path) {
		File file = new File(path);
		// Creates any missing parent directories, so the path must have a parent component.
		file.getParentFile().mkdirs();
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(createHtmlStr());
			writer.close();
		} catch (IOException e) {
			// The trace is only printed, and the same File is returned whether or not the write
			// completed.
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 输入标题或段落的对话框，确定后加到末尾
	 */
	private void showEditDialog(final ContentType type) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_editor, null);
		dialog.setContentView(view);
		final EditText contentEdit = (EditText) view.findViewById(R.id.et_dialog_editor_content);
		// Titles are single-line; paragraphs keep multi-line input, and their newlines later
		// become br tags in the HTML.
		if (type == ContentType.TITLE) {
			contentEdit.setHint("请输入标题");
			contentEdit.setMinLines(1);
			contentEdit.setSingleLine(true);
		} else {
			contentEdit.setHint("请输入段落内容");
		}
		view.findViewById(R.id.tv_dialog_editor_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_dialog_editor_ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = contentEdit.getText().toString().trim();
				// Text is trimmed first, so input that is only whitespace is rejected and the
				// dialog stays open.
				if (text.length() == 0) {
					Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
					return;
				}
				// Every title created here gets level H3; paragraphs carry no title level.
				EditorBean bean = new EditorBean(type, type == ContentType.TITLE ? TitleType.H3 : null, text);
				TextView textView = new TextView(context);
				textView.setText(text);
				textView.setTextColor(Color.parseColor("#333333"));
				if (type == ContentType.TITLE) {
					textView.setTextSize(18);
					textView.getPaint().setFakeBoldText(true);
				} else {
					textView.setTextSize(15);
					textView.setLineSpacing(dp(4), 1);
				}
				// 右边留出删除按钮的位置
				textView.setPadding(0, 0, dp(30), 0);
				addItem(bean, textView);
				dialog.dismiss();
			}
		});
		dialog.show();
		// The width is set after show, at 85 percent of the screen: a screen 1080 pixels wide
		// gives 918.
		dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 85 / 100,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 一项加到末尾：白底，右上角删除按钮，然后滚到底
	 */
	private void addItem(final EditorBean bean, View contentView) {
		// The bean is listed before its view is added, keeping list order equal to view order.
		editorList.add(bean);
		final FrameLayout itemLayout = new FrameLayout(context);
		itemLayout.setBackgroundColor(Color.WHITE);
		itemLayout.setPadding(dp(10), dp(8), dp(10), dp(8));
		itemLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageView deleteView = new ImageView(context);
		deleteView.setImageResource(R.mipmap.delete);
		deleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// EditorBean does not override equals, so remove drops this exact bean even if
				// another entry has identical content.
				editorList.remove(bean);
				editorLayout.removeView(itemLayout);
			}
		});
		// The 26dp button sits over the top-right corner of the content; the 30dp right padding
		// given to text items keeps words from running under it.
		itemLayout.addView(deleteView, new FrameLayout.LayoutParams(dp(26), dp(26), Gravity.TOP | Gravity.RIGHT));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = dp(8);
		editorLayout.addView(itemLayout, params);
		// Posted so the scroll runs after the new item has been laid out; scrolling at once could
		// stop short of it.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.fullScroll(FOCUS_DOWN);
			}
		});
	}

	/**
	 * 按屏幕宽度缩小解码，读不了时返回 null
	 */
	private Bitmap decodeBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions. If the file cannot be decoded, outWidth is -1,
		// so the loop is skipped and the second decode also returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int width = getResources().getDisplayMetrics().widthPixels;
		options.inSampleSize = 1;
		// Doubles the sample size while halving once more would still leave the image at least
		// screen-wide. A 4000-pixel image on a 1080-pixel screen stops at 2, decoding about 2000
		// pixels wide, so the result never drops below screen width.
		while (options.outWidth / (options.inSampleSize * 2) >= width) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
