/*
 * Runs MainMIDlet in headless MicroEmulator with Shuttle.jad's properties and gives tests its keys
 * and statics. Classes are resolved through the MIDlet's own class loader, so get and call touch
 * the statics that the running MIDlet uses. waitFor polls every 50 ms, 100 times (about 5 s),
 * before failing with AssertionError.
 */
package Shuttle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator without a window, presses its keys and reaches its statics
 * through the class loader that the emulator loaded it with.
 */
final class Emulator {

	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static void start() throws Exception {
		Headless.main(new String[] { "--propertiesjad", "Shuttle.jad", "Shuttle.MainMIDlet" });
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != null && current() != null);
	}

	static void key(int code) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
	}

	static Displayable current() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	static Class<?> midletClass(String name) throws ClassNotFoundException {
		// initialize is true, so static initializers have run before any field is read.
		return Class.forName(name, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
	}

	static Object get(String className, String field) throws Exception {
		Field f = midletClass(className).getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	static Object call(String className, String method, Object... args) throws Exception {
		for (Method m : midletClass(className).getDeclaredMethods()) {
			// Matches by name and argument count only; arguments are boxed, so pass (byte) -21 for
			// a byte parameter.
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(method);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(Condition c) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (c.holds()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
