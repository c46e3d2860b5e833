/*
 * Reads a JSON list of position types into PositionType rows with the shared Result.gson, matching
 * keys to field names, and turns a syntax error into AppException.json(e) after printing it.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class PositionTypeList extends Result {
    /**
     * Left null when the response has no content key; an empty JSON array gives an empty list
     * instead.
     */
    private ArrayList<PositionType> content;

    /**
     * Keeps the Result-typed signature and delegates to parseJson.
     */
    public static Result parse(String str) throws AppException {
        return parseJson(str);
    }

    public static PositionTypeList parseJson(String str) throws AppException {
        PositionTypeList info = new PositionTypeList();
        try {
            info = Result.gson.fromJson(str, PositionTypeList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return info;
    }

    public ArrayList<PositionType> getContent() {
        return content;
    }

    public void setContent(ArrayList<PositionType> content) {
        this.content = content;
    }

    /**
     * Static so Gson can create each row; renaming type_id or type_name would leave that value
     * null after parsing.
     */
    public static class PositionType extends Result {
        private String type_id;
        private String type_name;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

    }
}
