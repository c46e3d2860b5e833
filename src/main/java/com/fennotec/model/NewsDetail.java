/*
 * Decodes a JSON reply into a NewsDetail whose Content holds one item's title, author, add_time
 * and url. parseJson does the Gson decode and converts a JsonSyntaxException into AppException,
 * and parse returns the same object typed as Result.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;

public class NewsDetail extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static NewsDetail parseJson(String json) throws AppException {
		NewsDetail res = new NewsDetail();
		try {
			res = gson.fromJson(json, NewsDetail.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static class Content implements Serializable {
		private String title;
		private String author;
		private String add_time;
		/**
		 * url is kept as the raw String from the reply; nothing here checks or resolves it.
		 */
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
