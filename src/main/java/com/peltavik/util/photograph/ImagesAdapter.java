/*
 * Binds image path strings to grid cells, where a "camera" entry is a capture tile and every other
 * entry is a selectable thumbnail. Rendering and clicks share one selection list, so a recycled
 * cell redraws its tick and dimming from that list. A thumbnail tap toggles selection up to a
 * limit and reports the new count to the listener. A camera tap replaces the selection with a new
 * file path and starts the camera.
 */
package com.peltavik.util.photograph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.peltavik.activity.R;
import com.peltavik.util.Constants;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ImagesAdapter extends CommonAdapter<String> {

    private ISetChouseNumListener listener;
    /**
     * Kept in tap order, and getSelectedImgs hands out this same list, so callers see later
     * changes.
     */
    private List<String> mSelectedImage = new LinkedList<>();
    /**
     * Default of 9, always replaced by the constructor's count.
     */
    private int size = 9;

    public List<String> getSelectedImgs() {
        return mSelectedImage;
    }

    private Context context;

    public ImagesAdapter(Context context, List<String> mDatas, int itemLayoutId, int count) {
        super(context, mDatas, itemLayoutId);
        this.size = count;
        this.context = context;
    }

    public void setListener(ISetChouseNumListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder helper, final String item) {
        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);
        // The "camera" entry shows the capture icon and hides the selection marker.
        if (item.equals("camera")) {
            helper.setImageResource(R.id.id_item_image, R.drawable.id_item_photo_image);
            mSelect.setVisibility(View.GONE);
        } else {
            mSelect.setVisibility(View.VISIBLE);
            // Defaults are reset before loading because cells are reused, so a recycled view would
            // otherwise keep another item's tick or dimming.
            helper.setImageResource(R.id.id_item_image, R.drawable.image);
            helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
            helper.setImageByUrl(R.id.id_item_image, item);
            mImageView.setColorFilter(null);
            if (mSelectedImage.contains(item)) {
                mSelect.setImageResource(R.drawable.pictures_selected);
                // A semi-transparent black filter dims selected thumbnails.
                mImageView.setColorFilter(Color.parseColor("#77000000"));
            }
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断照片是否已经被选中
                if (item.equals("camera")) {
                    // Taking a photo drops earlier picks, and the selection then holds only the
                    // new file, which the camera writes through EXTRA_OUTPUT.
                    mSelectedImage.clear();
                    Intent intent = new Intent(MediaStore.
                            ACTION_IMAGE_CAPTURE);
                    File path = new File(Constants.IMAGE_PATH);

                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    File file = new File(path, System.currentTimeMillis()
                            + ".jpg");
                    mSelectedImage.add(file.toString());

                    Uri mOutPutFileUri = Uri.fromFile(file);
                    intent.putExtra( MediaStore.EXTRA_OUTPUT,
                            mOutPutFileUri);
                    ((Activity) context).startActivityForResult(intent, 2);
                } else {
                    if (mSelectedImage.contains(item)) {
                        mSelectedImage.remove(item);
                        mSelect.setImageResource(R.drawable.picture_unselected);
                        mImageView.setColorFilter(null);
                    } else {
                        // Checked only when adding, so with size 9 and nine picked, a tenth tap
                        // shows the toast and returns without notifying the listener.
                        if (mSelectedImage.size() >= size) {
                            Toast.makeText(mContext,
                                    "图片最多选择" + size + "张", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        mSelectedImage.add(item);
                        mSelect.setImageResource(R.drawable.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    }
                    // Needs setListener first, and it is not called on the camera path.
                    listener.setNumListener(mSelectedImage.size());
                }
            }
        });
    }

    /**
     * Receives the selection count after each toggle.
     */
    public interface ISetChouseNumListener {
        void setNumListener(int num);
    }
}
