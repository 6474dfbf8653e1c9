/*
 * Typing operations that screen key and tick handlers call on the active slider.
 */
package com.github.cyverio.exactvolume;

public interface IExactVolumeSlider {
	void exactVolume$typeDigit(int digit);

	void exactVolume$backspace();

	void exactVolume$checkTimeout();

	void exactVolume$cancelEditing();
}
