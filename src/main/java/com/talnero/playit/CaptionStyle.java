package com.talnero.playit;

/** A named text style of a caption file. */
public class CaptionStyle {
    public String name = "";
    public boolean bold;
    public boolean italic;
    public boolean underline;

    /** The html inside this style's tags. */
    public String wrap(String html) {
        if (bold) {
            html = "<b>" + html + "</b>";
        }
        if (italic) {
            html = "<i>" + html + "</i>";
        }
        if (underline) {
            html = "<u>" + html + "</u>";
        }
        return html;
    }
}
