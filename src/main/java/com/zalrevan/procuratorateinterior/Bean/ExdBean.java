/*
 * Holds one message push record with an int id, an article id and a push record id.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class ExdBean {
	
	/**(是，int, 消息推送记录标识)*/
	public int id ;

	/**(文章id)*/
	public String article_id ;
	
	/**(推送记录id)*/
	public String push_records_id ;

	/**
	 * Returns an empty string instead of null, while getPush_records_id passes null through.
	 */
	public String getArticle_id() {
		return (null == article_id ? "" : article_id);
	}
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getPush_records_id() {
		return push_records_id;
	}

	public void setPush_records_id(String push_records_id) {
		this.push_records_id = push_records_id;
	}

	
}
