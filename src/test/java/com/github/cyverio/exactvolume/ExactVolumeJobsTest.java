/*
 * Runs the launcher end to end: each test joins its commands into one input, runs a full launch,
 * and checks the slider labels it prints, or the single data-generation line. Screen 0 holds the
 * labels printed before any command, so screen n is the state after the n-th command. The last
 * test builds the edit box directly, without a launch.
 */
package com.github.cyverio.exactvolume;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.github.cyverio.exactvolume.gui.ExactValueEditBox;

import net.fabricmc.loader.Launcher;

import org.junit.jupiter.api.Test;

/** The slider jobs and data generation run through the start command's launcher and game. */
class ExactVolumeJobsTest {
	/**
	 * UTF-8 is used on the output side so the pencil sign in the labels comes back intact.
	 */
	private static String launch(String... commands) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Launcher.launch(new BufferedReader(new StringReader(String.join("\n", commands))),
				new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	/** The labels at the start and after each command, without the blinking cursor. */
	private static List<List<String>> play(String... commands) throws Exception {
		List<String> lines = launch(commands).lines().map(line -> line.replace("|]", "]")).toList();
		List<List<String>> screens = new ArrayList<>();
		// Main prints five labels, one per slider, after each command, so every five lines form
		// one screen. A usage line from a rejected command would shift this grouping.
		for (int i = 0; i < lines.size(); i += 5) {
			screens.add(lines.subList(i, i + 5));
		}
		return screens;
	}

	@Test
	void clickFocusOrDragChoosesTheSliderAndEndsTypingOnTheOldOne() throws Exception {
		List<List<String>> screens = play("click 1", "key 7", "focus 2", "key 5", "drag 3 0", "key 9");
		// Screen 2 follows key 7. The clicked volume slider shows 7 in both the label and the box.
		assertEquals("1 Master Volume: 7%  [✎ 7]", screens.get(2).get(0));
		// After focus 2, the volume box is gone and its label keeps 7. Key 5 then gives FOV 35.
		assertEquals(List.of("1 Master Volume: 7%", "2 FOV: 35  [✎ 35]"), screens.get(4).subList(0, 2));
		// Drag 3 0 moves render distance to its minimum of 2, and key 9 then sets 9. FOV's box has
		// closed at 35.
		assertEquals(List.of("2 FOV: 35", "3 Render Distance: 9 chunks  [✎ 9]"), screens.get(6).subList(1, 3));
	}

	@Test
	void digitsSetTheExactValueWithinTheLabelsBounds() throws Exception {
		List<List<String>> closed = play("click 1", "chat", "key 5");
		// Once chat replaces the screen, key 5 changes nothing. The options labels are still
		// printed.
		assertEquals(closed.get(2), closed.get(3));
		List<List<String>> volume = play("click 1", "key 7", "key kp5", "key 0");
		// Kp5 appends a keypad digit to give 75. The next 0 would make 750, above 100, so both the
		// label and the box show 100.
		assertEquals("1 Master Volume: 75%  [✎ 75]", volume.get(3).get(0));
		assertEquals("1 Master Volume: 100%  [✎ 100]", volume.get(4).get(0));
		assertEquals("5 FOV Effects: 5%  [✎ 5]", play("click 5", "key 5").get(2).get(4));
		// 1 is below FOV's minimum of 30, so both the label and the box show 30.
		assertEquals("2 FOV: 30  [✎ 30]", play("click 2", "key 1").get(2).get(1));
		// The click at x 100 of 200 gives 0.5, and 10 + 0.5 × 250 = 135. Key 7 then leaves the
		// label unchanged, with no box.
		assertEquals("4 Max Framerate: 135 fps", play("click 4", "key 7").get(2).get(3));
	}

	@Test
	void backspaceRemovesTheLastDigitAndTheLastOneEndsEditing() throws Exception {
		List<List<String>> screens = play("click 1", "key backspace", "key 7", "key 5", "key backspace", "key backspace");
		// Backspace before any digit changes nothing.
		assertEquals(screens.get(1), screens.get(2));
		// After 75, the first backspace leaves 7. The second empties the box and closes it, while
		// the label keeps 7.
		assertEquals("1 Master Volume: 7%  [✎ 7]", screens.get(5).get(0));
		assertEquals("1 Master Volume: 7%", screens.get(6).get(0));
	}

	@Test
	void typingEndsTwoSecondsAfterTheLastKey() throws Exception {
		// Wait sleeps 2.1 s and then ticks, which passes the two-second limit that the immediate
		// tick does not.
		List<List<String>> screens = play("click 1", "key 7", "tick", "wait 2100", "key 5");
		assertEquals("1 Master Volume: 7%  [✎ 7]", screens.get(3).get(0));
		assertEquals("1 Master Volume: 7%", screens.get(4).get(0));
		// Key 5 starts a new entry, giving 5 rather than 75.
		assertEquals("1 Master Volume: 5%  [✎ 5]", screens.get(5).get(0));
	}

	@Test
	void wheelTickMovesOneUnitOfTheLabel() throws Exception {
		// Each wheel step moves one displayed unit even though the ranges differ: FOV goes 70 to
		// 71 and back, and volume goes 50 to 51.
		List<List<String>> screens = play("scroll 2 up", "scroll 2 down", "scroll 1 up");
		assertEquals("2 FOV: 71", screens.get(1).get(1));
		assertEquals("2 FOV: 70", screens.get(2).get(1));
		assertEquals("1 Master Volume: 51%", screens.get(3).get(0));
	}

	@Test
	void dataGenerationRunCreatesOnePack() throws Exception {
		// The property is JVM-wide and is read on every launch, so it is cleared afterwards to let
		// later launches run the game.
		System.setProperty("fabric-api.datagen", "true");
		try {
			assertEquals("Data generation created 1 pack(s)", launch().strip());
		} finally {
			System.clearProperty("fabric-api.datagen");
		}
	}

	@Test
	void editBoxHandsItsTextToTheCallbackAfterEachInsertOrDelete() {
		List<String> received = new ArrayList<>();
		ExactValueEditBox box = new ExactValueEditBox(0, 0, 40, 20, received::add);
		box.insertText("1234");
		box.deleteChars(-1);
		// The insert reports 123, not 1234. Deleting one character before the cursor then reports
		// 12.
		assertEquals(List.of("123", "12"), received);
		assertEquals("12", box.getValue());

		// A null callback is accepted and the text still updates.
		ExactValueEditBox withoutCallback = new ExactValueEditBox(0, 0, 40, 20, null);
		withoutCallback.insertText("5");
		assertEquals("5", withoutCallback.getValue());
	}
}
