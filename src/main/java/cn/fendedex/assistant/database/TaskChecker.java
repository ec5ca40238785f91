/*
 * Static helpers over LitePal's DownLoadBean table: lookup by title, save, delete by id and load
 * all rows.
 */
package cn.fendedex.assistant.database;

import cn.fendedex.assistant.entity.download.DownLoadBean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 下载任务的存储（LitePal 的 DownLoadBean 表）
 */
public class TaskChecker {

	/** 同名（即同一文件名）的任务是否已存在 */
	public static boolean isTaskExists(String title) {
		// Loads every matching row just to test whether the count is above zero.
		return DataSupport.where("title = ?", title).find(DownLoadBean.class).size() > 0;
	}

	/** 保存任务的当前状态 */
	public static void update(DownLoadBean bean) {
		bean.save();
	}

	public static void delete(int id) {
		DataSupport.delete(DownLoadBean.class, id);
	}

	public static List<DownLoadBean> loadAll() {
		return DataSupport.findAll(DownLoadBean.class);
	}
}
