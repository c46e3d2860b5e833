/*
 * Parses a reply into a CancelHuoDong, keeping only whatever Result reads plus an empty Content
 * placeholder, since Content declares no fields.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class CancelHuoDong extends Result {
	private Content content = new Content();

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static CancelHuoDong parseJson(String json) throws AppException {
		CancelHuoDong res = new CancelHuoDong();
		try {
			res = gson.fromJson(json, CancelHuoDong.class);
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

	/**
	 * This class has no fields, so Gson skips every key inside the reply's content object.
	 */
	public static class Content {

	}
}
