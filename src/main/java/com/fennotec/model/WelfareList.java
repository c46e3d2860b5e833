/*
 * Parses a JSON response with the inherited gson instance into a WelfareList whose content is a
 * list of Welfare entries. Each entry carries id, recommend, name and is_def as strings. Syntax
 * errors are printed and rethrown as AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class WelfareList extends Result {

	public static class Welfare {
		private String welfare_id;
		private String recommend;
		private String welfare_name;
		private String is_def;

		public String getWelfare_id() {
			return welfare_id;
		}

		public void setWelfare_id(String welfare_id) {
			this.welfare_id = welfare_id;
		}

		public String getRecommend() {
			return recommend;
		}

		public void setRecommend(String recommend) {
			this.recommend = recommend;
		}

		public String getWelfare_name() {
			return welfare_name;
		}

		public void setWelfare_name(String welfare_name) {
			this.welfare_name = welfare_name;
		}

		public String getIs_def() {
			return is_def;
		}

		public void setIs_def(String is_def) {
			this.is_def = is_def;
		}
	}

	/**
	 * Unlike the other models, this has no initial value. It stays null when the JSON lacks a
	 * content key, so callers must check it before iterating.
	 */
	private ArrayList<Welfare> content;

	public ArrayList<Welfare> getContent() {
		return content;
	}

	public void setContent(ArrayList<Welfare> content) {
		this.content = content;
	}

	/**
	 * Adapts parseJson to the Result-returning signature.
	 */
	public static Result parse(String res) throws AppException {
		return parseJson(res);
	}

	public static WelfareList parseJson(String res) throws AppException {
		WelfareList bean = new WelfareList();
		try {
			// gson's result replaces the fresh instance created above.
			bean = gson.fromJson(res, WelfareList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return bean;
	}
}
