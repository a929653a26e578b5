/*
 * Stores the user's permission entries, each an id, a name and an allowed flag, in
 * user_competence_data, with static helpers that call NPOrmDBHelper.dataBase().
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 用户权限数据信息类
 *
 */
@Table("user_competence_data")
public class UserCompetenceInfo {

	@Column("id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long id = 0;
	@Column("competenceId")
	public int competenceId = -1;
	@Column("competenceName")
	public String competenceName = "";
	@Column("IsAllow")
	public boolean isAllow = false;

	//先清空再插入
	public static void insert(ArrayList<UserCompetenceInfo> userCompetenceInfo) {
		// Clearing first means that after insert the table holds only the given list, with no
		// permissions left over from an earlier write.
		deleteAll();
		NPOrmDBHelper.dataBase().insert(userCompetenceInfo);
	}

	/*
	 *  描述:获取用户权限
	 *
	 *  @return
	 */
	public static ArrayList<UserCompetenceInfo> read() {
		ArrayList<UserCompetenceInfo> usersCompetence = NPOrmDBHelper.dataBase().query(UserCompetenceInfo.class);
		if (usersCompetence.isEmpty()) {
			usersCompetence = new ArrayList<UserCompetenceInfo>();
		}
		return usersCompetence;
	}

	public static void delete(UserCompetenceInfo map) {
		NPOrmDBHelper.dataBase().delete(map);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(UserCompetenceInfo.class);
	}
}
