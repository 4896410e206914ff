/*
 * Holds a static progress-reporting method whose body is empty.
 */
package com.syvenor.utils;

public abstract class ProgressUtil {
    public static void reportProgress(HttpUtil.HttpCallback callback, int progress) {
    }
}
