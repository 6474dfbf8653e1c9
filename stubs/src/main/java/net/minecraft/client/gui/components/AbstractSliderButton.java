// Stand-in for Minecraft's slider: value runs from 0 to 1 across its width.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	protected abstract void applyValue();

	protected abstract void updateMessage();

	public void onClick(MouseButtonEvent event, boolean doubleClick) {
		setValueFromMouse(event);
	}

	public void onDrag(MouseButtonEvent event, double dragX, double dragY) {
		setValueFromMouse(event);
	}

	/**
	 * Focus is not recorded in this stub, unlike Minecraft's slider, which keeps it.
	 */
	public void setFocused(boolean focused) {
	}

	private void setValueFromMouse(MouseButtonEvent event) {
		value = Math.clamp((event.x() - x) / width, 0.0, 1.0);
		applyValue();
		updateMessage();
	}
}
