/*
 * Reads a version reply: parseJson fills this object and its Content from the JSON through the
 * inherited gson, and parse returns it as a Result. Malformed JSON is printed and rethrown as
 * AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;

public class Version extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static Version parseJson(String json) throws AppException {
		Version res = new Version();
		try {
			res = gson.fromJson(json, Version.class);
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
	 * The reply's content object: version, detail, file_name and force_status, all kept as the
	 * strings sent. What they mean is left to the caller.
	 */
	public static class Content implements Serializable {
		private String version;
		private String detail;
		private String file_name;
		private String force_status;

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public String getFile_name() {
			return file_name;
		}

		public void setFile_name(String file_name) {
			this.file_name = file_name;
		}

		public String getForce_status() {
			return force_status;
		}

		public void setForce_status(String force_status) {
			this.force_status = force_status;
		}
	}
}
