/*
 * Parses a JSON response with the gson instance inherited from Result into an UpdateInfo whose
 * content holds a head portrait picture and its suffix. parse only widens parseJson's return type
 * to Result. Malformed JSON is printed and rethrown as AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class UpdateInfo extends Result {

	public static class Content {
		private String headportrait_pic;
		private String headportrait_pic_suffix;

		public String getHeadportrait_pic() {
			return headportrait_pic;
		}

		public void setHeadportrait_pic(String headportrait_pic) {
			this.headportrait_pic = headportrait_pic;
		}

		public String getHeadportrait_pic_suffix() {
			return headportrait_pic_suffix;
		}

		public void setHeadportrait_pic_suffix(String headportrait_pic_suffix) {
			this.headportrait_pic_suffix = headportrait_pic_suffix;
		}
	}

	/**
	 * If the JSON has no content key, gson builds the object through the default constructor, so
	 * this empty Content stays in place.
	 */
	private Content content = new Content();

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static Result parse(String res) throws AppException {
		return parseJson(res);
	}

	public static UpdateInfo parseJson(String res) throws AppException {
		// This instance is either replaced by gson's result or dropped by the throw, so it is
		// never what the method returns.
		UpdateInfo bean = new UpdateInfo();
		try {
			bean = gson.fromJson(res, UpdateInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return bean;
	}
}
