/*
 * Parses a page of resumes: parseJson passes the text to the shared Result.gson, which fills
 * total_count, the content list of Resume rows and the inherited ret and error_code by matching
 * each JSON key to a field of the same name. Malformed JSON is printed and rethrown as
 * AppException.json(e), and null or empty input comes back as null. Each Resume row keeps every
 * value as text, to be converted by whoever reads it.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

/*
 * 简历列表主体
 * */
public class ResumeList extends Result {

    /**
     * Text; a JSON count of 120 is stored as "120", and it stays null when absent.
     */
    private String total_count;
    private ArrayList<Resume> content;

    /**
     * Result-typed entry point that only forwards to parseJson.
     */
    public static Result parse(String str) throws AppException {
        return parseJson(str);
    }

    /**
     * The return value is the object Gson built, so a document holding only ret and error_code
     * gives a ResumeList whose content is null.
     */
    public static ResumeList parseJson(String str) throws AppException {
        ResumeList info = new ResumeList();
        try {
            info = Result.gson.fromJson(str, ResumeList.class);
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

    public ArrayList<Resume> getContent() {
        return content;
    }

    public void setContent(ArrayList<Resume> content) {
        this.content = content;
    }

    /**
     * Static nested so Gson can build rows with no outer instance; each row, being a Result, also
     * has ret and error_code, left as empty strings when the element lacks them.
     */
    public static class Resume extends Result {
        private String worker_name;
        private String worker_head_pic;
        private String worker_head_pic_suffix;
        private String sex;
        /**
         * Strings even for numbers: an age of 28 reads back as "28".
         */
        private String age;
        private String resume_id;
        private String position_type;
        private String position_name;
        private String year_scale;
        private String publish_time;
        /**
         * Field order does not matter to Gson, only the names do, so salary_desc must match its
         * JSON key exactly.
         */
        private String salary_desc;

        public String getSalary_desc() {
            return salary_desc;
        }

        public void setSalary_desc(String salary_desc) {
            this.salary_desc = salary_desc;
        }

        public String getResume_id() {
            return resume_id;
        }

        public void setResume_id(String resume_id) {
            this.resume_id = resume_id;
        }

        public String getWorker_name() {
            return worker_name;
        }

        public void setWorker_name(String worker_name) {
            this.worker_name = worker_name;
        }

        public String getWorker_head_pic() {
            return worker_head_pic;
        }

        public void setWorker_head_pic(String worker_head_pic) {
            this.worker_head_pic = worker_head_pic;
        }

        public String getWorker_head_pic_suffix() {
            return worker_head_pic_suffix;
        }

        public void setWorker_head_pic_suffix(String worker_head_pic_suffix) {
            this.worker_head_pic_suffix = worker_head_pic_suffix;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getPosition_type() {
            return position_type;
        }

        public void setPosition_type(String position_type) {
            this.position_type = position_type;
        }

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getYear_scale() {
            return year_scale;
        }

        public void setYear_scale(String year_scale) {
            this.year_scale = year_scale;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }
    }
}
