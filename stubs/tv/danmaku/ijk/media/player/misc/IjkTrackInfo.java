// Stand-in for ijkplayer's IjkTrackInfo (native engine, not served): one track of the source, as the device's
// media extractor reports it.
package tv.danmaku.ijk.media.player.misc;

public class IjkTrackInfo {
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;

    private final int trackType;
    private final String language;
    private final IjkMediaFormat format;

    public IjkTrackInfo(int trackType, String language, IjkMediaFormat format) {
        this.trackType = trackType;
        this.language = language;
        this.format = format;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getLanguage() {
        return language;
    }

    public IjkMediaFormat getFormat() {
        return format;
    }
}
