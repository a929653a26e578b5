/*
 * Builds the data behind a notice-recipient tree. setParentData loads teacher and parent contacts
 * into a flat recipient list, and setParentListData derives one header per distinct class name
 * from that list. setAdapterData then flattens the headers and the members of expanded classes
 * into one list, and setAdapterIsCheckData pushes a class check mark onto its rows and recipients.
 */
package com.peltavik.util;

import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.ContactsTeacherInfo;

import java.util.ArrayList;

public class SetSendGardenNotificationMap {
	/**
	 * 设置班级数据
	 */
	public static void setParentListData(
			ArrayList<SendGardenNoticeInfo> list,
			ArrayList<SendGardenNotificationTreeMap> tlist) {
		// Clearing first replaces earlier headers along with their check and expansion flags;
		// headers keep first-seen order, so the classes A, A, B give headers A then B.
		tlist.clear();
		for (SendGardenNoticeInfo map : list) {
				if (!isHasClass(map, tlist)) {
					SendGardenNotificationTreeMap treeMap = new SendGardenNotificationTreeMap();
					treeMap.setClassName(map.className);
					treeMap.setIsCheck(false);
					treeMap.setIsExpansion(false);
					// 当前首页
					treeMap.setState(1);
					tlist.add(treeMap);
				}
		}
	}
	
	/**
	 * 判断该班级是已经存在
	 */
	private static boolean isHasClass(SendGardenNoticeInfo map,
			ArrayList<SendGardenNotificationTreeMap> tlist) {
		boolean isHas = false;
		for (SendGardenNotificationTreeMap tmap : tlist) {
			if (tmap.getClassName().equals(map.className)) {
				isHas = true;
				return isHas;
			}
		}
		return isHas;
	}
	
	/**
	 * 设置通讯录数据
	 */
	public static void setParentData(
			ArrayList<SendGardenNoticeInfo> classList){
		ArrayList<ContactsTeacherInfo> teacherList = ContactsTeacherInfo.readContent();
		ArrayList<ContactsParentsInfo> ParentslList = ContactsParentsInfo.readContent();
		classList.clear();
		for(ContactsTeacherInfo contactBookInfo : teacherList){
			SendGardenNoticeInfo tmap = new SendGardenNoticeInfo();
			tmap.isCheck = false;
			tmap.userId = contactBookInfo.teacherId;
			tmap.parentsName = "";
			tmap.phoneNum = contactBookInfo.teacherPhone;
			tmap.classId = contactBookInfo.teacherClassId;
			String className = contactBookInfo.teacherClassName;
			tmap.name = contactBookInfo.teacherName;
			// Every teacher gets one fixed group label instead of their own class, so all teachers
			// appear under a single header.
			tmap.className = "园内老师";
			classList.add(tmap);
		}
		for(ContactsParentsInfo contactBookInfo : ParentslList){
			SendGardenNoticeInfo tmap = new SendGardenNoticeInfo();
			tmap.isCheck = false;
			tmap.userId = contactBookInfo.parentsId;
			tmap.parentsName = contactBookInfo.parentsName;
			tmap.phoneNum = contactBookInfo.parentsPhone;
			tmap.classId = contactBookInfo.studentClassId;
			// Parent rows are labeled by child and relation: for example, the student "Amy" with
			// the relation "Mom" gives "Amy(Mom)".
			tmap.name = contactBookInfo.studentName + "("+ contactBookInfo.parentsLinkStudent +")";
			tmap.className = contactBookInfo.studentClassName;
			classList.add(tmap);
		}
	}
	
	/**
	 * 设置老师列表Tree数据
	 */
	public static void setTeacherListData(
			ArrayList<ContactsTeacherInfo> list,
			ArrayList<SendGardenNotificationTeachersTreeMap> tlist) {
		tlist.clear();
		// Unlike setParentListData, this makes one row per teacher with no deduplication and keeps
		// each teacher's own class name.
		for (ContactsTeacherInfo map : list) {
			SendGardenNotificationTeachersTreeMap treeMap = new SendGardenNotificationTeachersTreeMap();
			treeMap.setClassName(map.teacherClassName);
			treeMap.setIsCheck(false);
			treeMap.setIsExpansion(false);
			treeMap.setName(map.teacherName);
			treeMap.setPhoneNum(map.teacherPhone);
			treeMap.setState(1);
			treeMap.setUserId(map.teacherId);
			tlist.add(treeMap);
		}
	}
	
	/**
	 * 设置Tree列表适配器数据
	 */
	public static void setAdapterData(ArrayList<SendGardenNoticeInfo> clist,
			ArrayList<SendGardenNotificationTreeMap> list){
		ArrayList<SendGardenNotificationTreeMap> tlist = new ArrayList<SendGardenNotificationTreeMap>();
		// Existing state-2 rows are dropped and rebuilt, so headers [A expanded, B] with
		// recipients a1 and a2 in A give [A, a1, a2, B] on every call.
		for (SendGardenNotificationTreeMap map : list) {
			if(map.getState() == 1){
				tlist.add(map);
			}
			if (map.getIsExpansion()) {
				for (SendGardenNoticeInfo smap : clist) {
					if (smap.className.equals(map.getClassName())) {
						SendGardenNotificationTreeMap sdmap = new SendGardenNotificationTreeMap();
						sdmap.setClassName(smap.className);
						sdmap.setIsCheck(smap.isCheck);
						sdmap.setName(smap.name);
						sdmap.setPhoneNum(smap.phoneNum);
						sdmap.setState(2);
						tlist.add(sdmap);
					}
				}
			}
		}
		// Refilling in place keeps the caller's own list object rather than handing back a new
		// one.
		list.clear();
		list.addAll(tlist);
	}
	
	/**
	 * 设置Tree列表数据选中数据
	 */
	public static void setAdapterIsCheckData(ArrayList<SendGardenNoticeInfo> clist,
			ArrayList<SendGardenNotificationTreeMap> tlist,
			SendGardenNotificationTreeMap map) {
		// The caller sets isAllCheck on map first; matching by class name reaches the header and
		// its member rows alike.
		for (SendGardenNotificationTreeMap smap : tlist) {
			if (smap.getClassName().equals(map.getClassName())) {
				smap.setIsCheck(map.getIsAllCheck());
			}
		}
		for (SendGardenNoticeInfo pmap : clist) {
			if (pmap.className.equals(map.getClassName()))
				pmap.isCheck = map.getIsAllCheck();
		}
	}
}
