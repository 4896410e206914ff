/*
 * Records the outcome of one call described by a map instead of sending it: the map's "method"
 * entry names the call and its other keys are the arguments. success and error store their values
 * in a ResultHolder. Afterwards, toResultMap, toErrorMap or sendError turn the stored outcome into
 * a reply. addResultMap and addErrorMap append that reply to a list only when the call is not in a
 * transaction.
 */
package methodcall;

import bf.j_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodCallResult extends ForwardingResult {
    public final Map arguments;
    public final ResultHolder result = new ResultHolder();
    public final boolean inTransaction;
    
    public MethodCallResult(Map arguments, boolean inTransaction) {
        this.arguments = arguments;
        this.inTransaction = inTransaction;
    }
    
    @Override
    public Object getArgument(String key) {
        return arguments.get(key);
    }
    
    @Override
    public boolean isInTransaction() {
        return inTransaction;
    }
    
    @Override
    public String getMethod() {
        return (String) arguments.get("method");
    }
    
    @Override
    public boolean hasArgument(String key) {
        return arguments.containsKey(key);
    }
    
    @Override
    public ResultHandler getResultHandler() {
        return result;
    }
    
    public Map toErrorMap() {
        Map<String, Object> source = new HashMap<>();
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("code", result.errorCode);
        errorMap.put("message", result.errorMessage);
        errorMap.put("data", result.errorDetails);
        // Gives {"error": {"code", "message", "data"}}, and any field that error never set stays
        // null in the map.
        source.put("error", errorMap);
        return source;
    }
    
    public Map toResultMap() {
        Map source = new HashMap();
        source.put("result", result.value);
        return source;
    }
    
    public void sendError(j_2.d_2 result) {
        // The parameter shadows the field, so this.result is needed to reach the stored values.
        result.error(this.result.errorCode, this.result.errorMessage, this.result.errorDetails);
    }
    
    public void addErrorMap(List<Object> outputList) {
        if (!isInTransaction()) {
            outputList.add(toErrorMap());
        }
    }
    
    public void addResultMap(List<Object> outputList) {
        if (!isInTransaction()) {
            outputList.add(toResultMap());
        }
    }
    
    /**
     * A non-static inner class, with one instance per MethodCallResult. A later call overwrites
     * earlier values, and success leaves the error fields unchanged.
     */
    public class ResultHolder implements ResultHandler {
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;
        
        @Override
        public void success(Object result) {
            this.value = result;
        }
        
        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }
    }
}
