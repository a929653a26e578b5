/*
 * Shows the chosen image paths in a grid, followed by two fixed tiles: an album picker at index
 * size() and a camera tile at size()+1. The list passed in is kept by reference and changed in
 * place, so the caller sees every removal and addition. Tapping a delete icon removes that path.
 * The album tile starts PhotoAlbumActivity for result code 2. The camera tile creates a file path,
 * appends it and starts capture for result code 1. Any other image opens ImageToBigActivity with
 * the whole list.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.activity.ImageToBigActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;
import com.peltavik.util.Constants;

import java.io.File;
import java.util.ArrayList;

public class WriteLogBookActivityGridViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<String> pathList;
    private Context context;

    public WriteLogBookActivityGridViewAdapter(Context ctx, ArrayList<String> list) {
        this.context = ctx;
        this.mInflater = LayoutInflater.from(ctx);
        this.pathList = list;
    }

    @Override
    public int getCount() {
        // The two tiles are dropped once exactly 9 paths are held; for example, 3 paths give 5
        // cells (indices 3 and 4 are the album and camera tiles), while 9 paths give 9 cells and
        // no tiles.
        return pathList.size() == 9 ? pathList.size() : pathList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a fresh item and builds a new
        // holder.
        final ViewHolder holder = new ViewHolder();
        View convertView1 = mInflater.inflate(R.layout.write_logbook_activity_gridview_item, null);
        holder.mIcon = (ImageView) convertView1.findViewById(R.id.write_logbook_gridview_item_image);
        holder.delImg = (ImageView) convertView1.findViewById(R.id.write_logbook_gridview_item_image_del);
        convertView1.setTag(holder);
        String imageUrl;
        // Tile indices come from the list size at bind time; tiles hide the delete icon because
        // there is no path behind them.
        if (position == pathList.size()){
            holder.delImg.setVisibility(View.GONE);
            imageUrl="assets://photo.png";
        } else if(position == pathList.size() + 1) {
            holder.delImg.setVisibility(View.GONE);
            imageUrl = "assets://camera.png";
        } else {
            holder.delImg.setVisibility(View.VISIBLE);
            // 添加“file://”字符串作为文件访问根路径
            imageUrl = ImageDownloader.Scheme.FILE.wrap(pathList.get(position).trim());
        }
        ImageLoader.getInstance().displayImage(imageUrl, holder.mIcon);
        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this cell was built; notifyDataSetChanged
                // rebuilds every cell so the captured positions line up with the shorter list
                // again.
                pathList.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison uses the list size at click time, matching the same index rules
                // used when binding.
                if (position == pathList.size()) {
                    Intent intent = new Intent(context, PhotoAlbumActivity.class);
                    ((Activity)context).startActivityForResult(intent, 2);
                } else if (position == pathList.size() + 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String dir = Constants.IMAGE_PATH;
                    // The image directory is created on demand so the camera has a place to write
                    // the file.
                    File destDir = new File(dir);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    long time = System.currentTimeMillis();
                    // The file name is the current millisecond count plus ".jpg", so two captures
                    // in the same millisecond would share a name.
                    File file = new File(destDir, time + ".jpg");
                    Uri mOutPutFileUri = Uri.fromFile(file);
                    // The path is appended before the camera runs, so it is already in the list
                    // when the result for request code 1 comes back.
                    pathList.add(file.toString());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                    ((Activity) context).startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ImageToBigActivity.class);
                    // The full path list is sent, not the tapped index.
                    intent.putExtra("path", pathList);
                    context.startActivity(intent);
                }
            }
        });
        return convertView1;
    }

    class ViewHolder {
        protected ImageView mIcon;
        protected ImageView delImg;
    }
}
