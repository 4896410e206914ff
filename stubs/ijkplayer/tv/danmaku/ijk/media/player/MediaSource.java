// Stand-in for the ijkplayer fork's MediaSource (not served; not media3's MediaSource): a uri plus
// request headers (the live screens put the stream "protocol" here).
package tv.danmaku.ijk.media.player;

import android.net.Uri;

import java.util.Map;

public class MediaSource {
    public final Map<String, String> headers;
    public final Uri uri;

    public MediaSource(Map<String, String> headers, Uri uri) {
        this.headers = headers;
        this.uri = uri;
    }
}
