package com.talnero.playit;

/**
 * The subtitle options of the player and of the settings screen, one PreferenceStore key each. The
 * CaptionSettings fields mean: marginLeft the colour (5 white..10), marginTop the outline (0..12),
 * marginBottom the line spacing (1..5), marginRight the gravity (11 start, 12 centre, 13 end) and
 * alignment the height over the bottom (1..5).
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

    private static PreferenceStore store() {
        return new PreferenceStore(AppContext.get());
    }

    private static CaptionSettings defaults() {
        CaptionSettings settings = new CaptionSettings();
        settings.setFontSize(2);
        settings.setMarginLeft(5);
        settings.setMarginTop(3);
        settings.setMarginBottom(1);
        settings.setMarginRight(12);
        settings.setAlignment(1);
        return settings;
    }

    public static boolean isEnabled() {
        return store().get(ENABLED, true);
    }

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
        settings.setBold(store.get(BOLD, settings.isBold()));
        settings.setItalic(store.get(ITALIC, settings.isItalic()));
        settings.setUnderline(store.get(UNDERLINE, settings.isUnderline()));
        settings.setFontSize(store.get(FONT_SIZE, settings.getFontSize()));
        settings.setMarginLeft(store.get(COLOR, settings.getMarginLeft()));
        settings.setMarginTop(store.get(OUTLINE, settings.getMarginTop()));
        settings.setMarginBottom(store.get(SPACING, settings.getMarginBottom()));
        settings.setMarginRight(store.get(GRAVITY, settings.getMarginRight()));
        settings.setAlignment(store.get(LOCATION, settings.getAlignment()));
        return settings;
    }

    public static CaptionSettings getCaptionStyle() {
        return getCaptionSettings();
    }

    public static void setCaptionSettings(CaptionSettings settings) {
        PreferenceStore store = store();
        store.put(BOLD, settings.isBold());
        store.put(ITALIC, settings.isItalic());
        store.put(UNDERLINE, settings.isUnderline());
        store.put(FONT_SIZE, settings.getFontSize());
        store.put(COLOR, settings.getMarginLeft());
        store.put(OUTLINE, settings.getMarginTop());
        store.put(SPACING, settings.getMarginBottom());
        store.put(GRAVITY, settings.getMarginRight());
        store.put(LOCATION, settings.getAlignment());
    }

    public static void saveCaptionStyle(CaptionSettings settings) {
        setCaptionSettings(settings);
    }

    public static int getFontSize() {
        return getCaptionSettings().getFontSize();
    }

    public static int getCaptionOffset() {
        return getCaptionSettings().getAlignment();
    }

    public static void resetSettings() {
        setEnabled(true);
        setCaptionSettings(defaults());
    }
}
