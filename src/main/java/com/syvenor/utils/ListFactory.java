/*
 * Returns five arguments as an unmodifiable list, throwing NullPointerException through
 * NonNullListUtils if any argument is null.
 */
package com.syvenor.utils;

import java.util.List;

public abstract class ListFactory {
    public static List listOf(Object element1, Object element2, Object element3, Object element4, Object element5) {
        return NonNullListUtils.copyNonNull(new Object[]{element1, element2, element3, element4, element5});
    }
}
