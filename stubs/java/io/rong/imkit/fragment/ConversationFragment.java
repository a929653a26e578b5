/*
 * Stand-in for RongCloud IMKit's ConversationFragment, written for this project: a plain support
 * Fragment that keeps the conversation URI (getUri) and shows an empty view instead of a chat.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConversationFragment extends Fragment {

	private Uri uri;

	public ConversationFragment() {
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}
}
