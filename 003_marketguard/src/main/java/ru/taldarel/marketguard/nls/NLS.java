/*
 * Base of the message classes: fills their public static String fields from the properties
 * bundle named after the class, one key per field.
 */
package ru.taldarel.marketguard.nls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.ResourceBundle;

public class NLS {

	/**
	 * Each static, non-final String field of clazz gets the value of the key with its name from
	 * the bundle bundleName (a class name, read as bundleName.properties, UTF-8).
	 */
	public static void initializeMessages(String bundleName, Class<?> clazz) {
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), clazz.getClassLoader());
		for (Field field : clazz.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == String.class
					&& bundle.containsKey(field.getName())) {
				try {
					field.setAccessible(true);
					field.set(null, bundle.getString(field.getName()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
