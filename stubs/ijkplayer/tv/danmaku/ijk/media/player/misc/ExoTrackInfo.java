// Stand-in for the ijkplayer fork's ExoTrackInfo (not served). Gson sends these fields to the Dart
// side as they are named here.
package tv.danmaku.ijk.media.player.misc;

public class ExoTrackInfo implements ITrackInfo {
    // 1 audio, 2 video, 3 text
    public int trackType;
    // index inside its group
    public int index;
    public int groupIndex;
    public String title;
    public String language;
    // bits per second, 0 when unknown
    public long bitrate;
    public int width;
    public int height;
    public float frameRate;
    public String codecs;
    // 1 when the source marks the track as its default
    public int disposition;
    public String handlerName;

    public ExoTrackInfo(int trackType, int index, int groupIndex, String title) {
        this.trackType = trackType;
        this.index = index;
        this.groupIndex = groupIndex;
        this.title = title;
        this.handlerName = title == null ? "" : title;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getBitrate() {
        return bitrate;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getFrameRate() {
        return frameRate;
    }

    @Override
    public String getCodecs() {
        return codecs;
    }

    @Override
    public int getDisposition() {
        return disposition;
    }

    @Override
    public String getHandlerName() {
        return handlerName;
    }
}
