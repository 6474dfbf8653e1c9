// Stand-in for Minecraft's text component: plain text that can be appended to.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
	private final StringBuilder text;

	private Component(String text) {
		this.text = new StringBuilder(text);
	}

	public static Component literal(String text) {
		return new Component(text);
	}

	public static Component empty() {
		return literal("");
	}

	/**
	 * Formats are dropped here, whereas Minecraft's withStyle stores them in the component's
	 * style.
	 */
	public Component withStyle(ChatFormatting... formats) {
		return this;
	}

	public Component append(Component other) {
		text.append(other.getString());
		return this;
	}

	public String getString() {
		return text.toString();
	}
}
