/*
 * Parses the reply to a welfare save with the shared Result.gson into ret, error_code and a
 * content object holding welfare_id; malformed JSON is printed and becomes AppException.json(e).
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

/*
* 编辑福利保存
* */
public class SaveWelfare extends Result {
    /**
     * Pre-built so getContent is non-null when the key is absent; an explicit null in the JSON
     * still replaces it with null.
     */
    private Content content = new Content();

    /**
     * Result-typed wrapper that forwards to parseJson.
     */
    public static Result parse(String str) throws AppException {
        return parseJson(str);
    }

    public static SaveWelfare parseJson(String str) throws AppException {
        SaveWelfare info = new SaveWelfare();
        try {
            info = Result.gson.fromJson(str, SaveWelfare.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return info;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Plain class, not a Result, so it has no ret or error_code.
     */
    public static class Content {
        private String welfare_id;

        public void setWelfare_id(String welfare_id) {
            this.welfare_id = welfare_id;
        }

        public String getWelfare_id() {
            return welfare_id;
        }
    }
}
