/*
 * Decodes a JSON list reply into a NewsList: total_count plus a content array whose elements
 * become News objects with news_id, news_pic, title, intro and add_time. parse and parseJson share
 * one Gson decode, and a syntax error is printed and rethrown as AppException.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class NewsList extends Result {
	private String total_count;
	/**
	 * Null when the reply has no content key; an empty JSON array gives an empty list.
	 */
	private ArrayList<News> content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static NewsList parseJson(String json) throws AppException {
		NewsList res = new NewsList();
		try {
			res = gson.fromJson(json, NewsList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public ArrayList<News> getContent() {
		return content;
	}

	public void setContent(ArrayList<News> content) {
		this.content = content;
	}

	/**
	 * News extends Result, so Gson fills any Result fields found in each element as well as the
	 * five declared here.
	 */
	public static class News extends Result {
		private String news_id;
		private String news_pic;
		private String title;
		private String intro;
		private String add_time;

		public String getNews_id() {
			return news_id;
		}

		public void setNews_id(String news_id) {
			this.news_id = news_id;
		}

		public String getNews_pic() {
			return news_pic;
		}

		public void setNews_pic(String news_pic) {
			this.news_pic = news_pic;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}
	}
}
