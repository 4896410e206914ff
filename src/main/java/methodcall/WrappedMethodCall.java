/*
 * Reads the method name and arguments from an i_2 call and, through a ResultWrapper, passes each
 * success or error to the j_2.d_2 given at construction, storing nothing.
 */
package methodcall;

import bf.i_2;
import bf.j_2;

/**
 * Wrapper of MethodCall.
 * The result is send back to result returned as is
 */
public class WrappedMethodCall extends ForwardingResult {
    public final i_2 call;
    public final ResultWrapper result;
    
    public WrappedMethodCall(i_2 call, j_2.d_2 result) {
        this.call = call;
        // Wrapped once here, so getResultHandler always returns this same wrapper.
        this.result = new ResultWrapper(result);
    }
    
    @Override
    public Object getArgument(String key) {
        return call.argument(key);
    }
    
    @Override
    public String getMethod() {
        // Read from the call's public field a.
        return call.a;
    }
    
    @Override
    public boolean hasArgument(String key) {
        return call.a(key);
    }
    
    @Override
    public ResultHandler getResultHandler() {
        return result;
    }
    
    public class ResultWrapper implements ResultHandler {
        public final j_2.d_2 result;
        
        public ResultWrapper(j_2.d_2 result) {
            this.result = result;
        }
        
        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            result.error(errorCode, errorMessage, errorDetails);
        }
        
        @Override
        public void success(Object result) {
            // The parameter shadows the field, so this.result is needed to reach the wrapped
            // handler.
            this.result.success(result);
        }
    }
}
