/*
 * Turns a JSON reply into an AddRecruit using the shared gson inherited from Result, exposing the
 * content object's recruit_id and share_url. parse only returns the same object typed as Result.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class AddRecruit extends Result {
	/**
	 * Gson builds the object through its no-argument constructor, so this empty Content stays when
	 * the reply has no content key. An explicit JSON null still replaces it with null.
	 */
	private Content content = new Content();

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static AddRecruit parseJson(String json) throws AppException {
		AddRecruit res = new AddRecruit();
		try {
			res = gson.fromJson(json, AddRecruit.class);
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

	public static class Content {
		private String recruit_id;
		private String share_url;
		public String getRecruit_id() {
			return recruit_id;
		}

		public void setRecruit_id(String recruit_id) {
			this.recruit_id = recruit_id;
		}

		public String getShare_url() {
			return share_url;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}

	}
}
