/*
 * Describes a call by its method name, arguments, transaction settings and command, and as a
 * ResultHandler it also receives the call's result.
 */
package methodcall;

import androidx.annotation.Nullable;

import com.tekartik.sqflite.f0_2;

/**
 * Method call to sqflite.
 */
public interface SqlMethodCall extends ResultHandler {
    boolean isInTransaction();
    
    Boolean getNoResult();
    
    f0_2 getSqlCommand();
    
    Object getArgument(String key);
    
    boolean hasArgument(String key);
    
    @Override
    void success(@Nullable Object source);
    
    boolean isAutoCommit();
    
    @Nullable
    Integer getTransactionId();
    
    String getMethod();
}
