/*
 * Turns a server JSON reply into a SysConfList using the gson shared from Result. parse returns it
 * as the base type, and malformed JSON becomes an AppException.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class SysConfList extends Result {
	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static SysConfList parseJson(String json) throws AppException {
		SysConfList res = new SysConfList();
		try {
			res = gson.fromJson(json, SysConfList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}
}
