/*
 * Plain holder for caption display options: bold, underline and italic flags, which can be set or
 * toggled, and integer size, color, gravity, outline, spacing and location values. Nothing here
 * reads or applies these values; it only stores them for its callers.
 */
package com.talnero.playit;

public class CaptionSettings {

    /**
     * Every field starts at Java's default, false or 0, until it is set, and no setter checks its
     * range, so any int is stored as given.
     */
    private boolean bold;
    private boolean underline;
    private boolean italic;
    private int fontSize;
    private int color;
    private int gravity;
    private int outline;
    private int spacing;
    private int location;

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * Flips the current value, so two calls in a row restore the original state.
     */
    public void toggleBold() {
        this.bold = !bold;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void toggleUnderline() {
        this.underline = !underline;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void toggleItalic() {
        this.italic = !italic;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getOutline() {
        return outline;
    }

    public void setOutline(int outline) {
        this.outline = outline;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
