/*
 * Exercises the school bus screens as the bus teacher, starting from openBus, which binds a plate
 * and a line in the dialog shown after opening. The tests check the rider lists as lines change,
 * and a card swipe typed as key events that is queued locally and later uploaded with a photo.
 * They also check position broadcasting through the Baidu location client, reached by reflection,
 * and the map's markers. Several checks call onResume by hand so the bus screen re-reads local
 * state after another screen has changed it. The queue test shows that a refused upload keeps its
 * record until a later attempt with the right password succeeds.
 */
package com.peltavik.activity.SchoolBus;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.SchoolBusCreditCardStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.text;
import static com.peltavik.activity.TeacherAttendance.StaffSteps.records;
import static com.peltavik.activity.TeacherAttendance.StaffSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bus teacher's line, plate and riders, card checks and their upload, broadcasting the position, the map; the upload queue and broadcasting rules. */
@RunWith(RobolectricTestRunner.class)
public class SchoolBusJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void busTeacherBindsLineAndPlateChoosesRidersAndChangesLine() {
		// Once bound, the title shows the plate and the rider list holds that line's two riders.
		SchoolBusActivity bus = openBus();
		assertEquals("粤A12345", text(bus, R.id.title_text));
		assertEquals("共2人", text(bus, R.id.school_bus_students_studentsnum));
		assertEquals(Arrays.asList("陈小明", "刘洋"), texts(riders(bus), R.id.school_bus_activity_adapter_item_name));

		bus.findViewById(R.id.school_bus_activity_bus_line_layout).performClick();
		Activity lines = App.nextStarted();
		ListView rows = (ListView) lines.findViewById(R.id.school_bus_line_activity_listview);
		assertEquals(Arrays.asList("一号线", "二号线"), texts(rows, R.id.school_bus_line_listview_item_line_name));
		// Ticking the second line fills in its rider names; the expected list has two empty
		// entries before that line's two names.
		App.row(rows, 1).findViewById(R.id.school_bus_line_listview_item_line_check_layout).performClick();
		assertEquals(Arrays.asList("", "", "陈小红", "周晓"), texts(rows, R.id.school_bus_line_listview_item_students_name));
		lines.findViewById(R.id.title_next_layout).performClick();
		// Called by hand to make the bus screen re-read its lines; the count then covers both
		// lines' riders, 2 + 2 = 4.
		bus.onResume();
		assertEquals("共4人", text(bus, R.id.school_bus_students_studentsnum));

