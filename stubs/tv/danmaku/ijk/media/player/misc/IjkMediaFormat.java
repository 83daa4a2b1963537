// Stand-in for ijkplayer's IjkMediaFormat (native engine, not served): the stream's metadata, of which the app
// reads the title.
package tv.danmaku.ijk.media.player.misc;

public class IjkMediaFormat {
    public final StreamMeta mMediaFormat;

    public IjkMediaFormat(String title) {
        this.mMediaFormat = new StreamMeta(title);
    }

    public static class StreamMeta {
        public final String mTitle;

        StreamMeta(String title) {
            this.mTitle = title;
        }
    }
}
