// Stand-in for Minecraft's key event: the GLFW key code.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
