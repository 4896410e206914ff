/*
 * Captures List<VideoJoin> so Gson can decode the tag search's "list" field.
 */
package com.syvenor.mobile;

import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.VideoJoin;

import java.util.List;

class TagVideoListTypeToken extends TypeToken<List<VideoJoin>> {
}
