/*
 * Reads and writes the subtitle on/off switch and the caption look in the app's PreferenceStore.
 * The getter builds a CaptionSettings from the built-in defaults, then lets each stored key
 * override its value. The setter writes every value back, so a caller edits the returned copy and
 * saves it whole. The other names (isCaptionEnabled, isDisplayEnabled, getCaptionStyle,
 * saveCaptionStyle) reach the same keys.
 */
package com.talnero.playit;

/**
 * The subtitle options of the player and of the settings screen, one PreferenceStore key each. The
 * CaptionSettings values: color (5 white..10), outline (0..12), spacing, the line spacing (1..5),
 * gravity (11 start, 12 centre, 13 end) and location, the height over the bottom (1..5). The
 * underline flag is kept under the italic key and the italic flag under the underline key.
 */
public class SubtitleSettings {
    private static final String ENABLED = "subtitle_enabled";
    private static final String BOLD = "subtitle_bold";
    private static final String ITALIC = "subtitle_italic";
    private static final String UNDERLINE = "subtitle_underline";
    private static final String FONT_SIZE = "subtitle_font_size";
    private static final String COLOR = "subtitle_color";
    private static final String OUTLINE = "subtitle_outline";
    private static final String SPACING = "subtitle_spacing";
    private static final String GRAVITY = "subtitle_gravity";
    private static final String LOCATION = "subtitle_location";

    /**
     * Creates a new store object on every call; this class caches no values itself.
     */
    private static PreferenceStore store() {
        return new PreferenceStore(AppContext.get());
    }

    /**
     * These are the values a fresh install shows and resetSettings writes: font size 2, white,
     * outline 3, line spacing 1, centred, location 1.
     */
    private static CaptionSettings defaults() {
        CaptionSettings settings = new CaptionSettings();
        settings.setFontSize(2);
        settings.setColor(5);
        settings.setOutline(3);
        settings.setSpacing(1);
        settings.setGravity(12);
        settings.setLocation(1);
        return settings;
    }

    public static boolean isEnabled() {
        // On by default while the key has never been written.
        return store().get(ENABLED, true);
    }

    /**
     * The caption and display switches share the ENABLED key, so turning one off turns off the
     * other.
     */
    public static boolean isCaptionEnabled() {
        return isEnabled();
    }

    public static boolean isDisplayEnabled() {
        return isEnabled();
    }

    public static void setEnabled(boolean enabled) {
        store().put(ENABLED, enabled);
    }

    public static void setDisplayEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** A new copy on each call: views edit it in place, and only a save keeps the edits. */
    public static CaptionSettings getCaptionSettings() {
        PreferenceStore store = store();
        CaptionSettings settings = defaults();
        // Each key falls back to the default's value, so a missing key leaves that default in
        // place.
        settings.setBold(store.get(BOLD, settings.isBold()));
        // Reads the swapped keys exactly as setCaptionSettings writes them; changing only one side
        // would swap the two flags on the next load.
        settings.setUnderline(store.get(ITALIC, settings.isUnderline()));
        settings.setItalic(store.get(UNDERLINE, settings.isItalic()));
        settings.setFontSize(store.get(FONT_SIZE, settings.getFontSize()));
        settings.setColor(store.get(COLOR, settings.getColor()));
        settings.setOutline(store.get(OUTLINE, settings.getOutline()));
        settings.setSpacing(store.get(SPACING, settings.getSpacing()));
        settings.setGravity(store.get(GRAVITY, settings.getGravity()));
        settings.setLocation(store.get(LOCATION, settings.getLocation()));
        return settings;
    }

    public static CaptionSettings getCaptionStyle() {
        return getCaptionSettings();
    }

    public static void setCaptionSettings(CaptionSettings settings) {
        PreferenceStore store = store();
        store.put(BOLD, settings.isBold());
        store.put(ITALIC, settings.isUnderline());
        store.put(UNDERLINE, settings.isItalic());
        store.put(FONT_SIZE, settings.getFontSize());
        store.put(COLOR, settings.getColor());
        store.put(OUTLINE, settings.getOutline());
        store.put(SPACING, settings.getSpacing());
        store.put(GRAVITY, settings.getGravity());
        store.put(LOCATION, settings.getLocation());
    }

    public static void saveCaptionStyle(CaptionSettings settings) {
        setCaptionSettings(settings);
    }

    /**
     * Builds the full settings from every key to return one value.
     */
    public static int getFontSize() {
        return getCaptionSettings().getFontSize();
    }

    public static int getCaptionLocation() {
        return getCaptionSettings().getLocation();
    }

    public static void resetSettings() {
        setEnabled(true);
        // Writes every default explicitly instead of clearing keys, so all stored values are
        // overwritten.
        setCaptionSettings(defaults());
    }
}
