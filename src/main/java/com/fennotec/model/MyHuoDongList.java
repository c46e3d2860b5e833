/*
 * Reads one JSON list response into typed objects: parse and parseJson pass the text to the shared
 * Result.gson, which fills total_count, the content array of MyHuoDong items and the inherited ret
 * and error_code fields by matching each JSON key to a field of the same name. A malformed
 * document is printed and turned into AppException.json(e), so callers see one exception type. The
 * nested MyHuoDong class holds one activity row, and the accessors only read or replace what Gson
 * stored.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyHuoDongList extends Result {

    /**
     * Kept as a String: a JSON number such as 12 is stored by Gson as "12", so callers convert it
     * themselves, and it stays null when the key is missing.
     */
    private String total_count;
    private ArrayList<MyHuoDong> content;

    /**
     * Typed as Result so it matches Result.parse. The body only forwards to parseJson, which returns
     * the concrete type.
     */
    public static Result parse(String str) throws AppException {
        return parseJson(str);
    }

    /**
     * A null or empty str makes Gson return null rather than throw, so the caller gets null here
     * and must check it before calling isOK or getContent.
     */
    public static MyHuoDongList parseJson(String str) throws AppException {
        MyHuoDongList info = new MyHuoDongList();
        try {
            info = Result.gson.fromJson(str, MyHuoDongList.class);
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

    public ArrayList<MyHuoDong> getContent() {
        return content;
    }

    public void setContent(ArrayList<MyHuoDong> content) {
        this.content = content;
    }

    /**
     * Must stay static so Gson can build it with no outer instance; as a Result it also takes ret
     * and error_code from an element that carries them, and otherwise keeps the empty-string
     * defaults.
     */
    public static class MyHuoDong extends Result {
        /**
         * Field names must equal the JSON keys, since the default Gson used here maps keys to
         * fields by exact name; renaming activity_id would leave it null after parsing.
         */
        private String activity_id;
        private String title;
        private String activity_thumb_pic;
        private String activity_thumb_pic_suffix;
        private String loc;
        private String join_count;
        private String add_time;
        private String week;
        private HuodongMsgRemind remind;//活动消息提醒

        public void setRemind(HuodongMsgRemind remind) {
            this.remind = remind;
        }

        public HuodongMsgRemind getRemind() {
            return remind;
        }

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
