/*
 * Colors a text field pink while its trimmed text fails the subclass's validate, and white
 * otherwise. The check runs both when focus leaves the field and on each keystroke.
 */
package ru.taldarel.marketguard.gui.archive;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

abstract class AbstractValidator extends InputVerifier implements KeyListener {

	
  public AbstractValidator() {
  }

  public boolean shouldYieldFocus(JComponent input) {
  	// Always true, so invalid input only changes the color and never keeps focus in the field.
  	return true;
  }

  private JTextField lastField;

  public boolean verify(JComponent input) {
    if (input instanceof JTextField) {
      lastField = (JTextField) input;      
      return verify(input, lastField.getText().trim());
    }
    return true;
  }
  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  	if (e.getComponent() instanceof JComponent) {
  		JTextField field = (JTextField) e.getComponent();
  		// getText does not yet include the key being typed, so a letter or digit is appended to
  		// check the text as it is about to be; other characters, such as '.' or '-', are not
  		// appended.
  		String text = field.getText();
  		 if (!e.isActionKey() && Character.isLetterOrDigit(e.getKeyChar())) 
  		 	text += e.getKeyChar();
  		 verify(field, text.trim());
  	}
  }
  
  private boolean verify(JComponent field, String text) {
  	boolean result = true;
    // Empty text after trimming counts as valid, so clearing a field resets it to white.
    if (text.isEmpty()) {
			field.setBackground(Color.WHITE);
			return true;
		}
  	
    if (validate(text)) {
    	field.setBackground(Color.WHITE);
    } else {
    	field.setBackground(Color.PINK);
    	result = false;
    }
    return result;
  }
  
  protected abstract boolean validate(String text);
}
