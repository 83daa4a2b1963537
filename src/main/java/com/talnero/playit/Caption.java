package com.talnero.playit;

/**
 * 表示一个字幕条目
 */
public class Caption {

	/**
	 * Text fields start as empty strings; start, end, style and region start null.
	 */
	public Caption() {}

	public Timestamp start;

	public Timestamp end;

	public  String text = "";

	public String note = "";

	public CaptionStyle style;

	public CaptionRegion region;

	/**
	 * Styled text representation of the caption, returned when styled text is requested.
	 */
	public String styledText = "";

	@Override
	public String toString() {
		// Prints null for the style name when no style is set.
		return "Caption{" + this.start + ".." + this.end + ", "
				+ (this.style != null ? this.style.name : null)
				+ ", " + this.region + ": " +
				this.styledText + '}';
	}
}
