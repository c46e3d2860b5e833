/*
 * Maps a list reply into a MyFavorList: one MyFavor per element of the JSON content array, plus a
 * top-level total_count string. Each MyFavor is read by field name from one array element. Besides
 * the string fields, each entry carries a boolean isChecked that callers can set after parsing.
 * parse returns the same object typed as Result. Syntax errors are printed and rethrown as
 * AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyFavorList extends Result {
	/**
	 * This field has no initializer, so it is null when the reply has no content key; an empty
	 * JSON array gives an empty list.
	 */
	private ArrayList<MyFavor> content;
	private String total_count;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyFavorList parseJson(String json) throws AppException {
		MyFavorList res = new MyFavorList();
		try {
			res = gson.fromJson(json, MyFavorList.class);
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

	public ArrayList<MyFavor> getContent() {
		return content;
	}

	public void setContent(ArrayList<MyFavor> content) {
		this.content = content;
	}

	public static class MyFavor extends Result {
		private String favor_id;
		private String name;
		private String record_id;
		/**
		 * A String like the other data fields; a numeric JSON token such as 3 is stored as "3".
		 */
		private String num;
		private String position;
		private String area_name;
		private String salary_desc;
		private String add_time;
		private String working_years;
		/**
		 * The only non-String field. It starts false and changes only if the reply has a key named
		 * isChecked or a caller uses setChecked.
		 */
		private boolean isChecked;

		/**
		 * Gson writes fields directly and never calls setters, so logic added to any setter here
		 * would not run during parsing.
		 */
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setWorking_years(String working_years) {
			this.working_years = working_years;
		}

		public String getWorking_years() {
			return working_years;
		}

		public String getFavor_id() {
			return favor_id;
		}

		public void setFavor_id(String favor_id) {
			this.favor_id = favor_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getRecord_id() {
			return record_id;
		}

		public void setRecord_id(String record_id) {
			this.record_id = record_id;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getArea_name() {
			return area_name;
		}

		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		public void setSalary_desc(String salary_desc) {
			this.salary_desc = salary_desc;
		}

		public String getSalary_desc() {
			return salary_desc;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

	}
}
