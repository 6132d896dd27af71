/*
 * Checked exception declared by Driver.spawn; each of its four constructors just forwards message
 * and cause to Exception.
 */
package ru.taldarel.marketguard.device;

public final class UnsupportedProtocolException extends Exception {
	
	/**
	 * A fixed serial version keeps serialized instances compatible while this class stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 5782137608356421810L;

	public UnsupportedProtocolException() {
		super();
	}

	public UnsupportedProtocolException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnsupportedProtocolException(String message) {
		super(message);
	}

	public UnsupportedProtocolException(Throwable cause) {
		super(cause);
	}
	
}
