/*
 * Full-screen canvas that shows a two-item vertical menu and runs a fixed-rate loop on its own
 * thread. keyPressed moves the selection in flag and either toggles send or quits. Each pass of
 * run calls update, which makes the payment call when send is set, then repaints and sleeps
 * FRAME_TIME milliseconds. init must run once before anything touches instance.
 */
package Shuttle;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 
 * 这个类做个基本的菜单选择
 */
public final class Screen extends Canvas implements Runnable {

	// =======================================引用
	public static Screen		instance		= null;

	// =======================================变量

	public static int			pTimes			= 0;

	/**
	 * The run loop keeps going while this is true.
	 */
	public static boolean		running			= true;

	private static Thread		thread			= null;

	public static int			FRAME_TIME		= 100;

	/**
	 * Read once in init after full-screen mode is set, so it is the full-screen size.
	 */
	public static int			SCREEN_W;								// 屏幕宽度

	public static int			SCREEN_H;								// 屏幕高度

	public static Font			font			= Font.getDefaultFont(); // 字库

	public static String[]		item			= { "进入付费", "退出游戏" };

	public static int			heightOfRow		= 25;
	
	public static int			flag			= 0;
	
	public static boolean send = false;

	// =======================================成员方法
	/**
	 * 带入显示器，开启线程。
	 * 
	 * @param display
	 */
	public static final void init(Display display) {
		instance = new Screen();
		instance.setFullScreenMode(true);
		SCREEN_W = instance.getWidth();// 获得屏幕的宽度
		SCREEN_H = instance.getHeight();// 获得屏幕的高度
		display.setCurrent(instance);
		thread = new Thread(instance);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	/**
	 * 显示器刷新
	 */
	protected final void paint(Graphics g) {
		pTimes++;
		g.setFont(font);

		// The whole screen is cleared to white on every paint before the items are drawn.
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0xffffff);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0x000000);
		for (int i=0; i< item.length; i++) {
			String temp = item[i];
			if (flag == i){
				temp = new StringBuffer().append("{").append(item[i]).append("}").toString();
			}
			// Rows are centered as a block, e.g. SCREEN_H 320 with two rows of 25 puts the first
			// at y 135 and the second at 160; x halves the spare width.
			g.drawString(temp, (SCREEN_W - fontWidth(temp)) >> 1, ((SCREEN_H - (heightOfRow * item.length)) >> 1) + (i * heightOfRow), 0);
		}
	}

	/**
	 * 根据一个字符串的长度返回它的像素
	 * 
	 * @param str
	 *            字符串
	 * @return 像素
	 */
	public static final int fontWidth(String str) {
		return font.stringWidth(str);
	}
	
	/**
	 * Runs on the loop thread, so the payment call does not block key handling, which only sets
	 * send.
	 */
	protected static final void update(){
		if(send){
			// 3 means sent and 4 means failed; send is cleared after every attempt, so one
			// selection triggers one call.
			byte result = _Shuttle.newShuttle(MainMIDlet.instance, instance, (byte) 0, "测试", "/index.class_", "/pay_one.txt");
			if (result == 3) {
				System.out.println("发送成功!");
				_Shuttle.setPayState("测试", (byte) 0);
			} else if (result == 4){
				System.out.println("发送失败!");
			}
			send = false;
		}
	}
	
	protected final void keyPressed(int key) {
		// Number keys are taken as they are, so 2, 8 and 5 work where they map to no game action.
		int gameAction = key >= KEY_NUM0 && key <= KEY_NUM9 ? key : this.getGameAction(key);
		switch (gameAction) {
		case UP:
		case KEY_NUM2:
			flag--;
			// Moving up from the first item wraps to the last.
			if (flag < 0) {
				flag = item.length -1;
			}
			break;
		case DOWN:
		case KEY_NUM8:
			flag++;
			if (flag > item.length -1) {
				flag = 0;
			}
			break;
		case FIRE:
		case KEY_NUM5:
			if (flag == 0){
				// Because this toggles, a second press before the next update clears send and no
				// call is made.
				send = !send;
			} else if (flag == 1){
				MainMIDlet.quitApp();
			}
			break;
		}
	}

	public static final void render(){
		// serviceRepaints blocks until the paint finishes, whereas the loop in run only queues
		// repaints.
		instance.repaint();
		instance.serviceRepaints();
	}
	
	public final void run() {
		while(running){
			
			update();
			
			repaint();
				try {
					Thread.sleep(FRAME_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}
	
}
