/*
 * Checks Util's maths, colour, text, resource, image and drawing helpers. Methods that need no
 * resources are called directly; resource loaders go through Emulator.call so they run in the
 * MIDlet's class loader, which start extends with the test classes' location. Drawing tests paint
 * into offscreen images and read pixels back.
 */
package Shuttle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.classloader.MIDletClassLoader;

/** Util's helpers; fonts and images need MicroEmulator, resources the MIDlet's class loader. */
public class UtilTest {

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
		// the MIDlet's class loader finds the main resources; these tests' own ship beside the test classes
		((MIDletClassLoader) Emulator.midletClass("Shuttle.Util").getClassLoader())
				.addURL(UtilTest.class.getProtectionDomain().getCodeSource().getLocation());
	}

	@Test
	public void randomAndIntegerMaths() {
		boolean low = false, high = false;
		// A thousand draws make hitting both ends of the inclusive range 3..5 all but certain.
		for (int i = 0; i < 1000; i++) {
			int v = Util.getIntRandom(3, 5);
			assertTrue(v >= 3 && v <= 5);
			low |= v == 3;
			high |= v == 5;
		}
		assertTrue(low && high);
		// sqrt is the integer floor: 63 gives 7 since 49 ≤ 63 < 64, 200000 gives 447 (447² =
		// 199809, 448² = 200704), and Integer.MAX_VALUE gives 46340.
		assertEquals(7, Util.sqrt(49));
		assertEquals(7, Util.sqrt(63));
		assertEquals(1000, Util.sqrt(1000000));
		assertEquals(447, Util.sqrt(200000));
		assertEquals(46340, Util.sqrt(Integer.MAX_VALUE));
		assertEquals(5, Util.abs(-5));
		assertEquals(5, Util.abs(5));
	}

	@Test
	public void colours() {
		assertEquals(0x00ff0000, Util.getGradientColor(0x00ff0000, 0xff0000ff, 0));
		// The third argument runs from 0 to 1000; each channel moves by (end − start) × 500 /
		// 1000, so alpha goes 0 → 127 (0x7f), red goes 255 − 127 = 128 (0x80) and blue becomes
		// 0x7f.
		assertEquals(0x7f80007f, Util.getGradientColor(0x00ff0000, 0xff0000ff, 500));
		assertEquals(0xff0000ff, Util.getGradientColor(0x00ff0000, 0xff0000ff, 1000));
		int[] gradient = Util.getGradient(0xffff0000, 0xff0000ff, 10);
		assertEquals(10, gradient.length);
		assertEquals(0xffff0000, gradient[0]);
		// Entry i sits i/10 of the way, so the last one stops short of blue: red 255 − 229 = 0x1a,
		// blue 229 = 0xe5.
		assertEquals(0xff1a00e5, gradient[9]);
		// Each RGB channel becomes 0xff minus itself, e.g. 0x10 → 0xef, and alpha is kept.
		assertEquals(0xffefdfcf, Util.getComplementaryColor(0xff102030));
	}

	@Test
	public void textLayout() {
		Font font = Font.getDefaultFont();
		// The wrap width equals five of these characters, so each wrapped line holds five.
		int width = font.stringWidth("第一行文字");
		String[] lines = { "第一行文字", "很长很长很", "长很长很长", "第二行" };
		// Empty lines and a trailing break are dropped, and "\r\n" wraps the same as "\n".
		assertArrayEquals(lines, Util.cutMoreLines("第一行文字很长很长很长很长很长\n\n第二行\n", width, font));
		assertArrayEquals(lines, Util.cutMoreLines("第一行文字很长很长很长很长很长\r\n第二行\r\n", width, font));
		assertArrayEquals(new String[] { "一二三", "四五" }, Util.getSubResult("一二三\n四五", font, width, 3));
	}

	@Test
	public void textResources() throws Exception {
		assertEquals("line one\r\nline two\r\n", Emulator.call("Shuttle.Util", "loadText", "/text.txt"));
		assertEquals("line one\r\nline two\r\n", Emulator.call("Shuttle.Util", "loadText", "/text.txt", "UTF-8"));
		assertEquals("line one\r\nline two\r\n", Emulator.call("Shuttle.Util", "getFile", "/text.txt", false));
		// getFile(name, true) strips the line breaks; a missing resource loads as "" rather than
		// null.
		assertEquals("line oneline two", Emulator.call("Shuttle.Util", "getFile", "/text.txt", true));
		assertEquals("", Emulator.call("Shuttle.Util", "loadText", "/missing.txt"));
	}

	@Test
	public void images() throws Exception {
		Image plain = (Image) Emulator.call("Shuttle.Util", "loadImage", "dot");
		assertEquals(3, plain.getWidth());
		assertEquals(2, plain.getHeight());
		Image user = (Image) Emulator.call("Shuttle.Util", "loadImageUserDe", "dot_de");
		assertEquals(3, user.getWidth());
		assertEquals(2, user.getHeight());
		assertNull(Emulator.call("Shuttle.Util", "loadImage", "missing"));
		assertNull(Emulator.call("Shuttle.Util", "loadImageUserDe", "missing"));
	}

	private static int pixel(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** An image of equal cells, cell i filled with colours[i]. */
	private static Image cells(int cellW, int cellH, int columns, int[] colours) {
		// Cell i sits at column i % columns and row i / columns; four colours in two columns make
		// a 2×2 grid.
		Image img = Image.createImage(cellW * columns, cellH * (colours.length / columns));
		Graphics g = img.getGraphics();
		for (int i = 0; i < colours.length; i++) {
			g.setColor(colours[i]);
			g.fillRect(i % columns * cellW, i / columns * cellH, cellW, cellH);
		}
		return img;
	}

	@Test
	public void drawing() {
		int[] digits = new int[10];
		for (int i = 0; i < 10; i++) {
			digits[i] = 0x100000 * i + 0x10;
		}
		Image target = Image.createImage(40, 40);
		// Digits 3, 0 and 5 of 305 take 4-pixel-wide cells starting at x 2, 6 and 10, so the
		// probes at x 3, 7 and 11 read digits[3], digits[0] and digits[5].
		Util.drawNumberL(target.getGraphics(), 305, 2, 2, 4, 5, 0, cells(4, 5, 10, digits));
		assertEquals(digits[3], pixel(target, 3, 4));
		assertEquals(digits[0], pixel(target, 7, 4));
		assertEquals(digits[5], pixel(target, 11, 4));

		int[] corners = { 0x110000, 0x002200, 0x000033, 0x444444 };
		target = Image.createImage(40, 40);
		// The 2×2 corner cells land at the four corners in reading order, and the inside fills
		// with the last argument's colour.
		Util.drawBorder(target.getGraphics(), cells(8, 8, 2, corners), 0, 0, 40, 40, 8, 0x00ff00);
		assertEquals(0x00ff00, pixel(target, 20, 20));
		assertEquals(0xffffff, pixel(target, 20, 1));
		assertEquals(0xd860ff, pixel(target, 20, 37));
		assertEquals(corners[0], pixel(target, 1, 1));
		assertEquals(corners[1], pixel(target, 38, 1));
		assertEquals(corners[2], pixel(target, 1, 38));
		assertEquals(corners[3], pixel(target, 38, 38));
	}

	@Test
	public void replace() {
		assertEquals("a+b+c", Util.replace("a-b-c", "-", "+"));
		assertEquals("abc", Util.replace("abc", "-", "+"));
		// Replacements are not rescanned, so "a" → "aa" doubles each a without looping.
		assertEquals("aaXaa", Util.replace("aXa", "a", "aa"));
	}
}
