/*
 * Gson model for a response carrying a city id and its areas, each area with its streets. Gson
 * fills fields by name, so the field names must match the JSON keys. parse widens the result to
 * Result and delegates to parseJson.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;
import java.util.ArrayList;

public class CityAreaList extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static CityAreaList parseJson(String json) throws AppException {
		CityAreaList res = new CityAreaList();
		try {
			// The instance made above is replaced by Gson's result. Only JsonSyntaxException is
			// caught, printed and rethrown as AppException; other runtime errors propagate
			// unchanged.
			res = gson.fromJson(json, CityAreaList.class);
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
	 * Nested types are Serializable, so the content tree can be written out with Java
	 * serialization, for example into a Bundle.
	 */
	public static class Content implements Serializable {
		private String city_id;
		private ArrayList<Area> areas;

		public String getCity_id() {
			return city_id;
		}

		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}

		public ArrayList<Area> getAreas() {
			return areas;
		}

		public void setAreas(ArrayList<Area> areas) {
			this.areas = areas;
		}
	}

	public static class Area implements Serializable {
		private String area_id;
		private String area_name;
		/**
		 * Null when the key is absent, as for every field here.
		 */
		private ArrayList<Street> streets;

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

		public ArrayList<Street> getStreets() {
			return streets;
		}

		public void setStreets(ArrayList<Street> streets) {
			this.streets = streets;
		}
	}

	public static class Street implements Serializable {
		private String street_id;
		private String street_name;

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
	}
}
