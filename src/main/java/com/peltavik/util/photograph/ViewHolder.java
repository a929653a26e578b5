/*
 * Caches the child views of one inflated list item. The constructor inflates the layout and stores
 * itself as the root's tag. get reads that tag back when the list recycles a row, so one holder
 * and its cache stay with that row across positions. getView looks up children by id on first use
 * and keeps them in a SparseArray.
 */
package com.peltavik.util.photograph;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.util.GetDisplayImageOptions;

/**
 * CommonAdapter 用的控件缓存，一个 item 对应一个
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 中的 ViewHolder，没有则新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled convertView must come from this class, because its tag is cast to ViewHolder.
        // layoutId is ignored on reuse.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 按 id 取控件，取过的缓存起来
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        // Setters return this so calls can be chained.
        return this;
    }

    /**
     * 显示本地图片，url 为文件路径
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(url), view,
                GetDisplayImageOptions.getOptions());
        return this;
    }

}
