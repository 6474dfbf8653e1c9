/*
 * Hooks every screen to pass keys and ticks to whichever slider ExactVolumeState marks as active.
 * Digit and backspace keys go to that slider and are consumed. Each tick drives the slider's
 * typing timeout, and closing the screen clears the active slider.
 */
package com.github.cyverio.exactvolume.mixin;

import com.github.cyverio.exactvolume.ExactVolumeState;
import com.github.cyverio.exactvolume.IExactVolumeSlider;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Screen.class)
public abstract class ScreenMixin {

	/**
	 * Runs before the screen's own key handling, and setting a return value cancels it, so a
	 * consumed key reaches no other widget. Any other key passes through unchanged.
	 */
	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	private void exactVolume$onScreenKeyPressed(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
		AbstractSliderButton active = ExactVolumeState.getActiveSlider();
		if (active == null) return;

		int keyCode = event.key();

		if (active instanceof IExactVolumeSlider editable) {
			int digit = -1;
			// Top-row and keypad digits map to 0..9 by their offset from the matching zero key;
			// keypad 7 minus keypad 0 gives 7.
			if (keyCode >= GLFW.GLFW_KEY_0 && keyCode <= GLFW.GLFW_KEY_9) {
				digit = keyCode - GLFW.GLFW_KEY_0;
			} else if (keyCode >= GLFW.GLFW_KEY_KP_0 && keyCode <= GLFW.GLFW_KEY_KP_9) {
				digit = keyCode - GLFW.GLFW_KEY_KP_0;
			}

			if (digit != -1) {
				editable.exactVolume$typeDigit(digit);
				cir.setReturnValue(true);
			} else if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
				editable.exactVolume$backspace();
				cir.setReturnValue(true);
			}
		}
	}

	@Inject(method = "tick", at = @At("HEAD"))
	private void exactVolume$onScreenTick(CallbackInfo ci) {
		if (ExactVolumeState.getActiveSlider() instanceof IExactVolumeSlider editable) {
			editable.exactVolume$checkTimeout();
		}
	}

	/**
	 * Clearing the active slider also cancels editing on the slider that was active.
	 */
	@Inject(method = "removed", at = @At("HEAD"))
	private void exactVolume$onScreenRemoved(CallbackInfo ci) {
		// A closed screen's slider takes no more digits, so other screens get their keys.
		ExactVolumeState.setActiveSlider(null);
	}
}
