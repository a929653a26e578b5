/*
 * Builds the home grid's labels directly from NewsFragmentViewInfo, with no sign-in. store writes
 * a user with a role and an organization dynamic address, then replaces the stored permission
 * grants with the given ids, all allowed. grid then reads menuList in order. Resetting before each
 * test keeps one test's user and grants out of the next.
 */
package com.peltavik.fragment;

import com.peltavik.App;
import com.peltavik.lib.db.util.UserCompetenceInfo;
import com.peltavik.lib.db.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Which entries of the home grid a user's role and granted permissions allow. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridRulesTest {

	@Before
	public void clean() {
		App.reset();
	}

	@Test
	public void staffGridGrowsWithGrantedPermissions() {
		store("3", "", new int[0]);
		// Role "3" with no grants and no dynamic address gets five entries.
		assertEquals(Arrays.asList("通知消息", "本周食谱", "老师考勤", "工作日志", "看园报名"), grid());

		store("3", "http://demo.school.example/page/dynamic", new int[] { 7, 12, 14, 34, 35 });
		// A dynamic address plus grants 7, 12, 14, 34 and 35 adds six entries to the same role.
		assertEquals(Arrays.asList("园所动态", "通知消息", "本周食谱", "发园内通知", "课程表", "联系册", "老师考勤", "校车", "工作日志", "数据统计", "看园报名"), grid());
	}

	@Test
	public void parentWithoutChildrenSeesOnlyCommonEntries() {
		store("-1", "", new int[] { 36 });
		// For role "-1", grant 36 alone adds the teacher attendance entry, which is missing
		// without it.
		assertEquals(Arrays.asList("通知消息", "本周食谱", "老师考勤", "看园报名"), grid());
		store("-1", "", new int[0]);
		assertEquals(Arrays.asList("通知消息", "本周食谱", "看园报名"), grid());
	}

	private static void store(String role, String dynamic, int[] granted) {
		UserInfo user = new UserInfo();
		user.UserId = "5";
		user.Role = role;
		user.OrganizationDynamic = dynamic;
		UserInfo.insert(user);
		// Existing grants are deleted first, so a second store call within a test leaves only its
		// own ids.
		UserCompetenceInfo.deleteAll();
		ArrayList<UserCompetenceInfo> grants = new ArrayList<UserCompetenceInfo>();
		for (int id : granted) {
			UserCompetenceInfo grant = new UserCompetenceInfo();
			grant.competenceId = id;
			grant.isAllow = true;
			grants.add(grant);
		}
		UserCompetenceInfo.insert(grants);
	}

	private static List<String> grid() {
		List<String> labels = new ArrayList<String>();
		for (NewsFragmentViewInfo.MenuMap entry : new NewsFragmentViewInfo(RuntimeEnvironment.getApplication()).menuList) {
			labels.add(entry.getMenu());
		}
		return labels;
	}
}
