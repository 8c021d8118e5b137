import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * JTextField specialised to allow digits and commas only.
 */
public class InNumericTextField extends JTextField {

	private static final long serialVersionUID = 1L;

public InNumericTextField(String text, int columns) {
    super(text, columns);
  }
  
  protected Document createDefaultModel() {
    // Replaces the default document, so the digit-and-comma rule applies to every insert,
    // including the initial text passed to super.
    return new InNumericDocument(getColumns());
  }

}
