/*
 * Parses a reply into an AddResume whose content object carries a resume_id; parse returns the
 * same object typed as Result.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class AddResume extends Result {
	/**
	 * This field has no initializer, so getContent returns null when the reply lacks a content
	 * key.
	 */
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static AddResume parseJson(String json) throws AppException {
		AddResume res = new AddResume();
		try {
			res = gson.fromJson(json, AddResume.class);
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
	 * Extends Result, so any fields Result declares are also read from the nested content object.
	 */
	public static class Content extends Result {
		private String resume_id;

		public void setResume_id(String resume_id) {
			this.resume_id = resume_id;
		}

		public String getResume_id() {
			return resume_id;
		}

	}
}
