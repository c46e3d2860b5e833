/*
 * Turns a JSON reply into a MyCompany whose content object carries one company's profile fields.
 * parse and parseJson run the same Gson decode, one typed as Result and the other as MyCompany.
 * Gson fills content and the nested Content from keys named like the fields, and keeps every value
 * as a String. A syntax error in the JSON reaches the caller as an AppException, after its stack
 * trace is printed.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;

public class MyCompany extends Result {
	private Content content;

	/**
	 * Returns the same object as parseJson, typed only as Result, so it fits wherever a
	 * Result-returning parser is expected.
	 */
	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyCompany parseJson(String json) throws AppException {
		// This instance is never returned: a successful decode replaces it and a failed one
		// throws.
		MyCompany res = new MyCompany();
		try {
			res = gson.fromJson(json, MyCompany.class);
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
	 * Holder filled by Gson; numeric values such as person_num, lat and lng arrive as Strings, and
	 * the caller must parse them.
	 */
	public static class Content implements Serializable {
		private String name;
		private String logo;
		private String loc;
		private String tel;
		private String person_num;
		private String scale;
		private String intro;
		private String city_id;
		private String city_name;
		private String area_id;
		private String area_name;
		private String street_id;
		private String street_name;
		/**
		 * lat and lng have getters but no setters, so only decoding JSON assigns them.
		 */
		private String lat;
		private String lng;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getLoc() {
			return loc;
		}

		public void setLoc(String loc) {
			this.loc = loc;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getPerson_num() {
			return person_num;
		}

		public void setPerson_num(String person_num) {
			this.person_num = person_num;
		}

		public String getScale() {
			return scale;
		}

		public void setScale(String scale) {
			this.scale = scale;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getCity_id() {
			return city_id;
		}

		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}

		public String getCity_name() {
			return city_name;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public String getArea_id() {
			return area_id;
		}

		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}

		public String getArea_name() {
			return area_name;
		}

		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		public String getStreet_id() {
			return street_id;
		}

		public void setStreet_id(String street_id) {
			this.street_id = street_id;
		}

		public String getStreet_name() {
			return street_name;
		}

		public void setStreet_name(String street_name) {
			this.street_name = street_name;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}
	}
}
