/*
 * Drives the pay flow in the shared emulator: FIRE on menu row 0 opens _ClientPay, soft keys
 * answer it, and tests check what was printed and what the store LLK_测试 holds. Before each test,
 * Connection.paid is reset so sends throw, the store is deleted, and System.out is redirected to a
 * UTF-8 buffer that is restored afterwards. Each test ends back on Screen so the next can open the
 * pay screen again.
 */
package Shuttle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.cldc.sms.Connection;

/** Paying from the menu's first row, as Screen, _Shuttle, _ClientPay and IsSMSPay join it. */
public class PayTest {

	private static final String RECORD = "LLK_测试";

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
	}

	@Before
	public void capture() throws Exception {
		Connection.paid = false;
		try {
			RecordStore.deleteRecordStore(RECORD);
		} catch (RecordStoreNotFoundException e) {
			// nothing saved yet
		}
		stdout = System.out;
		// Autoflush is true, so each println from the MIDlet reaches the buffer at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	private String printed() throws Exception {
		return out.toString("UTF-8");
	}

	/** FIRE on 进入付费 shows the pay screen. */
	private static void openPay() throws Exception {
		Emulator.key(Emulator.FIRE);
		Emulator.waitFor(() -> Emulator.current().getClass().getName().equals("Shuttle._ClientPay"));
	}

	/** Presses the keys on the pay screen; waits until Screen has handled the result and shows again. */
	private static void answer(int... keys) throws Exception {
		for (int key : keys) {
			Emulator.key(key);
		}
		// Both conditions are needed: send being false means Screen has handled the result, and
		// Screen being current means the pay screen has gone.
		Emulator.waitFor(() -> Boolean.FALSE.equals(Emulator.get("Shuttle.Screen", "send"))
				&& Emulator.current().getClass().getName().equals("Shuttle.Screen"));
	}

	private static byte[] record(String name) throws Exception {
		try {
			// false opens only an existing store, so a pay state that was never saved reads as
			// null; the one pay record is record 1.
			RecordStore rs = RecordStore.openRecordStore(name, false);
			byte[] data = rs.getRecord(1);
			rs.closeRecordStore();
			return data;
		} catch (RecordStoreNotFoundException e) {
			return null;
		}
	}

	@Test
	public void unpaidSendFails() throws Exception {
		openPay();
		answer(Emulator.LEFT_SOFT);
		assertTrue(printed().contains("发送失败!"));
		assertNull(record(RECORD));
	}

	@Test
	public void paidSendSavesRecord() throws Exception {
		BufferedReader r = new BufferedReader(new InputStreamReader(PayTest.class.getResourceAsStream("/index.class_"), "UTF-8"));
		String port = r.readLine(), text = r.readLine();
		Connection.paid = true;
		openPay();
		answer(Emulator.LEFT_SOFT);
		assertTrue(printed().contains("SMS sms://" + port + " " + text));
		assertTrue(printed().contains("发送成功!"));
		assertArrayEquals(new byte[] { 0 }, record(RECORD));
	}

	@Test
	public void cancelSendsNothing() throws Exception {
		Connection.paid = true;
		openPay();
		answer(Emulator.RIGHT_SOFT);
		assertFalse(printed().contains("SMS"));
		assertFalse(printed().contains("发送"));
		assertNull(record(RECORD));
	}

	@Test
	public void changedSoftKeysAreAnswered() throws Exception {
		// With the soft keys set to -21 and -22, the old soft keys and FIRE are ignored and only
		// -22 cancels; finally restores the defaults for later tests.
		Emulator.call("Shuttle._Shuttle", "setLeftAndRight", (byte) -21, (byte) -22);
		try {
			openPay();
			answer(Emulator.LEFT_SOFT, Emulator.RIGHT_SOFT, Emulator.FIRE, -22);
			assertFalse(printed().contains("发送"));
			openPay();
			answer(-21);
			assertTrue(printed().contains("发送失败!"));
		} finally {
			Emulator.call("Shuttle._Shuttle", "setLeftAndRight", (byte) Emulator.LEFT_SOFT, (byte) Emulator.RIGHT_SOFT);
		}
	}

	@Test(timeout = 5000)
	public void newShuttleWhilePendingReturnsMinusOne() throws Exception {
		openPay();
		// A payment is still pending on the open pay screen, so newShuttle returns -1 instead of
		// starting another; cancelling then returns to Screen.
		Object result = Emulator.call("Shuttle._Shuttle", "newShuttle", MIDletBridge.getCurrentMIDlet(), Emulator.current(),
				(byte) 0, "测试", "/index.class_", "/pay_one.txt");
		assertEquals((byte) -1, result);
		answer(Emulator.RIGHT_SOFT);
	}

	/** The pay screen's result comes after newShuttle has seen none yet but before it waits. */
	@Test(timeout = 10000)
	public void resultBeforeTheWaitEndsIt() throws Exception {
		Object lock = Emulator.get("Shuttle._Shuttle", "instance");
		Object[] result = new Object[1];
		Thread payer = new Thread(() -> {
			try {
				result[0] = Emulator.call("Shuttle._Shuttle", "newShuttle", MIDletBridge.getCurrentMIDlet(), Emulator.current(),
						(byte) 0, "测试", "/index.class_", "/pay_one.txt");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Holding the instance's monitor keeps newShuttle BLOCKED in its own frame; setState(4)
		// and wakeup land before it can wait, so it must return 4, the failure code of the +3
		// mapping.
		synchronized (lock) {
			payer.start();
			Emulator.waitFor(() -> payer.getState() == Thread.State.BLOCKED
					&& payer.getStackTrace()[0].getMethodName().equals("newShuttle"));
			Emulator.call("Shuttle._Shuttle", "setState", 4);
			Emulator.call("Shuttle._Shuttle", "wakeup");
		}
		// The join is bounded, so a newShuttle stuck waiting shows as alive instead of hanging the
		// test; answer runs before the asserts so the shared emulator is back on Screen either
		// way.
		payer.join(2000);
		boolean returned = !payer.isAlive();
		answer(Emulator.RIGHT_SOFT);
		assertTrue(returned);
		assertEquals((byte) 4, result[0]);
	}

	@Test
	public void payRecords() throws Exception {
		// A second save overwrites the one-byte record, delete removes the store, and a name that
		// was never saved reads as 0.
		Emulator.call("Shuttle.IsSMSPay", "savePayState", "记录", (byte) 2);
		assertEquals((byte) 2, Emulator.call("Shuttle.IsSMSPay", "getPayState", "记录"));
		Emulator.call("Shuttle.IsSMSPay", "savePayState", "记录", (byte) 5);
		assertEquals((byte) 5, Emulator.call("Shuttle.IsSMSPay", "getPayState", "记录"));
		assertArrayEquals(new byte[] { 5 }, record("LLK_记录"));
		Emulator.call("Shuttle.IsSMSPay", "deleteRecordStore", "记录");
		assertNull(record("LLK_记录"));
		assertEquals((byte) 0, Emulator.call("Shuttle.IsSMSPay", "getPayState", "从未保存"));
	}
}
