/*
 * Copies an array into a new unmodifiable list, failing with NullPointerException at the first
 * null element. An empty array gives an empty list.
 */
package com.syvenor.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class NonNullListUtils {
    public static List copyNonNull(Object[] collection) {
        List<Object> result = new ArrayList<>(collection.length);
        for (Object element : collection) {
            result.add(Objects.requireNonNull(element));
        }
        return Collections.unmodifiableList(result);
    }
}
