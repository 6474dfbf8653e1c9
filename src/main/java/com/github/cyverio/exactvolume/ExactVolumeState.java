package com.github.cyverio.exactvolume;

import net.minecraft.client.gui.components.AbstractSliderButton;

/**
 * Holds the one slider that receives typed digits, shared by every screen.
 */
public final class ExactVolumeState {
	private static AbstractSliderButton activeSlider = null;

	private ExactVolumeState() {}

	public static AbstractSliderButton getActiveSlider() {
		return activeSlider;
	}

	/**
	 * Passing a different slider, or null, first ends any typing on the old one, so only one
	 * slider ever shows a typing badge.
	 */
	public static void setActiveSlider(AbstractSliderButton slider) {
		// If we are switching focus from one slider to another, cleanly abandon
		// any unfinished editing on the previous slider so its label reverts to normal.
		if (activeSlider != null && activeSlider != slider) {
			if (activeSlider instanceof IExactVolumeSlider oldEditable) {
				oldEditable.exactVolume$cancelEditing();
			}
		}
		activeSlider = slider;
	}
}
