/*
 * Entry point that stores itself in the static instance and starts the Screen canvas. The static
 * helpers quitApp, getProperty and sendPlatformRequest all act through that instance, so they need
 * startApp to have run first.
 */
package Shuttle;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * 这里是主midlet
 * 
 */
public final class MainMIDlet extends MIDlet {

	// =======================================变量
	
	public static MainMIDlet		instance = null;

	// =======================================成员方法
	/**
	 * 程序暂停
	 */
	protected void pauseApp() {

	}

	/**
	 * 程序销毁
	 */
	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {

	}

	/**
	 * 程序启动
	 * 
	 */
	protected void startApp() throws MIDletStateChangeException {
		Displayable cur = Display.getDisplay(this).getCurrent();
		// startApp also runs on resume after a pause; this check keeps Screen.init, which starts a
		// new thread, to the first start.
		if (cur == null || instance == null) {
			instance = this;
			Screen.init(Display.getDisplay(this));
		}
	}

	/**
	 * 退出程序
	 */
	public static final void quitApp() {
		try {
			// destroyApp runs first, then notifyDestroyed tells the platform the MIDlet is now
			// destroyed.
			instance.destroyApp(false);
			instance.notifyDestroyed();
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取jad字段
	 * @param field 字段名
	 * @return 字段值
	 */
	public static final String getProperty(String field){
		// Reads an attribute from the application descriptor or manifest; it returns null when the
		// attribute is absent.
		return instance.getAppProperty(field);
	}
	
	/**
	 * 发出平台请求
	 * @param id 请求地址
	 */
	public static final void sendPlatformRequest(String id){
		try {
			// A ConnectionNotFoundException, raised when the platform cannot handle the request,
			// is only printed.
			instance.platformRequest(id);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
}
