/*
 * Builds the JSON strings returned to callers. Each public method fills a BaseResult with a code,
 * a message and, on success, a data value, then serializes it with a new Gson instance. List
 * results are first wrapped in a map under the key list, and the paged form also adds paging
 * fields to that map.
 */
package com.syvenor.data.db.bean;

import com.google.gson.Gson;
import com.syvenor.bean.BaseResult;

import java.util.HashMap;
import java.util.Map;

public class BeanFactory {
    /**
     * The codes are strings, so compare them with equals. Every success built here uses 0000, and
     * errorResult uses 1001.
     */
    public static final String SUCCESS_CODE = "0000";
    public static final String ERROR_CODE = "1001";

    private static Map<String,Object> getListData(Object data){
        Map<String,Object> result = new HashMap<>();
        result.put("list", data);
        return result;
    }
    /**
     * Differs from successResult only in wrapping: data goes under the key list instead of being
     * set directly.
     */
    public static String successList(Object data){
        BaseResult result = new BaseResult();
        result.setCode(SUCCESS_CODE);
        result.setData(getListData(data));
        result.setMsg("success");
        return new Gson().toJson(result);
    }

    /**
     * The keys come from a HashMap, so their order in the JSON is not fixed. cur_page and total
     * are copied without checks; total 0 with pageSize 10 gives last_page 0.
     */
    private static Map<String,Object> getListData(Object list,int curPage,int pageSize,int total){
        Map<String,Object> result = new HashMap<>();
        result.put("list", list);
        result.put("cur_page", curPage);
        // Guarded because integer division by zero throws; a pageSize of 0 or below just omits
        // last_page. A partial final page counts: total 25 with pageSize 10 gives 3, and total 5
        // with pageSize 10 gives 1.
        if (pageSize>0){
            result.put("last_page", total / pageSize + (total % pageSize == 0 ? 0 : 1));
        }
        result.put("page_size",pageSize);
        result.put("total", total);
        return result;
    }

    public static String successList(Object list,int curPage,int pageSize,int total){
        BaseResult result = new BaseResult();
        result.setCode(SUCCESS_CODE);
        result.setData(getListData(list,curPage,pageSize,total));
        result.setMsg("success");
        return new Gson().toJson(result);
    }

    /**
     * Leaves data unset and puts the caller's text in the message. The string "success" appears
     * only in the success methods.
     */
    public static String errorResult(String error){
        BaseResult result = new BaseResult();
        result.setCode(ERROR_CODE);
        result.setMsg(error);
        return new Gson().toJson(result);
    }

    public static String successResult(Object data){
        BaseResult result = new BaseResult();
        result.setCode(SUCCESS_CODE);
        result.setData(data);
        result.setMsg("success");
        return new Gson().toJson(result);
    }
}
