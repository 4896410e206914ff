package com.syvenor.utils.bean;

/**
 * Envelope of every backend answer: {"code":200,"msg":"...","data":...}. code 200 means success;
 * data is any JSON value and callers turn it into their own type with Gson.
 */
public class BaseModel {
    private int code;     // 状态码, 200 = ok
    private String msg;   // 提示信息
    private Object data;  // 数据 (object, list or value)

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
