/*
 * Parses a page of saved resume entries: parseJson passes the text to Result.gson, which fills
 * total_count, the content list of MyResumeFavor rows and the inherited ret and error_code by
 * exact field names. A JSON syntax error is printed and rethrown as AppException.json(e); null or
 * empty input makes Gson, and so parseJson, return null.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

/**
 * 我的简历收藏列表主体
 *
 */
public class MyResumeFavorList extends Result {

	/**
	 * Stored as text, so 25 in the JSON reads back as "25"; a missing key gives null.
	 */
	private String total_count;
	private ArrayList<MyResumeFavor> content;

	/**
	 * Matches the Result.parse signature, while parseJson gives the concrete type.
	 */
	public static Result parse(String str) throws AppException {
		return parseJson(str);
	}

	public static MyResumeFavorList parseJson(String str) throws AppException {
		MyResumeFavorList info = new MyResumeFavorList();
		try {
			info = Result.gson.fromJson(str, MyResumeFavorList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return info;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public ArrayList<MyResumeFavor> getContent() {
		return content;
	}

	public void setContent(ArrayList<MyResumeFavor> content) {
		this.content = content;
	}

	/**
	 * Static so Gson can create each row alone; as a Result each row also holds ret and
	 * error_code, which keep their empty-string defaults when the element lacks them.
	 */
	public static class MyResumeFavor extends Result {

		/**
		 * Every value but isChecked is a String, so numeric JSON such as an age of 30 arrives as
		 * "30" and must be parsed before any arithmetic.
		 */
		private String age;
		private String area_name;
		private String favor_id;
		private String sex;
		private String name;
		private String recruit_id;
		private String num;
		private String position;
		private String add_time;
		/**
		 * Plain local flag: Gson fills it only from an isChecked key, else it starts false for
		 * each parsed row.
		 */
		private boolean isChecked;
		private String record_id;
		private String salary_desc;
		private String working_years;

		public String getRecord_id() {
			return record_id;
		}

		public void setRecord_id(String record_id) {
			this.record_id = record_id;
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

		public String getRecruit_id() {
			return recruit_id;
		}

		public void setRecruit_id(String recruit_id) {
			this.recruit_id = recruit_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getArea_name() {
			return area_name;
		}

		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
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

		public String getWorking_years() {
			return working_years;
		}

		public void setWorking_years(String working_years) {
			this.working_years = working_years;
		}

		public boolean isChecked() {
			return isChecked;
		}

	}

}
