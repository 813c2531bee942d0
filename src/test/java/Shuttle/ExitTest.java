/*
 * Starts the MIDlet, moves to menu row 1 (Screen.flag 1), presses FIRE and waits until the
 * emulator's current MIDlet is no longer the one it started.
 */
package Shuttle;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** FIRE on 退出游戏 ends the MIDlet. */
public class ExitTest {

	@Test
	public void exitDestroysMIDlet() throws Exception {
		Emulator.start();
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		Emulator.key(Emulator.DOWN);
		Emulator.waitFor(() -> Integer.valueOf(1).equals(Emulator.get("Shuttle.Screen", "flag")));
		Emulator.key(Emulator.FIRE);
		Emulator.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
