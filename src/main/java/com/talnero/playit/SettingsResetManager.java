/*
 * Lazily creates a single instance whose reset restores the feature settings and then the subtitle
 * settings.
 */
package com.talnero.playit;

public class SettingsResetManager {
	private static SettingsResetManager instance;
	public static SettingsResetManager getInstance() {
		if(instance == null) {
			instance = new SettingsResetManager();
		}
		return instance;
	}

	public void reset() {
		FeatureConfig.resetSettings();
		SubtitleSettings.resetSettings();
	}
}
