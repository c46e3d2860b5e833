package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class AddFavor extends Result {
	/**
	 * Only a new AddFavor starts with this empty Content; parseJson replaces the whole object, so a
	 * reply without a content key leaves this null after Gson parsing.
	 */
	private Content content = new Content();

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static AddFavor parseJson(String json) throws AppException {
		AddFavor res = new AddFavor();
		try {
			// The instance built above is discarded here; Gson returns null for empty input, and
			// only a JsonSyntaxException is turned into an AppException.
			res = gson.fromJson(json, AddFavor.class);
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
		private String favor_id;

		public void setFavor_id(String favor_id) {
			this.favor_id = favor_id;
		}

		public String getFavor_id() {
			return favor_id;
		}

	}
}
