/*
 * Central table of string constants: a few complete web addresses, many relative endpoint paths,
 * on-device storage folders and plain display labels. Every member is public static final, so each
 * value is fixed once the class is initialized. The storage folders are computed from external
 * storage at that moment. Nothing here performs a request; callers read the fields directly and
 * combine them as needed.
 */
package com.peltavik.util;

import android.os.Environment;

import java.io.File;

public class Constants {

	// 正式
	public static final String IMAGE_URL = "http://pt.kidschool.example";
	/**
	 * Evaluated once during class initialization, so later changes to external storage are not
	 * reflected. The result has no trailing separator, for example storage-root/npkj.
	 */
	public static final String PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "npkj";
	/**
	 * Ends with a separator, unlike PATH, so a file name can be concatenated directly: VOICE_PATH
	 * + name gives PATH/voice/name.
	 */
	public static final String VOICE_PATH = PATH + File.separator + "voice"
			+ File.separator;
	public static final String VIDEO_PATH = PATH + File.separator + "video"
			+ File.separator;
	/**
	 * Same shape as VOICE_PATH and VIDEO_PATH. The folder name is the only difference, and a
	 * trailing separator is included.
	 */
	public static final String IMAGE_PATH = PATH + File.separator + "image"
			+ File.separator;
	 public static final String IMAGE_BIG_PATH = PATH + File.separator +"imageBig"  + File.separator;
	/**
	 * Unlike the later paths, this and the constants down to UP_DATE_USER_PASS_WORD include scheme
	 * and host, so each is a complete address on its own.
	 */
	public static final String LOGIN_URL = "http://api.kidschool.example/Api/User/Login";// 登录地址
	// 七牛token
	public static final String QiniuToken = "http://api.kidschool.example/api/User/QiniuToken";
	public static final String EXCEPTION_URL = "http://api.kidschool.example/Api/user/AddException";// 异常上传
	public static final String FLASH_VIDEO = "http://api.kidschool.example/Api/user/FlashVideo";// 闪屏视频
	public static final String FLASH_SOUND = "http://api.kidschool.example/Api/user/FlashVoice";// 闪屏音频
	public static final String SEND_PHONE_CODE = "http://api.kidschool.example/api/user/SendPhoneCode";// 发送验证码
	public static final String GET_ENCOURAGE_MENT = "http://api.kidschool.example/api/user/Encouragement";// 励志短语
																								// 获取

	public static final String UP_DATE_USER_PASSWORD = "http://api.kidschool.example/api/user/UpDateUserPassWord";
	/**
	 * Its name differs from UP_DATE_USER_PASSWORD only by one extra underscore, yet it holds a
	 * different route, so choose between them by the path and not the name.
	 */
	public static final String UP_DATE_USER_PASS_WORD = "http://api.kidschool.example/api/user/BackUserPassWord";

	/**
	 * From here on, route values are paths beginning with a slash and holding no host. A base
	 * address has to be prepended before a request can be made with them.
	 */
	public static final String GET_USER_BASIC = "/api/User/UserBasic"; // 获取登录用户身份
	public static final String ADD_LOAD_IMG_WORK_BYTE = "/api/Home/UpLoadWorkLogByte"; // 工作日志图片加载
	public static final String ATTENDANCE_INFO_TWO = "/api/Parent/AttendanceTwo"; // 幼儿园易签到接口签到
	/**
	 * The identifier and the path share the spelling Hisotory. Changing the string changes which
	 * route is requested, while renaming the identifier does not.
	 */
	public static final String ATTENDANCE_HISOTORY = "/api/Parent/AttendanceHisotory"; // 老师签到历史记录
	public static final String SyllabusSample = "/api/user/SyllabusSample"; // 语音信息验证
	public static final String WeeK_RECIPE = "/api/User/WeekRecipe"; // 获取本周菜谱（家长使用）
	public static final String SaveWeekRecipe = "/api/User/SaveWeekRecipe"; // 保存本周菜谱
	public static final String GET_SCHOOL_BUS_LOCATION = "/api/Teacher/SchoolBusGetAddress"; // 获取校车位置
	public static final String COMMIT_SCHOOL_BUS_LOCATION = "/api/Teacher/SaveSchoolBusAddress"; // 提交校车位置信息
	/**
	 * Uses an /Api/ prefix with a capital A, unlike most neighbours. The casing of path segments
	 * varies across this class and each value is kept verbatim.
	 */
	public static final String SaveWeekRecipeImage = "/Api/User/SaveWeekRecipeImage"; // 保存食谱图片
	public static final String SEND_NOTIFICATION_RY = "/Api/User/SendNotice"; // 发送通知
	public static final String ElectronicAlbumList = "/api/User/ElectronicAlbumList"; // 电子相册列表
	public static final String ElectronicAlbumCreate = "/api/User/ElectronicAlbumCreate"; // 创建电子相册
	public static final String ElectronicAlbumSave = "/api/User/ElectronicAlbumSave"; // 保存电子相册图片
	public static final String ElectronicAlbumUpdate = "/api/User/ElectronicAlbumUpdate"; // 修改电子相册

