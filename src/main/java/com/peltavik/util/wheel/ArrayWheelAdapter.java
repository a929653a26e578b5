/*
 * Supplies wheel items as single-line, centered TextViews that show each array element's toString.
 * A view passed back by the wheel is reused when it is a TextView, and otherwise a new styled one
 * is built. Empty slots get the same kind of view with blank text. Observers are kept in a
 * DataSetObservable.
 */
package com.peltavik.util.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器，每项显示为一行文字
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	// 文字大小(sp)和颜色
	private static final int TEXT_SIZE = 18;
	private static final int TEXT_COLOR = 0xFF333333;

	private Context context;
	private T[] items;
	private final DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText(items[index].toString());
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText("");
		return textView;
	}

	private TextView getTextView(View convertView) {
		// A reused view keeps its earlier styling, so only its text is changed.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		// The padding is 10 dp on every side, for example 20 px at density 2.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		textView.setTextColor(TEXT_COLOR);
		textView.setSingleLine(true);
		textView.setPadding(padding, padding, padding, padding);
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
