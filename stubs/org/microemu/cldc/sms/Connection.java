/*
 * Billing stand-in for premium SMS, not a real SMS gateway. MicroEmulator opens sms:// URLs
 * through this class; it stands before microemu-jsr-120's empty one on the classpath.
 * It answers unpaid: send throws IOException, unless a test's own call has set paid, in which
 * case send prints the address and the text on one line to standard output.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	// set only by tests
	public static boolean paid = false;

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection c = new Connection();
		c.address = name;
		return c;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		Text t = new Text();
		t.address = address;
		return t;
	}

	/**
	 * Always 1 in this stub, whatever the text length, unlike the JSR 120 contract, which counts
	 * the segments the message needs.
	 */
	public int numberOfSegments(Message msg) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("receiving is not supported");
	}

	public void send(Message msg) throws IOException {
		if (!paid) {
			throw new IOException("unpaid");
		}
		System.out.println("SMS " + msg.getAddress() + " " + ((TextMessage) msg).getPayloadText());
	}

	public void setMessageListener(MessageListener l) {
	}

	public void close() {
	}

	static final class Text implements TextMessage {
		String address;
		String text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
