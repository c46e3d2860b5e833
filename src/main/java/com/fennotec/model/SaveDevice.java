/*
 * Turns a server JSON reply into a SaveDevice using the gson shared from Result. parse returns it
 * as the base type, and malformed JSON becomes an AppException.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class SaveDevice extends Result {
	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static SaveDevice parseJson(String json) throws AppException {
		SaveDevice res = new SaveDevice();
		try {
			res = gson.fromJson(json, SaveDevice.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}
}
