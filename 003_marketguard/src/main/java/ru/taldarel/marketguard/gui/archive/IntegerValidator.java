/*
 * Accepts text that Integer.parseInt parses, such as 12 or -3.
 */
package ru.taldarel.marketguard.gui.archive;

class IntegerValidator extends AbstractValidator {

	@Override
	protected boolean validate(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
