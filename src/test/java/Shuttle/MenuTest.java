/*
 * Both tests share one emulator start. The menu wraps over two rows: DOWN from row 0 gives 1, a
 * second DOWN gives 0, and UP does the reverse.
 */
package Shuttle;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menu that MainMIDlet starts, and the JAD that the emulator hands it. */
public class MenuTest {

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
	}

	private static void move(int key, int row) throws Exception {
		Emulator.key(key);
		// Waiting for the row makes sure each key is handled before the next one is sent.
		Emulator.waitFor(() -> Integer.valueOf(row).equals(Emulator.get("Shuttle.Screen", "flag")));
	}

	@Test
	public void menuMovesAndWraps() throws Exception {
		move(Emulator.DOWN, 1);
		move(Emulator.DOWN, 0);
		move(Emulator.UP, 1);
		move(Emulator.UP, 0);
	}

	@Test
	public void jadField() throws Exception {
		assertEquals("Shuttle", Emulator.call("Shuttle.MainMIDlet", "getProperty", "MIDlet-Name"));
	}
}
