// Stand-in for Minecraft's screen: it hands mouse input to the slider under the mouse.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public class Screen {
	public final List<AbstractSliderButton> sliders = new ArrayList<>();
	private AbstractSliderButton focused;

	/**
	 * This stub always returns false, whereas Minecraft's screen handles keys such as Escape and
	 * Tab itself.
	 */
	public boolean keyPressed(KeyEvent event) {
		return false;
	}

	public void tick() {
	}

	public void removed() {
	}

	public void mouseClicked(MouseButtonEvent event) {
		sliderAt(event.x(), event.y()).ifPresent(slider -> {
			slider.onClick(event, false);
			setFocused(slider);
		});
	}

	public void mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		sliderAt(event.x(), event.y()).ifPresent(slider -> slider.onDrag(event, dragX, dragY));
	}

	public void mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		sliderAt(mouseX, mouseY).ifPresent(slider -> slider.mouseScrolled(mouseX, mouseY, scrollX, scrollY));
	}

	public void setFocused(AbstractSliderButton slider) {
		if (focused != null) {
			focused.setFocused(false);
		}
		focused = slider;
		slider.setFocused(true);
	}

	private Optional<AbstractSliderButton> sliderAt(double mouseX, double mouseY) {
		return sliders.stream().filter(slider -> slider.isMouseOver(mouseX, mouseY)).findFirst();
	}
}
