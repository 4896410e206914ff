package com.syvenor.utils;

/**
 * A track that can be ordered by language: getProvideSort returns text holding its language name.
 */
public interface SortProvider {
    String getProvideSort();
}
