/*
 * Shows a full-screen pay prompt and reports the soft-key answer to _Shuttle. setPayMode must run
 * first: it loads the SMS port and message into IsSMSPay, loads the prompt text and marks a
 * payment pending, all in statics that every instance shares. keyPressed either sends through
 * IsSMSPay or cancels, clears the pending flag, then hands the offset result to _Shuttle and
 * resumes it.
 */
package Shuttle;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 付费界面：显示支付点名字和提示文字，左软键发送短信，右软键返回
 *
 */
public final class _ClientPay extends Canvas {

	// =======================================变量

	//左软键键值
	public static byte			KEY_LEFTSOFT	= -6;

	//右软键键值
	public static byte			KEY_RIGHTSOFT	= -7;

	//支付点名字
	private static String		title			= "";

	//提示文字
	private static String		text			= "";

	//是否正在等待付费结果
	private static boolean		paying			= false;

	// =======================================成员方法

	public _ClientPay() {
		setFullScreenMode(true);
	}

	/**
	 * 设置付费方式
	 * @param mode 付费方式，0为短信
	 * @param payName 支付点名字
	 * @param portDictateFile 资源名：第一行端口号，第二行短信原文
	 * @param textFile 资源名：提示文字
	 */
	public static final void setPayMode(byte mode, String payName, String portDictateFile, String textFile) {
		title = payName;
		String dictate = Util.loadText(portDictateFile);
		// The port is the text before the first newline and the message is everything after it;
		// trim drops a '\r', so "1234\r\nHI" gives "1234" and "HI". Without a newline, n is -1 and
		// substring(0, -1) throws.
		int n = dictate.indexOf('\n');
		IsSMSPay.setPortDictate(dictate.substring(0, n).trim(), dictate.substring(n + 1).trim());
		text = Util.loadText(textFile);
		paying = true;
	}

	/**
	 * 是否有付费尚未得到结果
	 * @return 是否正在付费
	 */
	public static final boolean checkPayState() {
		return paying;
	}

	protected final void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		int lineHeight = Util.font.getHeight() + 4;
		g.setFont(Util.font);
		g.setClip(0, 0, w, h);
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		g.setColor(0x000000);
		g.drawString(title, w >> 1, 4, Graphics.TOP | Graphics.HCENTER);
		String[] lines = Util.cutMoreLines(text, w - 8, Util.font);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 4, 4 + lineHeight * (i + 1), Graphics.TOP | Graphics.LEFT);
		}
		g.drawString("确定", 2, h - 2, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("返回", w - 2, h - 2, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected final void keyPressed(int key) {
		byte result;
		if (key == KEY_LEFTSOFT) {
			result = IsSMSPay.sendMessage();
		} else if (key == KEY_RIGHTSOFT) {
			result = IsSMSPay.SEND_CANCEL;
		} else {
			return;
		}
		// Cleared before _Shuttle wakes, so checkPayState reads false once it resumes.
		paying = false;
		// 结果加3报告给_Shuttle：3成功，4失败，5取消
		_Shuttle.setState(result + 3);
		_Shuttle.revert();
		_Shuttle.wakeup();
	}
}
