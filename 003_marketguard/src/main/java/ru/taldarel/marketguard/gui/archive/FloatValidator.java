/*
 * Accepts text that Float.parseFloat parses, such as 3.5 or -1e3.
 */
package ru.taldarel.marketguard.gui.archive;

class FloatValidator extends AbstractValidator {

	@Override
	protected boolean validate(String text) {
		try {
			Float.parseFloat(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
