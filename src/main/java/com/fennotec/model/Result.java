/*
 * Holds the fields every response shares: ret and error_code default to empty strings, isOK checks
 * ret, and parse reads plain JSON with the shared gson.
 */
package com.fennotec.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class Result extends Base {
    public static Gson gson = new Gson();
    public String ret = "";
    public String error_code = "";

    /**
     * Case-sensitive; a null ret or "SUCCESS" gives false.
     */
    public boolean isOK() {
        return "success".equals(ret);
    }

    public static Result parse(String str) throws AppException {
        Result info = new Result();
        try {
            info = Result.gson.fromJson(str, Result.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return info;
    }
}
