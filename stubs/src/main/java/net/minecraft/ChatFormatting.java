// Stand-in for Minecraft's text formats: only those the mod uses.
package net.minecraft;

public enum ChatFormatting {
	GOLD, BOLD
}
