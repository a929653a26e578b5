/*
 * Shows the contacts tab with two entries, each opening its activity through goOtherActivity with
 * a slide-in transition.
 */
package com.peltavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavik.activity.Contacts.ContactsActivity;
import com.peltavik.activity.Contacts.GroupActivity;
import com.peltavik.activity.R;

/**
 * 通讯录页面：进入通讯录和群组
 */
public class ContactsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contacts_fragment, container, false);
		// 通讯录（老师、各班家长）
		view.findViewById(R.id.contacts_fragment_contacts_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(ContactsActivity.class);
			}
		});
		// 群组，进入群聊
		view.findViewById(R.id.contacts_fragment_group_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(GroupActivity.class);
			}
		});
		return view;
	}

	private void goOtherActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), cls);
		startActivity(intent);
		// The transition is applied right after startActivity, so it takes effect for this launch.
		// getActivity() must be non-null here, which holds only while the fragment is attached.
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
