/*
 * Serializable holder for one push message, with getters and setters for every field. It keeps
 * type, three target ids (activity_id, share_id and news_id), title, content and add_time, all as
 * Strings. Implementing Serializable lets the whole object be written with Java serialization.
 */
package com.fennotec.model;

import java.io.Serializable;

/**
 * A received push message, kept in the local push_list cache and passed as the pushMode extra.
 */
public class PushModel implements Serializable {
	/**
	 * type is a free String; nothing here ties it to which of the id fields is set.
	 */
	private String type;
	private String activity_id;
	private String share_id;
	private String news_id;
	private String title;
	private String content;
	private String add_time;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getShare_id() {
		return share_id;
	}

	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
