/*
 * Writes a dummy video and a subtitle file side by side in test storage, loads the caption track
 * through CaptionManager, and checks what a CaptionTextView shows at chosen times. One test runs
 * eight subtitle formats through the same two-cue timeline. Another checks that GBK, Big5 and
 * UTF-16 files decode. The third covers a bad cue, SAMI end times, a file with no cue and a
 * subtitle whose name belongs to another video. All three rely on load and shown.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.talnero.playit.caption.CaptionTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Subtitle files beside a video, found, read and shown in time as the player does it. */
@RunWith(RobolectricTestRunner.class)
public class CaptionManagerTest {
    /**
     * The Movies folder under a fresh test storage root; each load writes into it.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        folder = new File(TestDevice.setUp(), "Movies");
        folder.mkdirs();
    }

    /** Puts video and subtitle in storage, then loads as CaptionLoadTask does. */
    private CaptionTrack load(String video, String subtitle, byte[] content) throws IOException {
        // Both files are written on every call, the video with a fixed four-byte body and the
        // subtitle with the given bytes; reusing a name overwrites the earlier file.
        for (String name : new String[]{video, subtitle}) {
            File file = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.equals(video) ? new byte[]{0, 0, 0, 24} : content);
            }
        }
        // The lookup gets only the video's name, so the subtitle must be found beside it by name;
        // the tests expect null when no usable track results.
        return CaptionManager.INSTANCE.get("test").loadCaptionByName(video, 0f);
    }

    /** What the caption view shows at the time. */
    private static String shown(CaptionTrack track, int millis) {
        // A new view per call, so no reading depends on the position left by an earlier one.
        CaptionTextView view = new CaptionTextView(AppContext.get());
        view.setCaption(track);
        view.setPosition(millis);
        // Non-breaking spaces become spaces before the trim, so a cue holding only one reads as
        // empty, such as the SAMI &nbsp; cues at 4000 and 6000 ms.
        return view.getText().toString().replace('\u00a0', ' ').trim();
    }

    /**
     * Builds an EBU STL file by hand: a 1024-byte header filled with spaces whose first 11 bytes
     * come from an ASCII code, followed by one 128-byte block per cue.
     */
    private static byte[] ebuStl() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] gsi = new byte[1024];
        Arrays.fill(gsi, (byte) ' ');
        System.arraycopy("850STL25.01".getBytes(StandardCharsets.US_ASCII), 0, gsi, 0, 11);
        out.write(gsi, 0, 1024);
        Object[][] cues = {{new int[]{0, 0, 1, 0, 0, 0, 4, 0}, "\u0080first\u0081"}, {new int[]{0, 0, 4, 12, 0, 0, 6, 0}, "second\u008a\u008aline"}};
        for (Object[] cue : cues) {
            byte[] tti = new byte[128];
            Arrays.fill(tti, (byte) 0x8f);
            tti[3] = (byte) 0xff;
            int[] times = (int[]) cue[0];
            // Each cue's eight time values go into bytes 5 to 12 of its block, and its text starts
            // at byte 16.
            for (int i = 0; i < 8; i++) {
                tti[5 + i] = (byte) times[i];
            }
            tti[15] = 0;
            // ISO-8859-1 turns each char of these strings into exactly one byte, so the control
            // characters keep their single-byte values.
            byte[] text = ((String) cue[1]).getBytes(StandardCharsets.ISO_8859_1);
            System.arraycopy(text, 0, tti, 16, text.length);
            out.write(tti, 0, 128);
        }
        return out.toByteArray();
    }

    @Test
    public void eachFormatShowsItsCuesInTimeAndNothingBetween() throws IOException {
        // Every entry describes the same two cues in its own format: first from 1000 to 4000 ms,
        // and second line from 4500 to 6000 ms. The ebu.stl entry is built as bytes and the others
        // are text.
        Object[][] files = {
                {"srt.srt", "1\n00:00:01,000 --> 00:00:04,000\n<i>first</i>\n\n2\n00:00:04,500 --> 00:00:06,000\nsecond\nline"},
                {"vtt.vtt", "WEBVTT\n\n00:01.000 --> 00:04.000\n<i>first</i>\n\n2\n00:00:04.500 --> 00:00:06.000 align:start\nsecond\nline"},
                {"ass.ass", "[Script Info]\nScriptType: v4.00+\n\n[V4+ Styles]\nFormat: Name, Fontsize, Italic\nStyle: Aside,20,-1\n\n"
                        + "[Events]\nFormat: Layer, Start, End, Style, Text\nDialogue: 0,0:00:01.00,0:00:04.00,Aside,first\n"
                        + "Dialogue: 0,0:00:04.50,0:00:06.00,Default,{\\b1}second{\\b0}\\Nline"},
                {"scc.scc", "Scenarist_SCC V1.0\n\n00:00:00:00\t9420 9420 94ae 94ae 946e 946e e6e9 f273 f480\n\n00:00:01:00\t942f 942f\n\n"
                        + "00:00:02:00\t9420 9420 94ae 94ae 9440 9440 73e5 e3ef 6e64 94e0 94e0 ece9 6ee5\n\n00:00:04:00\t942c 942c\n\n"
                        + "00:00:04:15\t942f 942f\n\n00:00:06:00\t942c 942c\n"},
                {"spruce.stl", "$FontName = Arial\n00:00:01:00 , 00:00:04:00 , ^Ifirst^I\n00:00:04:15 , 00:00:06:00 , second|line\n"},
                {"ebu.stl", ebuStl()},
                {"ttml.ttml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tt xmlns=\"http://www.w3.org/ns/ttml\" xmlns:tts=\"http://www.w3.org/ns/ttml#styling\">"
                        + "<head><styling><style xml:id=\"it\" tts:fontStyle=\"italic\"/></styling></head><body><div>\n"
                        + "<p begin=\"00:00:01.000\" end=\"00:00:04.000\" style=\"it\">first</p>\n"
                        + "<p begin=\"4.5s\" dur=\"1500ms\">second<br/>\n line</p>\n</div></body></tt>"},
                {"sami.smi", "<SAMI><HEAD><STYLE TYPE=\"text/css\"><!--\n.ENCC { Name: English; lang: en-US; }\n--></STYLE></HEAD>\n<BODY>\n"
                        + "<SYNC Start=1000><P Class=ENCC><i>first</i>\n<SYNC Start=4000><P Class=ENCC>&nbsp;\n"
                        + "<SYNC Start=4500><P Class=ENCC>second<br>line\n<SYNC Start=6000><P Class=ENCC>&nbsp;\n</BODY></SAMI>"},
        };
        for (Object[] file : files) {
            String name = (String) file[0];
            // Text entries become UTF-8 bytes; the EBU entry is already bytes.
            byte[] content = file[1] instanceof String ? ((String) file[1]).getBytes(StandardCharsets.UTF_8) : (byte[]) file[1];
            // For spruce.stl this gives spruce_stl.mp4 beside spruce_stl.stl, so each subtitle
            // pairs only with its own video and the two .stl files stay apart.
            CaptionTrack track = load(name.replace('.', '_') + ".mp4", name.replace('.', '_') + name.substring(name.indexOf('.')), content);
            assertNotNull(name, track);
            // The styled text at 1500 ms must carry an <i> tag for every format, while the checks
            // through shown read plain text.
            assertTrue(name + " styled", track.getCaptionText(1500, true).contains("<i>"));
            // 500 ms comes before the first cue, 4200 ms falls in the gap between the cues and
            // 7000 ms comes after the last, so all three must show nothing.
            assertEquals(name, "", shown(track, 500));
            // after a seek, late in a cue: the next cue's start is nearer than this one's
            assertEquals(name, "first", shown(track, 3500));
            // Reading 1500 after 3500 checks a lookup at an earlier time after a later one on the
            // same track.
            assertEquals(name, "first", shown(track, 1500));
            assertEquals(name, "", shown(track, 4200));
            assertEquals(name, "second\nline", shown(track, 5000));
            assertEquals(name, "", shown(track, 7000));
        }
    }

    @Test
    public void legacyCharsetsReadRight() throws IOException {
        // The GBK and Big5 bytes carry no charset label, and Java's UTF_16 encoder writes a byte
        // order mark first, so the loader must work out each encoding from the bytes before 2000
        // ms can show the cue.
        String srt = "1\n00:00:01,000 --> 00:00:04,000\n%s\n";
        assertEquals("你好，世界！今天天气很好。", shown(load("gbk.mp4", "gbk.srt", String.format(srt, "你好，世界！今天天气很好。").getBytes("GBK")), 2000));
        assertEquals("今天天氣很好，我們明天見面吧。", shown(load("big5.mp4", "big5.srt", String.format(srt, "今天天氣很好，我們明天見面吧。").getBytes("Big5")), 2000));
        String vtt = "WEBVTT\n\n00:00:01.000 --> 00:00:04.000\nÜber café\n";
        assertEquals("Über café", shown(load("utf16.mp4", "utf16.vtt", vtt.getBytes(StandardCharsets.UTF_16)), 2000));
    }

    @Test
    public void malformedCueIsReportedAndTheRestLoad() throws IOException {
        // Cue 2 has an x in its start time, so that cue alone fails to parse.
        String srt = "1\n00:00:01,000 --> 00:00:02,000\none\n\n2\n00:00:0x,000 --> 00:00:04,000\nbroken\n\n3\n00:00:05,000 --> 00:00:06,000\nthree\n";
        CaptionTrack track = load("bad.mp4", "bad.srt", srt.getBytes(StandardCharsets.UTF_8));
        // The bad time text must appear in parseErrors, which also serves as the failure message.
        assertTrue(track.parseErrors, track.parseErrors.contains("00:00:0x,000"));
        assertEquals("one", shown(track, 1500));
        // 3500 ms would fall inside the dropped cue, so nothing shows there, while cue 3 still
        // shows at 5500.
        assertEquals("", shown(track, 3500));
        assertEquals("three", shown(track, 5500));
        // a SAMI cue's own end holds, and later cues without one end where the next starts
        String smi = "<SAMI>\n<BODY>\n<SYNC Start=1000 End=2000><P Class=ENCC>one\n<SYNC Start=3000><P Class=ENCC>two\n"
                + "<SYNC Start=5000><P Class=ENCC>three\n</BODY>\n</SAMI>";
        CaptionTrack sami = load("ends.mp4", "ends.smi", smi.getBytes(StandardCharsets.UTF_8));
        // Cue one stops at its own 2000 ms end rather than running on until two starts at 3000.
        assertEquals("", shown(sami, 2500));
        assertEquals("two", shown(sami, 4000));
        assertEquals("three", shown(sami, 5500));
        // no cue at all: no caption
        assertNull(load("empty.mp4", "empty.srt", "no cue".getBytes(StandardCharsets.UTF_8)));
        // another video's subtitle is not taken: "episode1.srt" is not "1.srt"
        assertNull(load("1.mp4", "episode1.srt", srt.getBytes(StandardCharsets.UTF_8)));
    }
}
