/*
 * Parses a JSON page of MyJoinHuoDong rows the same way as the other list models: parseJson hands
 * the text to Result.gson, which sets total_count, content and the inherited ret and error_code by
 * exact key-to-field names. A JSON syntax error is printed and rethrown as AppException.json(e).
 * Rows carry the same activity fields as MyHuoDongList items but no remind field.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyJoinHuoDongList extends Result {

    /**
     * Text, not a number; Gson turns a numeric total_count such as 40 into "40", and a missing key
     * leaves null.
     */
    private String total_count;
    private ArrayList<MyJoinHuoDong> content;

    /**
     * Has the Result signature so it can be used where Result.parse is expected, and it forwards
     * to parseJson.
     */
    public static Result parse(String str) throws AppException {
        return parseJson(str);
    }

    /**
     * Gson returns null for a null or empty str, and that null is returned as is; a syntax error
     * goes through the catch below instead.
     */
    public static MyJoinHuoDongList parseJson(String str) throws AppException {
        MyJoinHuoDongList info = new MyJoinHuoDongList();
        try {
            info = Result.gson.fromJson(str, MyJoinHuoDongList.class);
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

    public ArrayList<MyJoinHuoDong> getContent() {
        return content;
    }

    public void setContent(ArrayList<MyJoinHuoDong> content) {
        this.content = content;
    }

    /**
     * Static so Gson can instantiate it directly; a remind key in an element is ignored here,
     * because Gson skips JSON keys that match no field.
     */
    public static class MyJoinHuoDong extends Result {
        /**
         * Renaming any of these fields breaks the mapping: the default Gson matches JSON keys to
         * field names exactly and leaves an unmatched field null.
         */
        private String activity_id;
        private String title;
        private String activity_thumb_pic;
        private String activity_thumb_pic_suffix;
        private String loc;
        private String join_count;
        private String add_time;
        private String week;

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setActivity_thumb_pic(String activity_thumb_pic) {
            this.activity_thumb_pic = activity_thumb_pic;
        }

        public void setActivity_thumb_pic_suffix(
                String activity_thumb_pic_suffix) {
            this.activity_thumb_pic_suffix = activity_thumb_pic_suffix;
        }

        public String getActivity_thumb_pic() {
            return activity_thumb_pic;
        }

        public String getActivity_thumb_pic_suffix() {
            return activity_thumb_pic_suffix;
        }

        public String getLoc() {
            return loc;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public String getJoin_count() {
            return join_count;
        }

        public void setJoin_count(String join_count) {
            this.join_count = join_count;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

    }
}
