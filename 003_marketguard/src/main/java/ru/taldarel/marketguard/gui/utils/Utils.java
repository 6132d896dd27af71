/*
 * Helpers shared by the search template editors.
 */
package ru.taldarel.marketguard.gui.utils;

import javax.swing.JTextField;

import ru.taldarel.marketguard.gui.archive.SearchTemplatesDialog;

public class Utils {

	/**
	 * The gray default text stands for "any", as in the search template dialog.
	 */
	public static void configureDefaultText(JTextField field, String defaultText) {
		SearchTemplatesDialog.configureDefaultText(field, defaultText);
	}
}
