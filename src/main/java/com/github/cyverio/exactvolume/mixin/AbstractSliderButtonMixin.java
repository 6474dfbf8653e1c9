/*
 * Adds exact typed and scroll-wheel entry to sliders. Clicking, dragging, focusing or scrolling
 * makes a slider the active one in ExactVolumeState, and ScreenMixin then routes digit and
 * backspace keys to it. Each slider infers its real-unit range from its label, maps typed whole
 * numbers into the 0..1 value, applies them at once and appends a badge showing the number. A
 * session lapses 2000 ms after the last key, and cancelEditing restores the plain label.
 */
package com.github.cyverio.exactvolume.mixin;

import com.github.cyverio.exactvolume.ExactVolumeState;
import com.github.cyverio.exactvolume.IExactVolumeSlider;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractSliderButton.class)
public abstract class AbstractSliderButtonMixin extends AbstractWidget implements IExactVolumeSlider {

	@Shadow
	protected double value;

	@Shadow
	protected abstract void applyValue();

	@Shadow
	protected abstract void updateMessage();

	/**
	 * Millisecond time of the last digit or backspace, checked against the 2000 ms timeout.
	 */
	@Unique private long exactVolume$lastTypeTime = 0L;
	/**
	 * Number being typed in the slider's real units (for example 75 on a 0..100 slider), not the
	 * normalized value.
	 */
	@Unique private long exactVolume$typedNumber = 0L;
	@Unique private boolean exactVolume$isTypingActive = false;