	public static final String UpdateElectronicAlbumStudentBirthday = "/api/user/UpdateElectronicAlbumStudentBirthday"; // 后台调用增加电子相册

	public static final String SyllabusbyId = "/api/Teacher/SyllabusbyId";// 根据课程表id，获取老师自己加入的备忘录事件
	public static final String SET_USER_POWER = "/api/Teacher/SetUserPower"; // 设置管理人员权限
	public static final String USER_POWER_LIST = "/api/Teacher/UserPowerList";// 管理人员权限列表
	public static final String SubmitSyllabus = "/api/Teacher/SubmitSyllabus";// 提交课程表信息
	public static final String SyllabusHistory = "/api/Teacher/SyllabusHistory";// 课程表历史记录
	public static final String ACTIVE_USER_COUNT = "/api/User/ActiveUserCount";//获取用户是否点过点赞执行任务
	public static final String CLASS_ATTEND_INFO = "/api/Teacher/ClassAttendinfo"; // 根据班级获取考勤记录信息
	/**
	 * Shares its descriptive comment with CLASS_ATTEND_INFO but holds a separate route ending in
	 * New.
	 */
	public static final String CLASS_ATTEND_INFO_NEW = "/api/Teacher/ClassAttendinfoNew"; // 根据班级获取考勤记录信息
	public static final String ConactbookSimple = "/api/User/ConactbookSimple"; // 获取班级联系册
	/**
	 * Differs from ConactbookSimple by one letter, Sample versus Simple, and is a distinct route.
	 * Their comments separate a class-wide book from a single one.
	 */
	public static final String ConactbookSample = "/api/User/ConactbookSample"; // 获取联系册

	// 远程考勤
	public static final String TeacherAttendanceInfo = "/api/teacher/TeacherAttendanceInfo";// 根据班级获取考勤记录信息
	/**
	 * Carries the same descriptive comment as CLASS_ATTEND_INFO, but its path names today's
	 * attendance for students, so pick a constant by its path.
	 */
	public static final String StudentTodayAttendant = "/api/teacher/StudentTodayAttendant";// 根据班级获取考勤记录信息

