/*
 * Describes one notice in the system message list: the push record id, title, creation time and
 * the id of the article it points to. create_time is in seconds, so it must be multiplied by 1000
 * before use with millisecond APIs such as java.util.Date; for example, 1500000000 becomes
 * 1500000000000.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 通知公告列表项（sysMessList）
 */
public class MessBean {

	/** (long, 推送记录id)*/
	public long id;

	/** (String, 标题)*/
	public String title;

	/** (long, 创建时间，秒)*/
	public long create_time;

	/** (long, 文章id)*/
	public long object_id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getObject_id() {
		return object_id;
	}

	public void setObject_id(long object_id) {
		this.object_id = object_id;
	}
}