		bus.findViewById(R.id.school_bus_activity_modify_line_layout).performClick();
		Activity modify = App.nextStarted();
		press((ListView) modify.findViewById(R.id.school_bus_modify_lint_activity_carnum_listview), R.id.school_bus_car_num_listview_item_num_two, "粤A67890");
		press((ListView) modify.findViewById(R.id.school_bus_modify_lint_activity_line_listview), R.id.school_bus_car_num_listview_item_line, "二号线");
		modify.findViewById(R.id.school_bus_modify_lint_activity_save_layout).performClick();
		// Saving finishes the modify screen; the next onResume shows the new plate and only the
		// second line's riders.
		assertTrue(modify.isFinishing());
		bus.onResume();
		assertEquals("粤A67890", text(bus, R.id.title_text));
		assertEquals(Arrays.asList("陈小红", "周晓"), texts(riders(bus), R.id.school_bus_activity_adapter_item_name));
		assertEquals("kqj-bus-01", SchoolBusTeacherDataInfo.read().schoolName);
	}

	@Test
	public void boardingCardCheckIsQueuedThenUploadedAsTheChildsSwipe() throws Exception {
		// Registers a camera so the card screen has one to open when its surface is created.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		SchoolBusActivity bus = openBus();
		bus.findViewById(R.id.school_bus_activity_bus_in_btn).performClick();
		bus.findViewById(R.id.school_bus_activity_credit_card_layout).performClick();
		SchoolBusCreditCardActivity card = (SchoolBusCreditCardActivity) App.nextStarted();
		// The surface callback is invoked by hand, because no real surface is created under
		// Robolectric.
		card.surfaceCreated(((SurfaceView) card.findViewById(R.id.school_bus_credit_card_surfaceView)).getHolder());
		for (char digit : "3200000101".toCharArray()) {
			// Each digit maps to KEYCODE_0 plus its value, so '3' gives KEYCODE_3; the Enter press
			// that follows ends the card number.
			card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
		}
		card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("陈小明 上车", text(card, R.id.school_bus_credit_card_state_text));
		// Lets background work run for 1500 ms so the swipe is saved before the bus screen
		// re-reads it.
		App.settle(1500);

		bus.onResume();
		assertEquals("上车1人", text(bus, R.id.school_bus_students_incar_num));
		// The swipe is still unsent; this hint goes blank once the queue empties.
		assertEquals("  (1条数据未上传)", text(bus, R.id.school_bus_students_no_up_num));
		// the camera stand-in takes empty pictures: the test puts a real one where the screen saved it
		App.writeJpeg(new File(SchoolBusCreditCardStudentsInfo.read().get(0).photo), 64, 48);
		// Starts uploading the queue; the photo must already be a readable JPEG at this point.
		bus.findViewById(R.id.school_bus_students_btn).performClick();
		App.waitFor(() -> text(bus, R.id.school_bus_students_no_up_num).isEmpty());
		JSONObject swipe = records("swipes", "Card", "3200000101").get(0);
		assertEquals(101, swipe.getInt("StudentId"));
		// State 0 here, for boarding; the refused-upload test expects 1 for its record queued with
		// mold 10.
		assertEquals(0, swipe.getInt("State"));
		assertEquals("3200000101", swipe.getString("Card"));
		assertTrue(swipe.getString("Photo").startsWith("http://img.school.example/demo"));
	}

	@Test
	public void startedBroadcastPostsEachPositionWithRidersBusLineAndStatus() throws Exception {
		// Links user 2 as a parent of student 103, so 103 joins 101 in the rider list sent with
		// each position.
		Backend.add("parents", "{\"UserId\":2,\"StudentId\":103,\"Relation\":\"姑姑\"}");
		SchoolBusActivity bus = openBus();
		bus.findViewById(R.id.school_bus_baidu_layout).performClick();
		assertEquals("停止定位", text(bus, R.id.school_bus_baidu_textview));
		// True means the broadcast toggle started the location client and the client accepted the
		// fix.
		assertTrue(report(23.1291, 113.2644));
		// The reset data already holds one position for user 2, so a count of two means this fix
		// was posted.
		App.waitFor(() -> records("busPositions", "UserId", 2).size() == 2);
		JSONObject posted = records("busPositions", "UserId", 2).get(1);
		assertEquals("粤A12345", posted.getString("BusName"));
		assertEquals("一号线", posted.getString("Line"));
		// Status 5 is the same value the map test's hand-added row uses.
		assertEquals(5, posted.getInt("Status"));
		assertEquals("[\"101\",\"103\"]", posted.getJSONArray("StudentIDList").toString());
		assertEquals(23.1291, posted.getDouble("Dimensionality"), 1e-9);
		assertEquals(113.2644, posted.getDouble("Longitude"), 1e-9);
		// the map shows the position just broadcast, not the seed's, at any hour
		bus.findViewById(R.id.title_next_layout).performClick();
		BaiduMap baidu = ((com.baidu.mapapi.map.MapView) App.nextStarted().findViewById(R.id.bmapView)).getMap();
		App.waitFor(() -> baidu.getMarkers().size() == 1);
		assertEquals(23.1291, baidu.getMarkers().get(0).getPosition().latitude, 1e-9);
	}

	@Test
	public void mapShowsTheBusAtTheLastPostedPositionAndTheUsersOwn() throws Exception {
		Backend.add("parents", "{\"UserId\":2,\"StudentId\":103,\"Relation\":\"姑姑\"}");
		// Opened without openBus, so no plate is bound here; the title action is the map.
		SchoolBusActivity bus = (SchoolBusActivity) signInAndOpenFromGrid("13800000002", "校车");
		assertEquals("地图", text(bus, R.id.title_next_text));
		bus.findViewById(R.id.title_next_layout).performClick();
		SchoolBusBaiduMapActivity map = (SchoolBusBaiduMapActivity) App.nextStarted();
		BaiduMap baidu = ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.bmapView)).getMap();
		App.waitFor(() -> baidu.getMarkers().size() == 1);
		// Before anything new is posted, the bus marker sits at the position already in the
		// backend.
		assertEquals(23.099994, baidu.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals("粤A12345", ((TextView) baidu.getInfoWindow().getBitmapDescriptor().getView()).getText().toString());

		Backend.add("busPositions", "{\"Id\":2,\"OrganizationId\":1,\"UserId\":2,\"BusName\":\"粤A12345\",\"Line\":\"一号线\",\"Longitude\":113.35,"
				+ "\"Dimensionality\":23.12,\"Status\":5,\"StudentIDList\":[\"103\"],\"Time\":\"2999-01-01 00:00:00\"}");
		BDLocation me = new BDLocation();
		me.setLatitude(23.13);
		me.setLongitude(113.26);
		me.setLocType(BDLocation.TypeGpsLocation);
		// mLocClient is the map screen's own location client, so this fix is the user's position.
		assertTrue(map.mLocClient.reportLocation(me));
		App.waitFor(() -> baidu.getMarkers().size() == 2);
		List<Marker> markers = baidu.getMarkers();
		// Markers come in order: the user's icon first, then the bus at the newly added position.
		assertEquals(R.drawable.user_baidu_icon, markers.get(0).getIcon().getResourceId());
		assertEquals(23.13, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(R.drawable.bus_baidu_icon, markers.get(1).getIcon().getResourceId());
		assertEquals(23.12, markers.get(1).getPosition().latitude, 1e-9);
	}

	@Test
	public void theUploadQueueKeepsRecordsTheBackendRefused() throws Exception {
		SchoolBusActivity bus = openBus();
		SchoolBusCreditCardStudentsInfo queued = new SchoolBusCreditCardStudentsInfo();
		queued.studentId = "103";
		queued.studentName = "刘洋";
		queued.classId = "11";
		queued.cardNum = "3200000103";
		queued.mold = "10";
		queued.attendanceDate = "2026-01-05 16:40:00";
		// A real JPEG, so the photo step can succeed and the record gets as far as the swipe
		// upload.
		queued.photo = App.writeJpeg(new File(bus.getFilesDir(), "bus_103.jpg"), 64, 48).getPath();
		SchoolBusCreditCardStudentsInfo.insert(queued);
		SchoolBusTeacherDataInfo account = SchoolBusTeacherDataInfo.read();
		// A wrong password makes the backend refuse the swipe upload.
		account.schoolPwd = "wrong";
		SchoolBusTeacherDataInfo.upData1(account);

		bus.findViewById(R.id.school_bus_students_btn).performClick();
		// HomecricleImageInfo gains an entry for the photo path once it is uploaded; the settle
		// after it lets the refused swipe attempt finish.
		App.waitFor(() -> com.peltavik.lib.db.util.HomecricleImageInfo.read(queued.photo) != null);
		App.settle(1500);
		// The refused record stays queued, and no swipe has reached the backend.
		assertEquals(1, SchoolBusCreditCardStudentsInfo.read().size());
		assertEquals(0, records("swipes", "Card", "3200000103").size());

		account.schoolPwd = "bus2468";
		SchoolBusTeacherDataInfo.upData1(account);
		bus.findViewById(R.id.school_bus_students_btn).performClick();
		// With the right password, the retry empties the queue.
		App.waitFor(() -> SchoolBusCreditCardStudentsInfo.read().isEmpty());
		assertEquals(1, records("swipes", "Card", "3200000103").get(0).getInt("State"));
	}

	@Test
	public void positionsArePostedOnlyWhileBroadcastingAndAfterAMove() {
		SchoolBusActivity bus = openBus();
		// Before the toggle the client is stopped, so the fix is rejected.
		assertFalse(report(23.1291, 113.2644));
		bus.findViewById(R.id.school_bus_baidu_layout).performClick();
		assertTrue(report(23.1291, 113.2644));
		App.waitFor(() -> records("busPositions", "UserId", 2).size() == 2);
		// A shift of 0.0004 degrees from the last posted fix is not posted; the next fix, 0.01
		// degrees from it, is, so the count reaches only three.
		report(23.1295, 113.2644);
		report(23.1391, 113.2644);
		App.waitFor(() -> records("busPositions", "UserId", 2).size() == 3);
		assertEquals(23.1391, records("busPositions", "UserId", 2).get(2).optDouble("Dimensionality"), 1e-9);

		bus.findViewById(R.id.school_bus_baidu_layout).performClick();
		assertEquals("开始定位", text(bus, R.id.school_bus_baidu_textview));
		assertFalse(report(23.2391, 113.2644));
		// Gives any late post 500 ms to arrive, so an unchanged count shows that none was made.
		App.settle(500);
		assertEquals(3, records("busPositions", "UserId", 2).size());
	}

	/** 校车 from the home grid as 李老师, binding 一号线 and 粤A12345 in the dialog it opens. */
	private static SchoolBusActivity openBus() {
		SchoolBusActivity bus = (SchoolBusActivity) signInAndOpenFromGrid("13800000002", "校车");
		Dialog choose = ShadowDialog.getLatestDialog();
		ListView plates = (ListView) choose.findViewById(R.id.school_bus_modify_lint_activity_carnum_listview);
		// Waits for the plate list to load before pressing one of its buttons.
		App.waitFor(() -> plates.getAdapter() != null);
		press(plates, R.id.school_bus_car_num_listview_item_num_one, "粤A12345");
		press((ListView) choose.findViewById(R.id.school_bus_modify_lint_activity_line_listview), R.id.school_bus_car_num_listview_item_line, "一号线");
		choose.findViewById(R.id.school_bus_modify_lint_activity_save_layout).performClick();
		// Saving closes the dialog.
		assertFalse(choose.isShowing());
		return bus;
	}

	private static ListView riders(Activity bus) {
		return (ListView) bus.findViewById(R.id.school_bus_students_listview);
	}

	/** Presses the button (by id) that shows the text, in whichever row of the list holds it. */
	private static void press(ListView list, int buttonId, String label) {
		// Scans every row, since the label may be in any of them; if no row shows it, an
		// AssertionError naming the label is thrown.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Button button = (Button) App.row(list, i).findViewById(buttonId);
			if (label.equals(button.getText().toString())) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError(label);
	}

	/** Gives the Baidu location stand-in a fix, as the phone's GPS would; false when the client is stopped. */
	private static boolean report(double latitude, double longitude) {
		try {
			// NpApplication.locationService keeps its LocationClient in a private field named
			// client, which is read here by reflection.
			Field client = NpApplication.locationService.getClass().getDeclaredField("client");
			client.setAccessible(true);
			BDLocation fix = new BDLocation();
			fix.setLatitude(latitude);
			fix.setLongitude(longitude);
			fix.setLocType(BDLocation.TypeGpsLocation);
			return ((LocationClient) client.get(NpApplication.locationService)).reportLocation(fix);
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible field surfaces as an IllegalStateException and fails the
			// test.
			throw new IllegalStateException(e);
		}
	}
}