	public static final String ClassAttendanceInfoThree = "/api/Teacher/ClassAttendanceInfoThree";// 班级考勤
	public static final String SchoolStudentSftj = "/api/Teacher/SchoolStudentSftj";// 幼儿在园数量统计
	public static final String SchoolClassSftj = "/api/Teacher/SchoolClassSftj";// 根据班级查询幼儿在园数量统计
	public static final String SchoolUserAttendList = "/api/Teacher/SchoolUserAttendList";// 批量签到接口
	public static final String OrganizationWringList = "/api/Teacher/OrganizationWringList";// 当月所有班级迟到早退次数
	public static final String ClassWringList = "/api/Teacher/ClassWringList";// 当月某个班级迟到早退次数
	public static final String StudentCostWingList = "/api/Teacher/StudentCostWingList";// 查询学生的迟到早退
	public static final String UP_LOAD_AUDIO = "/api/home/UpLoadAudio";
	public static final String UP_LOAD_VIDEO = "/api/home/UpLoadVideo";
	public static final String UP_LOAD_USER_HEADER_BYTE = "/api/User/UserHeaderByte"; // 用户头像保存
	/**
	 * The ByteTwo suffix makes this route, and the audio one after it, distinct from UP_LOAD_AUDIO
	 * and UP_LOAD_VIDEO above. Each constant names its own endpoint.
	 */
	public static final String UP_LOAD_VIDEO_BYTE = "/api/home/UpLoadVideoByteTwo"; // 视频保存
	public static final String UP_LOAD_AUDIO_BYTE = "/api/home/UpLoadAudioByteTwo"; // 音频保存
	public static final String UP_LOAD_IMG = "/api/home/UpLoadImg";
	public static final String ADD_LOAD_IMG_FILE_BYTE = "/api/Home/UpLoadImgFileByteNew"; // 图片保存
	public static final String GLANCE = "/api/User/Glance"; // 判断应消息，上传病句
	public static final String GLanceListResponse = "/api/User/GLanceListResponse";// 病句
	public static final String GLanceSetResponse = "/api/User/GLanceSetResponse ";// 病句
	public static final String REQUEST_NOTICE = "/api/User/NoReadMessage"; // 请求提醒的消息数量
	/**
	 * Not a path. SAVE_NOTICE, SAVE_NOTICE2 and the similar constants below, such as
	 * GRADEN_NOTICE, HOME_CRICLE, NOTICE and GROUP_NOTICE, hold Chinese display text rather than a
	 * route.
	 */
	public static final String SAVE_NOTICE = "考勤记录";
	public static final String SAVE_NOTICE2 = "安全日志"; // 推送消息
	public static final String STUDENT_PROFILE = "/api/User/StudentinfoGet";
	public static final String UP_DATE_STUDENT_PROFILE = "/api/User/UpdateStudentinfoUpdate";
	public static final String QUERY_USER_NOTICE = "/api/User/QueryUserNotice"; // 获取用户通知消息
	public static final String QUERY_USER_NOTICE_DETAIL = "/api/User/QueryUserNoticeRead"; // 通知详细内容
	public static final String SET_USER_NOTICE = "/api/User/UserNotice"; // 修改通知未读为已读
	public static final String HomeCircleIsTop = "/api/User/HomeCircleIsTop";
	public static final String GrowingAlbumList = "/api/parent/GrowingAlbumList";// 成长相册记录
	public static final String GrowingAlbumEdit = "/api/Parent/GrowingAlbumEdit"; // 编辑相册
	public static final String ChangeHomeCircleBackgroundImage = "/api/Parent/ChangeHomeCircleBackgroundImage";// 个人家园圈修改背景
	public static final String HOME_CRICLE_SJ_DETAIL = "/api/User/HomeCircleSj";// 获取个人的家园圈，不同的用户也适用
	public static final String GRADEN_NOTICE = "园内通知";
	public static final String GrowingAlbumDelete = "/api/Parent/GrowingAlbumDelete";// 删除成长相册
	public static final String AddGrowingAlbum = "/api/Parent/AddGrowingAlbum"; // 添加成长相册视频、文字
	public static final String MoveGrowingAlbum = "/api/Parent/MoveGrowingAlbum";// /删除成长相册视频、文字
	public static final String HOME_CRICLE_COMMENT_LIST = "/api/User/HomeCircleCommentList";// 家园圈评论列表
	public static final String GET_CLASS_ALBUM_IMG_LIST = "/api/User/ClassAlbumImgListTwo";// 获取班级相册图片列表
	public static final String SchoolStudentAttendanceList = "/api/Teacher/SchoolStudentAttendanceList";// 家园考勤周统计
	public static final String DEL_HOME_CRICLE_COMMENT = "/api/User/DelHomeCircleComment"; // 删除家园圈评论
	public static final String ADD_HOME_CRICLE_COMMENT = "/api/User/AddHomeCircleComment"; // 添加家园圈评论
	public static final String HOME_CRICLE_ALL_LIST = "/api/User/UserAllListHomeCircle"; // 所有家园圈通知
																							// 等列表
	public static final String ADD_ALBUM_IMG = "/api/User/AddAlbumImgByte";
	/**
	 * Removal counterpart of ADD_ALBUM_IMG above. The route itself is the generic DelImage, not an
	 * album-specific name.
	 */
	public static final String DEL_ALBUM_IMG = "/api/User/DelImage";
	public static final String GET_USER_LIST_HOME_CIRCLE = "/api/User/UserListHomeCircle"; // 获取家园圈列表（最新的几条）
	/**
	 * Like GET_CLASS_ALBUM_IMG_LIST, this points at a route whose name ends in Two, so the
	 * identifier and the route name differ in their suffix.
	 */
	public static final String GET_CLASSALBUM_LIST_TWO = "/api/User/ClassAlbumListTwo";// 获取班级相册列表总数
	public static final String MARK_LOGBOOK = "/api/User/MarkWorklog"; // 老师工作日志批阅
	public static final String OFFICE_ACCOUNT_MENU = "/api/User/OfficeAccountMenu"; // 获取公共号菜单
	public static final String OFFICE_ACCOUNT = "/api/User/OfficeAccountList"; // 公共号
	public static final String HOME_CRICLE = "家园圈"; // 家园圈

