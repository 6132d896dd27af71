/*
 * Declares a protocol driver that is spawned under a Spring parent ApplicationContext from a
 * Properties set and later dropped by properties; spawn may reject setup with
 * UnsupportedProtocolException.
 */
package ru.taldarel.marketguard.device;

import java.util.Properties;

import org.springframework.context.ApplicationContext;

public interface Driver {

	/**
	 * Property key names a caller can place in the Properties given to spawn.
	 */
	String CONNECTION_STRING = "connection.string";
	
	String USE_SOURCE_TIME = "use.source.time";
	
	String getProtocolName();
	
	void spawn(ApplicationContext parentContext, Properties props) throws UnsupportedProtocolException;

	void drop(Properties props);
}
