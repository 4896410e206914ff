// Stand-in for the ijkplayer fork's ITrackInfo (not served). Track types use media3 numbering.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    // 1 audio, 2 video, 3 text
    int getTrackType();

    int getIndex();

    int getGroupIndex();

    String getLanguage();

    String getTitle();

    long getBitrate();

    int getWidth();

    int getHeight();

    float getFrameRate();

    String getCodecs();

    int getDisposition();

    String getHandlerName();
}