	public static final String NOTICE = "通知"; // 通知
	public static final String CONTACT_BOOK = "联系册";
	public static final String CLASS_SCHEDULE = "课程表"; // 课程表
	public static final String GET_CLASS_LIST = "/api/User/ClassList";// 获取班级列表
	public static final String PUBLIC_ACCOUNT = "幼儿园官方账号";
	/**
	 * A second, separate account label next to PUBLIC_ACCOUNT. Both are display text, not routes.
	 */
	public static final String NP_PUBLIC_ACCOUNT = "幼信官方账号";
	public static final String DEL_HOME_CRICLE = "/api/User/DelHomeCircle"; // 删除家园圈
	/**
	 * The identifier ends in FIVE, but the value is the plain AddHomeCircle route. The suffix
	 * belongs only to the Java name.
	 */
	public static final String ADD_HOME_CIRCLE_FIVE = "/api/User/AddHomeCircle";
	public static final String GET_SEMESTER_MONTH = "/api/User/SemesterMonth";// 考勤，固定写法
	public static final String DAY_ATTENTANCE_STUDENT = "/api/Teacher/DayAttentenceStudent";// 当天考勤接口
	public static final String CLASS_ATTEND_TABLE = "/api/Teacher/ClassAttendanceTable";// 班级考勤人数统计表
	public static final String CLASS_ATTEND_CLASS_TABLE = "/api/Teacher/StudentAttendTable";// 班级学生上课考勤人数统计表

	/**
	 * A label, unrelated to the WeeK_RECIPE path constant above despite the near-identical name.
	 * The two are different fields because Java identifiers are case-sensitive.
	 */
	public static final String WEEK_RECIPE = "今日食谱";
	public static final String TUITION_MANAGEMENT = "学费管理";
	public static final String TIME_PHOTO = "时光流影";

	public static final String TeacherAttendanceTime = "/api/teacher/TeacherAttendanceTime";// 教师考勤显示时间
	/**
	 * Differs from TeacherAttendanceTime only by a trailing s, yet it names a separate route, a
	 * statistics one per its comment.
	 */
	public static final String TeacherAttendanceTimes = "/api/teacher/TeacherAttendanceTimes";// 教师考勤统计
	public static final String SetTeacherAttendanceTime = "/api/teacher/SetTeacherAttendanceTime";// 员工设置考勤时间
	public static final String TeacherAttendanceMonthInfo = "/api/teacher/TeacherAttendanceMonthInfo";// 教师考勤查询记录
	public static final String TeacherAttendanceLog = "/api/teacher/TeacherAttendanceLog";// 发送考勤验证码
	public static final String SchoolTeacherAttendanceTimes = "/api/teacher/SchoolTeacherAttendanceTimes";// 老师考勤记录
	// 请假
	public static final String StudentAskForLeaveList = "/api/teacher/StudentAskForLeaveList";// 教师端获取幼儿请假列表
	public static final String StudentAskForLeaveInfo = "/api/teacher/StudentAskForLeaveInfo ";// 查看幼儿请假详情
	/**
	 * In this leave group, this constant and StudentAskForLeaveHistory sit under /api/Parent. The
	 * others sit under the teacher segment, written in two different casings.
	 */
	public static final String AuditStudentAskForLeave = "/api/Parent/AuditStudentAskForLeave";// 审核请假信息
	public static final String SaveStudentAskForLeave = "/api/Teacher/SaveStudentAskForLeave";// 保存请假信息
	public static final String StudentAskForLeaveHistory = "/api/Parent/StudentAskForLeaveHistory";// 获取请假记录
	// 工作日志
	public static final String QUERY_LOGBOOK = "/api/User/QueryWorklog"; // 查询工作日志
	public static final String SUBMIT_LOGBOOK = "/api/User/SubmitWorkLog"; // 提交工作日志
	public static final String LOGBOOK_NOTICE = "工作日志";

