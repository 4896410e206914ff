/*
 * Builds a map with "sql" taken from c() and "arguments" taken from b() of the call's command, or
 * returns null when the call has no command.
 */
package methodcall;

import com.tekartik.sqflite.f0_2;

import java.util.HashMap;
import java.util.Map;

public abstract class SqlMapUtils {

  public static Map toSqlMap(SqlMethodCall call) {
    Map source = null;
    f0_2 sqlCommand = call.getSqlCommand();
    if (sqlCommand != null) {
      source = new HashMap();
      source.put("sql", sqlCommand.c());
      source.put("arguments", sqlCommand.b());
    }
    return source;
  }
}
