package Shuttle;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class _Shuttle {
	private static MIDlet midlet = null;
	private static Displayable dis = null;
	private static _ClientPay cp = new _ClientPay();
	private static _Shuttle instance = new _Shuttle();
	private static byte state = -1;

	public static final byte newShuttle(MIDlet _midlet, Displayable _dis,
			byte mode, String payName, String portDictateFile, String textFile) {
		
		// Reset before the pay screen is shown, so a result left over from an earlier call cannot
		// end the wait below.
		state = -1;
		if (_ClientPay.checkPayState()) {
			return -1;
		}
		_ClientPay.setPayMode(mode, payName, portDictateFile, textFile);
		midlet = _midlet;
		dis = _dis;
		Display.getDisplay(midlet).setCurrent(cp);
		try {
			// block until the pay screen reports a result via setState/wakeup; the check and the wait
			// hold the lock that wakeup takes, so a result reported in between is not missed
			synchronized (instance) {
				while (state == -1) {
					// A wakeup without a prior setState leaves state at -1, so the loop waits again.
					instance.wait();
				}
			}
		} catch (InterruptedException exx) {
			// If interrupted, the current state is returned, which may still be -1.
			exx.printStackTrace();
		}
		return state;
	}

	public static final void setPayState(String payKey, byte state) {
		IsSMSPay.savePayState(payKey, state);
	}
	
	public static final void setLeftAndRight(byte lsoft, byte rsoft) {
		_ClientPay.KEY_LEFTSOFT = lsoft;
		_ClientPay.KEY_RIGHTSOFT = rsoft;
	}
	
	public static final void setState(int s) {
		// The value is cast to a byte: 255 becomes -1 and keeps the waiter blocked.
		_Shuttle.state = (byte) s;
	}

	public static final void revert() {
		Display.getDisplay(midlet).setCurrent(dis);
		dis = cp;
	}

	public static final void wakeup() {
		synchronized (instance) {
			instance.notifyAll();
		}
	}
}