	public static final String AlbumImageByUserId = "/api/Teacher/AlbumImageByUserId";// 根据用户ID获取电子相册图片
	public static final String BUS_STUDENTS = "/api/Teacher/TrainTheStudentData";// 列出指定校车的幼儿

	public static final String SubmitConactBook = "/api/Teacher/SubmitConactBook"; // 添加联系册记录

	public static final String UpdateConactBook = "/api/Teacher/UpdateConactBook"; // 修改联系册记录
	public static final String ConactbookHistory = "/api/User/ConactbookHistory";// 联系册历史记录
	public static final String ClassStudnetContactBook = "/api/Teacher/ClassStudnetContactBook"; // 根据班级得到当天学生的联系册信息，无数据的也要返回
	public static final String SubmitAdvertisment = "/api/Teacher/SubmitAdvertisment";// 发布通知

	public static final String ListOrganization = "/api/User/ListOrganization";// 根据机构id得到下一级机构列表
	public static final String SingleOrganizationAttendance = "/api/Teacher/SingleOrganizationAttendance"; // 根据机构id和起始时间返回其下的老师和班级出勤
	public static final String SchoolUserAttendanceList = "/api/Teacher/SchoolUserAttendanceList";// 获取秘钥报表

	// 请假提醒
	public static final String PaymentOrderList = "/api/teacher/PaymentOrderList";// 缴费通知
	public static final String ClassLeaveList = "/api/teacher/ClassLeaveList";// 请假
	public static final String SchoolZhiChu = "/api/Teacher/SchoolZhiChu";// 机构收入
	/**
	 * SchoolZhiChu and SchoolZhiChus differ only by the trailing s. Their comments tie the first
	 * to the organization and this one to a class.
	 */
	public static final String SchoolZhiChus = "/api/Teacher/SchoolZhiChus";// 班级收入
	// 园所
	public static final String GetAppMainMessage = "/api/other/GetAppMainMessage";
	//IM
	public static final String CREATE_GROUP = "/api/User/CreateGroup";// 创建群
	public static final String GET_GROUP_MEMBER = "/api/User/GetGroupMember";/// 获取用户所属群id
	/**
	 * The identifier ends in THREE while the route is MailListTwo, so the numbering in the name
	 * does not match the value.
	 */
	public static final String GET_GARDEN_DATA_THREE = "/api/Other/MailListTwo"; // 获取好友列表
	public static final String JOIN_GROUP = "/api/User/JoinGroup"; // 加入群组
	public static final String DEL_GROUP = "/api/User/DismissGroup"; // 解散群
	public static final String QUITG_ROUP = "/api/User/QuitGroup"; // 退群
	public static final String GROUP_NOTICE = "群提醒";
	//新增园所
	public static final String SchoolCwbb="/api/Teacher/SchoolCwbb";//财务标签查询
	public static final String SchoolSftjb="/api/Teacher/SchoolSftjb";//班级收支
	/**
	 * SchoolCwbb and SchoolCwbbs differ only by a trailing s and hold separate routes, an
	 * organization-level and a class-level query per their comments.
	 */
	public static final String SchoolCwbbs="/api/Teacher/SchoolCwbbs";//班级标签查询
}
