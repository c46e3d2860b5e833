/*
 * Parses a page of report reasons with the shared Result.gson, filling total_count, the content
 * list and the inherited ret and error_code, and rethrows malformed JSON as AppException.json(e).
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

/**
 * 举报理由列表主体
 *
 *
 */
public class ReportReasonList extends Result {

	/**
	 * Text; 5 in the JSON becomes "5".
	 */
	private String total_count;
	private ArrayList<ReportReason> content;

	/**
	 * Result-typed wrapper that forwards to parseJson.
	 */
	public static Result parse(String str) throws AppException {
		return parseJson(str);
	}

	public static ReportReasonList parseJson(String str) throws AppException {
		ReportReasonList info = new ReportReasonList();
		try {
			info = Result.gson.fromJson(str, ReportReasonList.class);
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

	public ArrayList<ReportReason> getContent() {
		return content;
	}

	public void setContent(ArrayList<ReportReason> content) {
		this.content = content;
	}

	public static class ReportReason extends Result {

		private String reason_id;
		private String name;
		/**
		 * An int, unlike the other fields: a missing key leaves 0, a JSON 2 or "2" gives 2, and a
		 * non-numeric value such as "x" fails as a syntax error, so parseJson throws AppException.
		 */
		private int resourceId;

		public void setResourceId(int resourceId) {
			this.resourceId = resourceId;
		}

		public int getResourceId() {
			return resourceId;
		}

		public void setReason_id(String reason_id) {
			this.reason_id = reason_id;
		}

		public String getReason_id() {
			return reason_id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

	}

}
