/*
 * Builds a grid menu from permission and feature flags read once from the shared UserData
 * singleton in the constructor. It appends one MenuMap per enabled entry to menuList in a fixed
 * order, each with a numeric id, a label and a drawable resource id. The constructor then wraps
 * the filled list in a NewFragmentGridViewAdapter, so flags that change later show up only in a
 * new instance.
 */
package com.peltavik.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.GridView;

import com.peltavik.activity.R;
import com.peltavik.adapter.NewFragmentGridViewAdapter;
import com.peltavik.util.UserData;

import java.util.ArrayList;

public class NewsFragmentViewInfo {
	public NewFragmentGridViewAdapter adapter;
	public ArrayList<MenuMap> menuList = new ArrayList<NewsFragmentViewInfo.MenuMap>();
	public GridView gridView;
	/**
	 * Read only during construction; the flags it reports decide which entries exist.
	 */
	private UserData userData = UserData.getInstance();
	
	public NewsFragmentViewInfo(Context mContext)
	{
		// This first entry depends on the user info's OrganizationDynamic text rather than on a
		// boolean flag; a null or empty string drops it.
		if (!TextUtils.isEmpty(userData.getUserInfo().OrganizationDynamic))
		{
			MenuMap menuMap = new MenuMap();
			menuMap.setIconId(R.drawable.park_site);
			menuMap.setId(13);
			menuMap.setMunu("园所动态");
			menuList.add(menuMap);
		}
		if (userData.isReceiveMsg())
		{
			MenuMap menuMap = new MenuMap();
			menuMap.setIconId(R.drawable.news_icon);
			menuMap.setId(0);
			menuMap.setMunu("通知消息");
			menuList.add(menuMap);
		}
			// Added for every user, so together with the entry appended at the end the list always
			// holds at least two entries.
			MenuMap menuMap = new MenuMap();
			menuMap.setIconId(R.drawable.recipe_icon);
			menuMap.setId(1);
			menuMap.setMunu("本周食谱");
			menuList.add(menuMap);
		// Because entries are skipped by flag, an entry's index in menuList shifts between users
		// while its id stays fixed; the attendance log, for example, is always id 2 whatever
		// precedes it.
		if (userData.isAllowLookStudentsAttendance()){
			MenuMap menuMap2 = new MenuMap();
			menuMap2.setIconId(R.drawable.attendance_icon);
			menuMap2.setId(2);
			menuMap2.setMunu("安全日志");
			menuList.add(menuMap2);
		}
		if(userData.isAllowStudentsAttendance()){
			MenuMap menuMap3 = new MenuMap();
			menuMap3.setIconId(R.drawable.retroactive_icon);
			menuMap3.setId(3);
			menuMap3.setMunu("考勤管理");
			menuList.add(menuMap3);
		}
		
		//通知消息
		if(userData.isAllowSendGartenMsg())
		{
			// The garden-wide notice (id 5) is added before the class notice (id 4), so ids do not
			// follow display order.
			MenuMap menuMap5 = new MenuMap();
			menuMap5.setIconId(R.drawable.notification_icon);
			menuMap5.setId(5);
			menuMap5.setMunu("发园内通知");
			menuList.add(menuMap5);
		}
		if(userData.isAllowSendClassMsg())
		{
			MenuMap menuMap4 = new MenuMap();
			menuMap4.setIconId(R.drawable.notification_icon);
			menuMap4.setId(4);
			menuMap4.setMunu("发班级通知");
			menuList.add(menuMap4);
		}
		
		//课程表
		if((userData.isAllowSendClssSchedule() ||
			userData.isAllowSendClassMsg() ||
			userData.isAllowLookStudentsAttendance() ||
			userData.isSchdule()) ||
			userData.isInvestors()
			){
			// Shown when any one of five flags is set; with only isInvestors true, the schedule
			// entry still appears.
			MenuMap menuMap7 = new MenuMap();
			menuMap7.setIconId(R.drawable.class_schedule);
			menuMap7.setId(7);
			menuMap7.setMunu("课程表");
			menuList.add(menuMap7);
		}
		//联系方式（园所通讯录）
		if(userData.isAllowSendClssSchedule() ||
				userData.isAllowSendClassMsg() ||
				userData.isAllowLookStudentsAttendance()  ||
				userData.isContaceBook() ||
				userData.isInvestors()){
		// Same condition as the schedule entry, except that isContaceBook takes the place of
		// isSchdule.
		MenuMap menuMap14 = new MenuMap();
		menuMap14.setIconId(R.drawable.contact_book);
		menuMap14.setId(14);
		menuMap14.setMunu("联系册");
		menuList.add(menuMap14);
		}
		
		//请假
		if(userData.isAllowLookStudentsAttendance()){
			// Leave and payment management below use the same attendance-viewing flag, so all
			// three entries appear or vanish together.
			MenuMap menuMap6 = new MenuMap();
			menuMap6.setIconId(R.drawable.leave_icon);
			menuMap6.setId(6);
			menuMap6.setMunu("请假");
			menuList.add(menuMap6);
		}
		//老师考勤
		if(userData.isShowTeacherAttendance()){
			MenuMap menuMap15 = new MenuMap();
			menuMap15.setIconId(R.drawable.teacher_attendance_icon);
			menuMap15.setId(15);
			menuMap15.setMunu("老师考勤");
			menuList.add(menuMap15);
		}
		//校车
		if(userData.isAllowSchoolBus()){
			MenuMap menuMap13 = new MenuMap();
			menuMap13.setIconId(R.drawable.school_bus_icon);
			menuMap13.setId(8);
			menuMap13.setMunu("校车");
			menuList.add(menuMap13);
		}
		if(userData.isAllowWorkLog()){
			MenuMap menuMap11 = new MenuMap();
			menuMap11.setIconId(R.drawable.work_log_icon);
			menuMap11.setId(10);
			menuMap11.setMunu("工作日志");
			menuList.add(menuMap11);
		}
		//缴费管理
		if(userData.isAllowLookStudentsAttendance()){
		MenuMap menuMap12 = new MenuMap();
		menuMap12.setIconId(R.drawable.tuition_icon);
		menuMap12.setId(9);
		menuMap12.setMunu("缴费管理");
		menuList.add(menuMap12);
		}
		if(userData.isShowStatistics() || userData.isInvestors()){
			MenuMap menuMap13 = new MenuMap();
			menuMap13.setIconId(R.drawable.school_data);
			menuMap13.setId(12);
			menuMap13.setMunu("数据统计");
			menuList.add(menuMap13);
		}
		// Added for every user and always placed last in the list.
		MenuMap menuMap12 = new MenuMap();
		menuMap12.setIconId(R.drawable.look_park_icon);
		menuMap12.setId(11);
		menuMap12.setMunu("看园报名");
		menuList.add(menuMap12);

		// The adapter receives the same list object built above.
		adapter = new NewFragmentGridViewAdapter(mContext, menuList);
	}
	
	/**
	 * A non-static inner class, so each MenuMap is tied to an outer instance; the constructor
	 * creates them through the implicit this.
	 */
	public class MenuMap
	{
		public int id;
		public String menu;
		public int iconId;
		public void setId(int id)
		{
			this.id = id;
		}
		public void setIconId(int id)
		{
			this.iconId = id;
		}
		public void setMunu(String s)
		{
			this.menu = s;
		}
		public int getId()
		{
			return id;
		}
		public int getIconId()
		{
			return iconId;
		}
		public String getMenu()
		{
			return menu;
		}
	}
}
