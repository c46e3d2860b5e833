/*
 * Parses a JSON list of positions into Position rows through the shared Result.gson, which also
 * fills the inherited ret and error_code; a syntax error is printed and rethrown as
 * AppException.json(e).
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class PositionList extends Result {
    /**
     * No total_count here, so such a key in the response is ignored by Gson; content is null when
     * its key is missing.
     */
    private ArrayList<Position> content;

    /**
     * Result-typed wrapper around parseJson.
     */
    public static Result parse(String str) throws AppException {
        return parseJson(str);
    }

    /**
     * A null or empty str gives null from Gson, returned unchanged.
     */
    public static PositionList parseJson(String str) throws AppException {
        PositionList info = new PositionList();
        try {
            info = Result.gson.fromJson(str, PositionList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return info;
    }

    public ArrayList<Position> getContent() {
        return content;
    }

    public void setContent(ArrayList<Position> content) {
        this.content = content;
    }

    public static class Position extends Result {
        private String position_id;
        private String position_name;

        public String getPosition_id() {
            return position_id;
        }

        public void setPosition_id(String position_id) {
            this.position_id = position_id;
        }

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

    }
}