	public AbstractSliderButtonMixin(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	/**
	 * Injected at HEAD, so the sync reads the position before the click's own handling moves the
	 * slider.
	 */
	@Inject(method = "onClick", at = @At("HEAD"))
	private void exactVolume$onWidgetClick(MouseButtonEvent event, boolean doubleClick, CallbackInfo ci) {
		exactVolume$activate();
		exactVolume$syncTypedWithCurrentValue();
	}

	@Inject(method = "onDrag", at = @At("HEAD"))
	private void exactVolume$onWidgetDrag(MouseButtonEvent event, double dx, double dy, CallbackInfo ci) {
		exactVolume$activate();
		exactVolume$syncTypedWithCurrentValue();
	}

	/**
	 * Gaining focus activates this slider, which cancels editing on any previously active one;
	 * losing focus ends this slider's own session.
	 */
	@Inject(method = "setFocused", at = @At("HEAD"))
	private void exactVolume$onSetFocused(boolean focused, CallbackInfo ci) {
		if (focused) {
			exactVolume$activate();
		} else {
			exactVolume$cancelEditing();
		}
	}

	/**
	 * Moves a visible, active slider under the mouse by one real unit per tick. For FOV bounds
	 * 30..110, step is 1/80 = 0.0125, so value 0.5 (70) scrolled up becomes 0.5125 (71). Excluded
	 * sliders scroll here too.
	 */
	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (this.visible && this.active && this.isMouseOver(mouseX, mouseY)) {
			exactVolume$activate();
			double[] bounds = exactVolume$getBounds();
			double min = bounds[0];
			double max = bounds[1];
			double range = max - min;
			// Guards the 1.0 / range division by handing an empty or reversed range to the default
			// scrolling.
			if (range <= 0) {
				return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
			}

			// Scroll steps: 1 unit per scroll tick
			double step = 1.0 / range;
			// A scrollY of exactly 0, as a horizontal scroll sends, moves nothing.
			int direction = (int) Math.signum(scrollY);
			this.value = Math.clamp(this.value + (direction * step), 0.0, 1.0);

			this.applyValue();
			this.updateMessage();
			exactVolume$syncTypedWithCurrentValue();

			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	@Unique
	private void exactVolume$activate() {
		ExactVolumeState.setActiveSlider((AbstractSliderButton) (Object) this);
	}

	/**
	 * Sliders whose lowercased label contains any of these keywords take no typed digits,
	 * backspace, sync or typed apply.
	 */
	@Unique
	private boolean exactVolume$isExcludedSlider() {
		String msg = this.getMessage().getString().toLowerCase();
		return msg.contains("fps") || msg.contains("framerate") || msg.contains("kare")
				|| msg.contains("sınırsız") || msg.contains("unlimited");
	}

	/**
	 * Label keywords are tested in this order: a FOV label without a percent sign gets 30..110,
	 * then render-distance labels get 2..32, and everything else gets 0..100. A label containing
	 * both "render" and "%" therefore gets 2..32.
	 */
	@Unique
	private double[] exactVolume$getBounds() {
		String msg = this.getMessage().getString().toLowerCase();

		if ((msg.contains("fov") || msg.contains("görüş açısı")) && !msg.contains("%")) {
			return new double[]{30, 110};
		} else if (msg.contains("render") || msg.contains("mesafe") || msg.contains("chunk")) {
			return new double[]{2, 32};
		} else if (msg.contains("volume") || msg.contains("ses") || msg.contains("%") || msg.contains("müzik") || msg.contains("music") || msg.contains("master")) {
			return new double[]{0, 100};
		}

		// Default Fallback: Everything else is up to 100 units
		return new double[]{0, 100};
	}

	/**
	 * Mirrors the current position in rounded real units; value 0.25 on 2..32 gives 9.5, rounded
	 * to 10. It is skipped mid-session, so a click cannot overwrite digits being typed.
	 */
	@Unique
	private void exactVolume$syncTypedWithCurrentValue() {
		if (exactVolume$isExcludedSlider() || exactVolume$isTypingActive) {
			return;
		}
		double[] bounds = exactVolume$getBounds();
		double min = bounds[0];
		double max = bounds[1];

		double realVal = min + this.value * (max - min);
		this.exactVolume$typedNumber = Math.round(realVal);
	}

	/**
	 * The first digit, or any digit after a pause over 2000 ms, starts a new number; otherwise the
	 * digit is appended. On 0..100, typing 7 then 5 gives 75, and a further 3 would make 753,
	 * which locks the number to 100.
	 */
	@Override
	public void exactVolume$typeDigit(int digit) {
		if (exactVolume$isExcludedSlider()) return;

		long now = System.currentTimeMillis();

		// If the user paused for more than 2 seconds, start a fresh number
		boolean newSession = !this.exactVolume$isTypingActive || (now - this.exactVolume$lastTypeTime > 2000);
		double[] bounds = exactVolume$getBounds();
		double maxAllowed = bounds[1];

		if (newSession) {
			this.exactVolume$typedNumber = digit;
			this.exactVolume$isTypingActive = true;
		} else {
			// Append the digit, capped at the slider's maximum
			long appended = (this.exactVolume$typedNumber * 10L) + digit;
			if (appended > maxAllowed) {
				// If they try to go past the maximum, lock to the maximum immediately
				this.exactVolume$typedNumber = (long) maxAllowed;
			} else {
				this.exactVolume$typedNumber = appended;
			}
		}

		this.exactVolume$lastTypeTime = now;
		exactVolume$applyTypedValue();
	}

	/**
	 * Integer division drops the last digit, so 75 becomes 7. Reaching 0 ends the session instead
	 * of applying 0, and refreshing the timestamp restarts the timeout.
	 */
	@Override
	public void exactVolume$backspace() {
		if (exactVolume$isExcludedSlider()) return;

		if (this.exactVolume$isTypingActive && this.exactVolume$typedNumber > 0) {
			// Chop off the last digit
			this.exactVolume$typedNumber /= 10L;
			this.exactVolume$lastTypeTime = System.currentTimeMillis();

			if (this.exactVolume$typedNumber == 0) {
				exactVolume$cancelEditing();
			} else {
				exactVolume$applyTypedValue();
			}
		}
	}

	@Unique
	private void exactVolume$applyTypedValue() {
		if (exactVolume$isExcludedSlider()) return;

		double[] bounds = exactVolume$getBounds();
		double min = bounds[0];
		double max = bounds[1];

		long rawTyped = this.exactVolume$typedNumber;

		// Typed values below a nonzero minimum (e.g. 30 for FOV or 2 for Render Distance) are lifted:
		if (min > 0 && rawTyped < min) {
			// For FOV (min 30), typed 0, 1 or 20 becomes 30 and typed 5 becomes 35; for render
			// distance (min 2), typed 1 becomes 2, while 7 is already above the minimum and stays.
			if (rawTyped == 1 || rawTyped % 10 == 0) {
				// 1 or a multiple of ten snaps to the minimum
				rawTyped = (long) min;
			} else {
				// Otherwise the last typed digit is added on top of the minimum
				rawTyped = (long) (min + (rawTyped % 10));
			}
		}

		double targetVal = rawTyped;

		if (targetVal < min) targetVal = min;
		if (targetVal > max) targetVal = max;

		double range = max - min;
		// For FOV, 45 normalizes to (45 - 30) / 80 = 0.1875.
		if (range > 0) {
			double normalized = (targetVal - min) / range;
			this.value = Math.clamp(normalized, 0.0, 1.0);
			this.applyValue();
		}

		// The label is rebuilt before it is read, so the badge is appended to the slider's current
		// text and not to an earlier badge.
		this.updateMessage();

		// Overlay the floating typing indicator [✎ typed|]
		String baseText = this.getMessage().getString();
		// The bar appears when the current 400 ms time slot is even, and it is evaluated only when
		// this method runs.
		boolean showCursor = (System.currentTimeMillis() / 400) % 2 == 0;
		String cursor = showCursor ? "|" : "";

		Component badge = Component.literal("  [✎ " + rawTyped + cursor + "]")
				.withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);

		this.setMessage(Component.literal(baseText).append(badge));
	}

	/**
	 * ScreenMixin calls this on every screen tick; it ends a session once more than 2000 ms have
	 * passed since the last key.
	 */
	@Override
	public void exactVolume$checkTimeout() {
		if (this.exactVolume$isTypingActive) {
			long elapsed = System.currentTimeMillis() - this.exactVolume$lastTypeTime;
			if (elapsed > 2000) {
				exactVolume$cancelEditing();
			}
		}
	}

	/**
	 * Clears all three session fields and lets updateMessage rebuild the plain label, which drops
	 * the badge.
	 */
	@Override
	public void exactVolume$cancelEditing() {
		this.exactVolume$typedNumber = 0;
		this.exactVolume$lastTypeTime = 0;
		this.exactVolume$isTypingActive = false;
		this.updateMessage();
	}
}
