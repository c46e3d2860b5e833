/*
 * Decodes a JSON reply into a MyReceivedResumeFavorList: a total_count String and a content array
 * of MyReceivedResumeFavor entries. Each entry holds ids, name, sex, age, position, salary_desc
 * and add_time. parseJson runs the Gson decode and turns a JsonSyntaxException into
 * AppException.json, and parse returns the same object as a Result. Each entry also holds an
 * isChecked flag that callers change with setChecked.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyReceivedResumeFavorList extends Result {
	private String total_count;
	/**
	 * Gson leaves this null when the content key is absent, so callers must check it before
	 * iterating.
	 */
	private ArrayList<MyReceivedResumeFavor> content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyReceivedResumeFavorList parseJson(String json) throws AppException {
		MyReceivedResumeFavorList res = new MyReceivedResumeFavorList();
		try {
			res = gson.fromJson(json, MyReceivedResumeFavorList.class);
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

	public ArrayList<MyReceivedResumeFavor> getContent() {
		return content;
	}

	public void setContent(ArrayList<MyReceivedResumeFavor> content) {
		this.content = content;
	}

	public static class MyReceivedResumeFavor extends Result {
		private String favor_id;
		private String record_id;
		private String recruit_id;
		private String name;
		private String sex;
		private String age;
		private String position;
		private String salary_desc;
		private String add_time;
		/**
		 * isChecked is false on every decoded entry unless the JSON has an isChecked key;
		 * setChecked changes it only in this object.
		 */
		private boolean isChecked;

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public String getFavor_id() {
			return favor_id;
		}

		public void setFavor_id(String favor_id) {
			this.favor_id = favor_id;
		}

		/**
		 * recruit_id has no setter, so only decoding assigns it.
		 */
		public String getRecruit_id() {
			return recruit_id;
		}

		public String getRecord_id() {
			return record_id;
		}

		public void setRecord_id(String record_id) {
			this.record_id = record_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getSalary_desc() {
			return salary_desc;
		}

		public void setSalary_desc(String salary_desc) {
			this.salary_desc = salary_desc;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}
	}
}
