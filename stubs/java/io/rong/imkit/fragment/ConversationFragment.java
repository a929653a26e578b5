/*
 * Stand-in for RongCloud IMKit's ConversationFragment, written for this project: a plain support
 * Fragment that keeps the conversation URI (getUri) and shows which conversation it was given (the
 * name RongIM's cache holds for its target, else the target id); no messages, no input.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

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
		TextView view = new TextView(inflater.getContext());
		view.setGravity(Gravity.CENTER);
		if (uri != null) {
			String target = uri.getQueryParameter("targetId");
			String name = target;
			if ("group".equals(uri.getLastPathSegment())) {
				Group group = RongIM.getInstance().getCachedGroup(target);
				if (group != null) name = group.getName();
			} else {
				UserInfo user = RongIM.getInstance().getCachedUserInfo(target);
				if (user != null) name = user.getName();
			}
			view.setText(name);
		}
		return view;
	}
}
