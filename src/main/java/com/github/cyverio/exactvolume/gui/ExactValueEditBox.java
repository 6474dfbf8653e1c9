/*
 * Text box limited to three characters that passes its full text to an optional callback after
 * every insertion or deletion, so a listener sees each edit as it happens.
 */
package com.github.cyverio.exactvolume.gui;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ExactValueEditBox extends EditBox {
	private final Consumer<String> onTextChanged;

	public ExactValueEditBox(int x, int y, int width, int height, Consumer<String> onTextChanged) {
		super(Minecraft.getInstance().font, x, y, width, height, Component.empty());
		this.onTextChanged = onTextChanged;
		this.setMaxLength(3);
	}

	@Override
	public void insertText(String textToWrite) {
		// The callback runs after the super call, so it receives the text with the change applied;
		// a null callback is skipped.
		super.insertText(textToWrite);
		if (this.onTextChanged != null) {
			this.onTextChanged.accept(this.getValue());
		}
	}

	@Override
	public void deleteChars(int destination) {
		super.deleteChars(destination);
		if (this.onTextChanged != null) {
			this.onTextChanged.accept(this.getValue());
		}
	}
}
