/*
 * Parses a reply into a BetaStatus by copying its top-level status string; parse delegates to
 * parse_2 and returns the result typed as Result.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class BetaStatus extends Result {

	private String status;

	public static Result parse(String json) throws AppException {
		return parse_2(json);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public static BetaStatus parse_2(String json) throws AppException {
		BetaStatus res = new BetaStatus();
		try {
			// The instance made just above is never returned: Gson's result replaces it, or the
			// catch throws.
			res = gson.fromJson(json, BetaStatus.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}

}
