/*
 * Root of every event type here. The constructor takes the first four columns of a split record,
 * and each subclass reads its own columns from index 7 on and picks its interpreter callback in
 * apply.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public abstract class Message {
	private String version;
	private Date dateTime;
	private String userId;
	private String userName;

	public Message(String[] params) throws Exception {
		version = params[0];
		// Parsed with the default locale's date-time format; text that does not match throws
		// ParseException, which the constructor lets out.
		dateTime = SimpleDateFormat.getDateTimeInstance().parse(params[1]);
		userId = params[2];
		userName = params[3];
	}

	public String getVersion() {
		return version;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Each subclass calls exactly one interpreter callback with itself, so a caller can dispatch a
	 * Message without type checks.
	 */
	public abstract void apply(FrontolInterpreter interpreter);
}
