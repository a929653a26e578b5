/*
 * Keeps known chat groups in group_data together with their creator. insert skips a groupId that
 * is already stored, read(groupId) returns that group's createUserid, and delete(groupId) removes
 * rows by group rather than by local key. Every lookup loads the whole table and scans it.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 群组信息
 */
@Table("group_data")
public class GroupInfo {
    /** 主键 */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    @Column("_id")
    public long _id = 0;
    @Column("groupId")
    public String groupId = "";

    @Column("groupName")
    public String groupName = "";

    @Column("createUserid")
    public String createUserid = "";

    /** 同一 groupId 已存在时不再插入 */
    public static void insert(GroupInfo map) {
        ArrayList<GroupInfo> existing = NPOrmDBHelper.dataBase().query(GroupInfo.class);
        // Both branches end in the same insert; the loop only decides whether to skip. With groups
        // a and b stored, inserting b again returns early, while c is added.
        if (existing.isEmpty()) {
            NPOrmDBHelper.dataBase().insert(map);
        } else {
            for (GroupInfo groupInfo : existing) {
                if (groupInfo.groupId.equals(map.groupId)) {
                    return;
                }
            }
            NPOrmDBHelper.dataBase().insert(map);
        }
    }

    public static ArrayList<GroupInfo> read() {
        ArrayList<GroupInfo> contactTabsInfo = NPOrmDBHelper.dataBase().query(GroupInfo.class);
        if (contactTabsInfo.isEmpty()) {
            return new ArrayList<GroupInfo>();
        } else {
            return contactTabsInfo;
        }
    }

    public static void delete(GroupInfo map) {
        NPOrmDBHelper.dataBase().delete(map);
    }

    public static void deleteAll() {
        NPOrmDBHelper.dataBase().deleteAll(GroupInfo.class);
    }

    /**
     * Returns null both when the table is empty and when no group matches.
     */
    public static String read(String groupId) {
        String userid = null;
        ArrayList<GroupInfo> infos = NPOrmDBHelper.dataBase().query(GroupInfo.class);
        if (!infos.isEmpty()) {
            for (GroupInfo groupInfo : infos) {
                if (groupInfo.groupId.equals(groupId)) {
                    return groupInfo.createUserid;
                }
            }

        }
        return userid;
    }

    public static void delete(String groupId) {
        ArrayList<GroupInfo> infos = NPOrmDBHelper.dataBase().query(GroupInfo.class);
        if (!infos.isEmpty()) {
            for (GroupInfo groupInfo : infos) {
                // Every row with the matching groupId is removed, not only the first, so any
                // duplicates are cleared too.
                if (groupInfo.groupId.equals(groupId)) {

                    delete(groupInfo);
                }
            }
        }
    }
}
