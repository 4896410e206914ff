package com.syvenor.bean;

/**
 * Answer of a feedback image upload: {code, msg, data:{filename}}; code 200 = ok.
 */
public class UploadFileBean {
    private Integer code;
    private String msg;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String filename; // name the server stored the file under

        public String getFilename() {
            return filename;
        }
    }
}
