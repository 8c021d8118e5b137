/*
 * Restricts a text document to digits and commas by checking each inserted string before passing
 * it to PlainDocument. Any other character makes the whole insertion fail with a beep, so typing
 * or pasting "12a" inserts nothing.
 */
import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document which accepts only digits and commas
 * and discards any other input with a beep.
 */
public class InNumericDocument extends PlainDocument 
                               {

	private static final long serialVersionUID = 1L;
private static final Toolkit toolkit = Toolkit.getDefaultToolkit();
  
  InNumericDocument(int digits) {
  }

  public InNumericDocument() {
    this(-1);
  }
  
  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException {
    int count = text.length();
    // Every character is checked first, so a string is inserted either whole or not at all.
    for(int i = 0; i < count; ++i) {
      if(!(Character.isDigit(text.charAt(i)) || text.substring(i,i+1).equals(",")) ) {
        toolkit.beep();
        
        return;
      }
    }
      super.insertString(offset, text, attributes);
    
  }

}
