package com.syvenor.utils;

import java.util.List;

public abstract class StringUtils {
    /**
     * Items in order with sep between them, e.g. [1, 2] and "," give "1,2"; null gives "".
     */
    public static String join(List<?> items, String sep) {
        if (items == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(sep);
            sb.append(items.get(i));
        }
        return sb.toString();
    }
}
