package model;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide model of a poster or logo URL. Signed proxy URLs change their query on every call, so the
 * cache key is the URL without its query.
 */
public class LogoModel extends GlideUrl {

    public LogoModel(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        return toStringUrl().split("\\?")[0];
    }
}
