package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResponse {
    public String name;
    public long time;
    public Status info;

    public HttpResponse(String json, int httpStatusCode, String message, long time) {
        this.name = json;
        this.time = time;
        this.info = new Status(httpStatusCode, message);
    }

    public final String getName() {
        return name;
    }

    public final long getTime() {
        return time;
    }

    public final Status getInfo() {
        return info;
    }

    /**
     * Converts the json field to a json object
     *
     * @return The converted json object
     * @throws JSONException {@link JSONException}
     */
    public final JSONObject toJson() throws JSONException {
        if (!TextUtils.isEmpty(name)) {
            return new JSONObject(name);
        } else {
            return new JSONObject();
        }
    }

    /**
     * Code and message of the response.
     */
    public static final class Status {
        public int code;
        public String message;

        /**
         * Initializes the status
         *
         * @param code    code value
         * @param message message value
         */
        public Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Obtains the code
         *
         * @return The code of the object
         */
        public final int getCode() {
            return code;
        }

        /**
         * Obtains the message
         *
         * @return The message of the object
         */
        public final String getMessage() {
            return message;
        }
    }
}
