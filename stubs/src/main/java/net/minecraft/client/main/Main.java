// Stand-in for Minecraft's client: an options screen with five sliders, then a chat screen, driven
// by commands, one a line; after each command it prints every slider's label, numbered.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class Main {
	private static final int WIDTH = 200;
	private static final int HEIGHT = 20;
	private static final String USAGE = "commands: click N, drag N F, focus N, scroll N up|down, key K, tick, wait MS, chat";

	/**
	 * Instead of a window, a text loop plays one options screen. After each accepted command it
	 * prints that first screen's labels, even once chat has replaced it.
	 */
	public static void run(BufferedReader in, PrintStream out) throws IOException, InterruptedException {
		Screen screen = new Screen();
		screen.sliders.add(new OptionSlider(0, "Master Volume: %d%%", 0, 100, 50));
		screen.sliders.add(new OptionSlider(1, "FOV: %d", 30, 110, 70));
		screen.sliders.add(new OptionSlider(2, "Render Distance: %d chunks", 2, 32, 12));
		screen.sliders.add(new OptionSlider(3, "Max Framerate: %d fps", 10, 260, 120));
		screen.sliders.add(new OptionSlider(4, "FOV Effects: %d%%", 0, 100, 100));
		print(screen, out);
		Screen shown = screen;
		for (String line; (line = in.readLine()) != null; ) {
			try {
				shown = command(shown, line.trim().split("\\s+"));
				print(screen, out);
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				out.println(USAGE);
			}
		}
	}

	private static Screen command(Screen screen, String[] words) throws InterruptedException {
		switch (words[0]) {
			case "click" -> screen.mouseClicked(new MouseButtonEvent(WIDTH / 2.0, middle(words[1])));
			case "drag" -> screen.mouseDragged(
					new MouseButtonEvent(Double.parseDouble(words[2]) * WIDTH, middle(words[1])), 0, 0);
			case "focus" -> screen.setFocused(screen.sliders.get(Integer.parseInt(words[1]) - 1));
			case "scroll" -> screen.mouseScrolled(WIDTH / 2.0, middle(words[1]), 0, switch (words[2]) {
				case "up" -> 1;
				case "down" -> -1;
				default -> throw new IllegalArgumentException(words[2]);
			});
			// Only the key code is passed here, whereas Minecraft's key events also carry a
			// scancode and modifiers.
			case "key" -> screen.keyPressed(new KeyEvent(keyCode(words[1])));
			case "tick" -> screen.tick();
			case "wait" -> {
				Thread.sleep(Long.parseLong(words[1]));
				screen.tick();
			}
			case "chat" -> {
				screen.removed();
				return new Screen();
			}
			default -> throw new IllegalArgumentException(words[0]);
		}
		return screen;
	}

	/** The middle of slider N's row. */
	private static double middle(String number) {
		return (Integer.parseInt(number) - 1) * HEIGHT + HEIGHT / 2.0;
	}

	private static int keyCode(String key) {
		if (key.matches("[0-9]")) return GLFW.GLFW_KEY_0 + key.charAt(0) - '0';
		if (key.matches("kp[0-9]")) return GLFW.GLFW_KEY_KP_0 + key.charAt(2) - '0';
		if (key.matches("[a-z]")) return GLFW.GLFW_KEY_A + key.charAt(0) - 'a';
		if (key.equals("backspace")) return GLFW.GLFW_KEY_BACKSPACE;
		throw new IllegalArgumentException(key);
	}

	private static void print(Screen screen, PrintStream out) {
		for (int i = 0; i < screen.sliders.size(); i++) {
			out.println((i + 1) + " " + screen.sliders.get(i).getMessage().getString());
		}
	}

	private static final class OptionSlider extends AbstractSliderButton {
		private final String label;
		private final int min;
		private final int max;
		private int option;

		OptionSlider(int row, String label, int min, int max, int option) {
			super(0, row * HEIGHT, WIDTH, HEIGHT, Component.empty(), (double) (option - min) / (max - min));
			this.label = label;
			this.min = min;
			this.max = max;
			this.option = option;
			updateMessage();
		}

		@Override
		protected void applyValue() {
			option = (int) Math.round(min + value * (max - min));
		}

		@Override
		protected void updateMessage() {
			setMessage(Component.literal(label.formatted(option)));
		}
	}
}
