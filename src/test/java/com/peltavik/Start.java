package com.peltavik;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavik.activity.LoginActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start: runs the app from its launcher activity under Robolectric, follows the
 * activities it starts, prints each one's name and visible texts and saves a PNG of each screen
 * under target/screens, with the backend stand-in running. Run with `mvn test -Pstart`; with
 * `-Dphone=… -Dpassword=…` it types them into the sign-in screen and goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws IOException {
		String phone = System.getProperty("phone", "");
		String password = System.getProperty("password", "");
		// The store is seeded before the splash screen sends any request.
		Backend.reset();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		int step = 0;
		// At most 10 steps, so screens that keep starting each other still end the run.
		while (activity != null && step < 10) {
			// Three seconds of looper time for delayed starts and server replies to arrive.
			App.settle(3000);
			show(activity, step++);
			if (activity instanceof LoginActivity && !phone.isEmpty()) {
				((EditText) activity.findViewById(R.id.login_phone_edit)).setText(phone);
				((EditText) activity.findViewById(R.id.login_password_edit)).setText(password);
				activity.findViewById(R.id.login_button).performClick();
				// Cleared so sign-in is tried only once, even if the sign-in screen comes back.
				phone = "";
				App.settle(3000);
				show(activity, step++);
			}
			// null when the screen started nothing, which ends the run.
			activity = App.next();
		}
	}

	private static void show(Activity activity, int step) throws IOException {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + activity.getClass().getName());
		System.out.println("   " + texts);
		// At least 1x1, because createBitmap rejects zero sizes for a view not yet laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The step prefix keeps files in visit order and keeps two visits to one screen apart.
		File file = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   saved " + file.getPath());
	}

	private static void collect(View view, List<String> texts) {
		// Hidden views and their subtrees are skipped; isShown also checks ancestors.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && view instanceof EditText) {
				// An empty field reports its hint instead.
				text = ((EditText) view).getHint();
			}
			if (((TextView) view).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod) {
				// Password fields are masked rather than printed.
				text = "******";
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
