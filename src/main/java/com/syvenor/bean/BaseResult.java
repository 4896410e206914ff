/*
 * Builds the JSON envelope of a code, a data payload and a message, serialized with Gson. The
 * static factories set SUCCESS_CODE or ERROR_CODE and return the JSON string. List results are
 * wrapped in a map under "list", with paging figures added when they are supplied. parseJson goes
 * the other way and logs the error and returns null when Gson throws.
 */
package com.syvenor.bean;

import com.google.gson.Gson;
import com.syvenor.utils.VideoLog;

import java.util.HashMap;
import java.util.Map;

public class BaseResult {
    private String code; // 状态码
    private Object data; // 数据
    private String msg;  // 提示信息

    public static final String SUCCESS_CODE = "0000";  // 成功默认状态码
    public static final String ERROR_CODE = "1001";  // 失败默认状态码

    public BaseResult(String code, Object data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    /**
     * Wraps the payload as {"list": data}, so list responses always nest the items one level down
     * inside data.
     */
    private static Map<String, Object> getListData(Object data) {
        Map<String, Object> LD = new HashMap<>();
        LD.put("list", data);
        return LD;
    }

    public static String successList(Object data) {
        BaseResult cj = new BaseResult();
        cj.setCode(SUCCESS_CODE);
        cj.setData(getListData(data));
        cj.setMsg("success");
        return new Gson().toJson(cj);
    }
    /**
     * cur_page, page_size and total are echoed unchanged, and last_page is derived from total and
     * pageSize.
     */
    private static Map<String, Object> getListData(Object data, int curPage, int pageSize, int total) {
        Map<String, Object> LD = new HashMap<>();
        LD.put("list", data);
        LD.put("cur_page",curPage);
        // Rounds up so a partial final page counts, so total 45 with pageSize 10 gives 5. A pageSize
        // of 0 throws ArithmeticException.
        LD.put("last_page",total / pageSize + (total % pageSize == 0 ? 0 : 1));
        LD.put("page_size",pageSize);
        LD.put("total",total);

        return LD;
    }
    public static String successList(Object data, int curPage, int pageSize, int total) {
        BaseResult cj = new BaseResult();
        cj.setCode(SUCCESS_CODE);
        cj.setData(getListData(data, curPage, pageSize, total));
        cj.setMsg("success");
        return new Gson().toJson(cj);
    }

    /**
     * The static factories use this constructor and then set the fields one at a time.
     */
    public BaseResult() {
    }

    /**
     * No data is set here, and Gson skips null fields by default, so the error JSON carries only
     * code and msg.
     */
    public static String errorResult(String msg) {
        BaseResult cj = new BaseResult();
        cj.setCode(ERROR_CODE);
        cj.setMsg(msg);
        return new Gson().toJson(cj);
    }

    /**
     * Gson returns null for null or empty input instead of throwing, so callers must check for
     * null on that path as well as the failure path.
     */
    public static BaseResult parseJson(String objStr) {
        try {
            // Because data is typed as Object, Gson rebuilds it as generic maps, lists, Doubles
            // and Strings rather than the original bean types.
            return new Gson().fromJson(objStr, BaseResult.class);
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        return null;
    }

    /**
     * Sends SUCCESS_CODE with a message chosen by the caller in place of "success". Clients that
     * read only the code therefore treat it as a success.
     */
    public static String successError(Object data, String message) {
        BaseResult cj = new BaseResult();
        cj.setCode(SUCCESS_CODE);
        cj.setData(data);
        cj.setMsg(message);
        return new Gson().toJson(cj);
    }

    public static String successResult(Object data) {
        BaseResult cj = new BaseResult();
        cj.setCode(SUCCESS_CODE);
        cj.setData(data);
        cj.setMsg("success");
        return new Gson().toJson(cj);
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
