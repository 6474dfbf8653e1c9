// Stand-in for Minecraft's text box: its text and cursor, without drawing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private int cursor;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public String getValue() {
		return value;
	}

	public void insertText(String textToWrite) {
		String inserted = textToWrite.substring(0, Math.min(textToWrite.length(), maxLength - value.length()));
		value = value.substring(0, cursor) + inserted + value.substring(cursor);
		cursor += inserted.length();
	}

	/** Removes characters after the cursor, or before it when count is negative. */
	public void deleteChars(int count) {
		int end = Math.clamp(cursor + count, 0, value.length());
		int start = Math.min(cursor, end);
		value = value.substring(0, start) + value.substring(Math.max(cursor, end));
		cursor = start;
	}
}
