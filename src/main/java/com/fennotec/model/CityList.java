/*
 * Gson model for a city-list response, parsed the same way as CityAreaList: parse delegates to
 * parseJson, which turns JsonSyntaxException into AppException.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;
import java.util.ArrayList;

public class CityList extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static CityList parseJson(String json) throws AppException {
		CityList res = new CityList();
		try {
			// Gson maps JSON keys onto these field names; a missing key leaves its field null.
			res = gson.fromJson(json, CityList.class);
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

	public static class Content implements Serializable {
		private ArrayList<City> cities;

		public ArrayList<City> getCities() {
			return cities;
		}

		public void setCities(ArrayList<City> cities) {
			this.cities = cities;
		}
	}

	/**
	 * Extends Base rather than only Serializable, so each city also carries an itemViewType that
	 * can be set per entry.
	 */
	public static class City extends Base {
		private String city_id;
		private String city_name;
		private String first_letter;
		/**
		 * A City can hold further City objects, so Gson builds this list recursively from nested
		 * JSON.
		 */
		private ArrayList<City> hotCitys;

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

		public String getFirst_letter() {
			return first_letter;
		}

		public void setFirst_letter(String first_letter) {
			this.first_letter = first_letter;
		}

		public ArrayList<City> getHotCitys() {
			return hotCitys;
		}

		public void setHotCitys(ArrayList<City> hotCitys) {
			this.hotCitys = hotCitys;
		}
	}
}
