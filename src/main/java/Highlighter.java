/*
 * Gives Swing text panes SQL-style colouring that is redone over the whole text after every edit.
 * GetPane builds a wrapping or non-wrapping pane according to the SUI.WRAP setting and installs
 * highlightKit, whose default document is a HighlightDocument. Each insert or remove in that
 * document calls processChangedLines. When Sui.getHighLightOn() is true, it paints everything
 * black, then keywords, then block comments, then line comments, so later passes override earlier
 * ones. The kit and document classes are not static, so they need an enclosing Highlighter
 * instance and share its HighLightOn field.
 */
import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

public class Highlighter extends StyledEditorKit{
  /**
   * Overwritten from Sui.getHighLightOn() on every edit in any document made through this
   * instance; its starting value matters only until the first edit.
   */
  boolean HighLightOn = true;

  public class HighlightDocument extends DefaultStyledDocument {
    /**
     * Root of the element tree, whose children are the lines; used to find where a line comment
     * ends.
     */
    private final Element rootElement;
    /**
     * Maps an upper-case word to its colour; text is upper-cased before matching, so matching
     * ignores case. Blue marks statement and clause words, green marks definition and privilege
     * words, and dark red marks functions and types.
     */
    private final HashMap<String, Color> keywords;
    private final MutableAttributeSet style;
    private final Color commentColor = new Color(120,171,146);
    /**
     * Marks a comment that runs to the end of its line.
     */
    private final Pattern singleLineCommentDelimter = Pattern.compile("--");
    private final Pattern multiLineCommentDelimiterStart = Pattern.compile("/\\*");
    private final Pattern multiLineCommentDelimiterEnd = Pattern.compile("\\*/");

    public HighlightDocument() {
      // Makes the kit write this document's lines separated by a bare newline when it is saved
      // through the kit.
      putProperty(DefaultEditorKit.EndOfLineStringProperty,"\n");
	    rootElement = getDefaultRootElement();
	    keywords = new HashMap<String, Color>();
      keywords.put("SELECT", Color.blue); 
      keywords.put("INSERT", Color.blue);
      keywords.put("UPDATE", Color.blue);
      keywords.put("DELETE", Color.blue);
      keywords.put("FROM", Color.blue);
      keywords.put("WHERE", Color.blue);
      keywords.put("IN", Color.blue);
      keywords.put("HAVING", Color.blue);
      keywords.put("GROUP", Color.blue);
      keywords.put("ORDER", Color.blue);
      keywords.put("BY", Color.blue);
      keywords.put("CASE", Color.blue);
      keywords.put("CAST", Color.blue);
      keywords.put("AS", Color.blue);
      keywords.put("ELSE", Color.blue);
      keywords.put("END", Color.blue);
      keywords.put("ALL", Color.blue);
      keywords.put("EXISTS", Color.blue);
      keywords.put("UNION", Color.blue);
      keywords.put("FULL", Color.blue);
      keywords.put("INNER", Color.blue);
      keywords.put("OUTER", Color.blue);
      keywords.put("WHEN", Color.blue);
      keywords.put("AND",  Color.blue);    
      keywords.put("OR",  Color.blue);
      keywords.put("SET", Color.blue);

      keywords.put("ALTER", new Color(0,128,0));
      keywords.put("GRANT", new Color(0,128,0));
      keywords.put("REVOKE", new Color(0,128,0));
      keywords.put("DROP", new Color(0,128,0));
      keywords.put("CREATE", new Color(0,128,0));
      keywords.put("LOCK", new Color(0,128,0));
      keywords.put("TABLE", new Color(0,128,0));
      keywords.put("PACKAGE", new Color(0,128,0));
      keywords.put("PATH", new Color(0,128,0));
      keywords.put("USER", new Color(0,128,0));
      
      keywords.put("SUBSTR", new Color(185,0,0));
      keywords.put("DATE", new Color(185,0,0));
      keywords.put("CONCAT", new Color(185,0,0));
      keywords.put("LEFT", new Color(185,0,0));
      keywords.put("LTRIM", new Color(185,0,0));
      keywords.put("LENGTH", new Color(185,0,0));
      keywords.put("LOCATE", new Color(185,0,0));
      keywords.put("LCASE", new Color(185,0,0));
      keywords.put("REPEAT", new Color(185,0,0));
      keywords.put("REPLACE", new Color(185,0,0));
      keywords.put("RIGHT", new Color(185,0,0));
      keywords.put("RTRIM", new Color(185,0,0));
      keywords.put("SUBSTRING", new Color(185,0,0));
      keywords.put("UCASE", new Color(185,0,0));
      keywords.put("ASCII", new Color(185,0,0));
      keywords.put("CHAR", new Color(185,0,0));
      keywords.put("DIFFERENCE", new Color(185,0,0));
      keywords.put("LOCATE_2", new Color(185,0,0));
      keywords.put("SOUNDEX", new Color(185,0,0));
      keywords.put("SPACE", new Color(185,0,0));
      keywords.put("ABS", new Color(185,0,0));
      keywords.put("ACOS", new Color(185,0,0));
      keywords.put("ASIN", new Color(185,0,0));
      keywords.put("ATAN", new Color(185,0,0));
      keywords.put("ATAN2", new Color(185,0,0));
      keywords.put("CEILING", new Color(185,0,0));
      keywords.put("COS", new Color(185,0,0));
      keywords.put("COT", new Color(185,0,0));
      keywords.put("EXP", new Color(185,0,0));
      keywords.put("FLOOR", new Color(185,0,0));
      keywords.put("LOG", new Color(185,0,0));
      keywords.put("MOD", new Color(185,0,0));
      keywords.put("SIGN", new Color(185,0,0));
      keywords.put("SIN", new Color(185,0,0));
      keywords.put("SQRT", new Color(185,0,0));
      keywords.put("TAN", new Color(185,0,0));
      keywords.put("PI", new Color(185,0,0));
      keywords.put("RAND", new Color(185,0,0));
      keywords.put("DEGREES", new Color(185,0,0));
      keywords.put("LOG10", new Color(185,0,0));
      keywords.put("POWER", new Color(185,0,0));
      keywords.put("RADIANS", new Color(185,0,0));
      keywords.put("ROUND", new Color(185,0,0));
      keywords.put("TRUNCATE", new Color(185,0,0));
      keywords.put("USERNAME", new Color(185,0,0));
      keywords.put("DATABASE", new Color(185,0,0));
      keywords.put("IFNULL", new Color(185,0,0));
      keywords.put("NOW", new Color(185,0,0));
      keywords.put("CURDATE", new Color(185,0,0));
      keywords.put("DAYOFMONTH", new Color(185,0,0));
      keywords.put("DAYOFWEEK", new Color(185,0,0));
      keywords.put("DAYOFYEAR", new Color(185,0,0));
      keywords.put("MONTH", new Color(185,0,0));
      keywords.put("QUARTER", new Color(185,0,0));
      keywords.put("WEEK", new Color(185,0,0));
      keywords.put("YEAR", new Color(185,0,0));
      keywords.put("CURTIME", new Color(185,0,0));
      keywords.put("HOUR", new Color(185,0,0));
      keywords.put("SECOND", new Color(185,0,0));
      keywords.put("TIMESTAMPADD", new Color(185,0,0));
      keywords.put("TIMESTAMPDIFF", new Color(185,0,0));
      keywords.put("DAYNAME", new Color(185,0,0));
      keywords.put("MONTHNAME", new Color(185,0,0));
      
      keywords.put("ADD_MONTHS", new Color(185,0,0));
      keywords.put("AVG", new Color(185,0,0));
      keywords.put("BLOB", new Color(185,0,0));
      keywords.put("CHARACTER_LENGTH", new Color(185,0,0));
      keywords.put("CLOB", new Color(185,0,0));
      keywords.put("COALESCE", new Color(185,0,0));
      keywords.put("COSH", new Color(185,0,0));
      keywords.put("COUNT", new Color(185,0,0));
      keywords.put("COUNT_BIG", new Color(185,0,0));
      keywords.put("DAY", new Color(185,0,0));
      keywords.put("DAY_OFWEEK_IS", new Color(185,0,0));
      keywords.put("DAYS", new Color(185,0,0));
      keywords.put("DBCLOB", new Color(185,0,0));
      keywords.put("DEC", new Color(185,0,0));
      keywords.put("DECIMAL", new Color(185,0,0));
      keywords.put("DIGITS", new Color(185,0,0));
      keywords.put("DOUBLE", new Color(185,0,0));
      keywords.put("FLOAT", new Color(185,0,0));
      keywords.put("GENERATE_UNIQUE", new Color(185,0,0));
      keywords.put("GETHINT", new Color(185,0,0));
      keywords.put("GETVARAIBLE", new Color(185,0,0));
      keywords.put("GRAPHIC", new Color(185,0,0));
      keywords.put("HEX", new Color(185,0,0));
      keywords.put("IDENTITY_VAL_LOCAL", new Color(185,0,0));
      keywords.put("INT", new Color(185,0,0));
      keywords.put("JULIAN_DAY", new Color(185,0,0));
      keywords.put("LAST_DAY", new Color(185,0,0));
      keywords.put("LN", new Color(185,0,0));
      keywords.put("LOWER", new Color(185,0,0));
      keywords.put("MAX", new Color(185,0,0));
      keywords.put("MICROSECOND", new Color(185,0,0));
      keywords.put("MIDNIGHT_SECONDS", new Color(185,0,0));
      keywords.put("MINUTE", new Color(185,0,0));
      keywords.put("MIN", new Color(185,0,0));
      keywords.put("MULTIPLY_ALT", new Color(185,0,0));
      keywords.put("NEXT_DAY", new Color(185,0,0));
      keywords.put("NULLIF", new Color(185,0,0));
      keywords.put("POSITION", new Color(185,0,0));
      keywords.put("POSSTR", new Color(185,0,0));
      keywords.put("RAISE_ERROR", new Color(185,0,0));
      keywords.put("REAL", new Color(185,0,0));
      keywords.put("ROUND_TIMESTAMP", new Color(185,0,0));
      keywords.put("ROWID", new Color(185,0,0));
      keywords.put("SINH", new Color(185,0,0));
      keywords.put("SMALLINT", new Color(185,0,0));
      keywords.put("STDDEV", new Color(185,0,0));
      keywords.put("STRIP", new Color(185,0,0));
      keywords.put("SUM", new Color(185,0,0));
      keywords.put("TANH", new Color(185,0,0));
      keywords.put("TIME", new Color(185,0,0));
      keywords.put("TIMESTAMP", new Color(185,0,0));
      keywords.put("TIMESTAMP_FORMAT", new Color(185,0,0));
      keywords.put("TRANSLATE", new Color(185,0,0));
      keywords.put("TRUNC_TIMESTAMP", new Color(185,0,0));
      keywords.put("UPPER", new Color(185,0,0));
      keywords.put("VALUE", new Color(185,0,0));
      keywords.put("VARCHAR", new Color(185,0,0));
      keywords.put("VARCHAR_FORMAT", new Color(185,0,0));
      keywords.put("VARGRAPHIC", new Color(185,0,0));
      keywords.put("VARIANCE", new Color(185,0,0));
      keywords.put("WEEK_ISO", new Color(185,0,0));
      keywords.put("XML2CLOB", new Color(185,0,0));
      keywords.put("XMLAGG", new Color(185,0,0));
      keywords.put("XMLCONCAT", new Color(185,0,0));
      keywords.put("XMLELEMENT", new Color(185,0,0));
      keywords.put("XMLFOREST", new Color(185,0,0));
      keywords.put("XMLNAMESPACES", new Color(185,0,0));

	    style = new SimpleAttributeSet();
    }


    @Override
    public void insertString(int offset, String str, AttributeSet attr)
      throws BadLocationException {
	    // Text is inserted first so the recolouring sees the new content; offset and length are
	    // passed on, but processChangedLines rescans the whole document regardless.
	    super.insertString(offset, str, attr);
	    processChangedLines(offset, str.length());
    }


    @Override
    public void remove(int offset, int length) throws BadLocationException {
	    // Same order as insertString: remove, then recolour the full remaining text.
	    super.remove(offset, length);
	    processChangedLines(offset, length);
    }


    public void processChangedLines(int offset, int length)
      throws BadLocationException {
      // Re-read on every edit, so switching highlighting off takes effect at the next change;
      // while it is off, existing colours are left as they are.
      HighLightOn = Sui.getHighLightOn();
      if (HighLightOn) {
	      String text = getText(0,getLength());
        // Locale.ROOT keeps upper-casing independent of the user's locale, so keys such as "IN"
        // still match text typed as "in" under locales with special casing rules.
        text = text.toUpperCase(Locale.ROOT);
        // Replaces all attributes with plain black, which clears colours left on words that no
        // longer match before the passes below run.
        highlightString(Color.black,0,getLength(),true,false);
	      Set<String> keyw = keywords.keySet();
        for(String keyword:keyw) {
		      Color col = keywords.get(keyword);
		      // Word boundaries keep keywords from matching inside longer words. In "SUBSTRING"
		      // the key "SUBSTR" fails because "I" follows it, and "COUNT" does not match inside
		      // "COUNT_BIG" since the underscore is a word character. One pattern is compiled per
		      // keyword on every edit.
		      Pattern p = Pattern.compile("\\b" + keyword + "\\b");
		      Matcher m = p.matcher(text);
          while(m.find()) {
              // The match length equals the keyword length, because keys hold only letters, digits
              // and underscores and so match literally.
              highlightString(col,m.start(),keyword.length(),true,true);
          }
	    }
	      Matcher mlcStart = multiLineCommentDelimiterStart.matcher(text);
	      Matcher mlcEnd = multiLineCommentDelimiterEnd.matcher(text);
	      while (mlcStart.find()) {
          if (mlcEnd.find(mlcStart.end())) {
            highlightString(commentColor,mlcStart.start(),mlcEnd.end() - mlcStart.start(),true,true);
          }
          else {
            highlightString(commentColor,mlcStart.start(),getLength(),true,true);
          }
	      }
	      Matcher slc = singleLineCommentDelimter.matcher(text);
	      while (slc.find()) {
          int line = rootElement.getElementIndex(slc.start());
          int endOffset = rootElement.getElement(line).getEndOffset() - 1;
          highlightString(commentColor,slc.start(),endOffset - slc.start(),true, true);
	      }
      }
	  }

    /**
     * Reuses one attribute set for every call; it is safe only because the attributes are applied
     * right away. With replace true the existing attributes of the range are replaced, not merged.
     */
    public void highlightString(Color col,int begin,int length,boolean replace,boolean bold) {
      // Bold is false only for the black reset in processChangedLines; every other caller passes
      // true.
      StyleConstants.setForeground(style, col);
      StyleConstants.setBold(style, bold);
	    setCharacterAttributes(begin, length, style, replace);
    }
  }


  /**
   * Setting this kit on a JTextPane makes the pane call createDefaultDocument, so each pane gets
   * its own HighlightDocument.
   */
  public class highlightKit extends StyledEditorKit{
    @Override
    public Document createDefaultDocument() {    
      return new HighlightDocument();
    }
  }


  public static class NonWrappingTextPane extends JTextPane {
    @Override
    public boolean getScrollableTracksViewportWidth() {
      // The pane tracks the viewport width, and so wraps, only while its preferred width fits the
      // parent. Wider content keeps its width, so an enclosing scroll pane scrolls sideways
      // instead of wrapping. With no parent it tracks and wraps.
      Component parent = getParent();
      ComponentUI ui = getUI();    
      return parent != null ? (ui.getPreferredSize(this).width <= parent.getSize().width) : true;
    }

  }

  /**
   * Has a return type, so it is a method, not a constructor; it returns a fresh kit on each call.
   */
  public StyledEditorKit Highlighter() {
    return new highlightKit();
  }

  public JTextPane GetPane() {
    // Any value other than exactly "Y", including lowercase "y", gives the non-wrapping pane,
    // while the default "Y" gives wrapping. Both branches install a new highlightKit, so either
    // pane starts with a HighlightDocument.
    if (Sui.GetAppProp("SUI.WRAP","Y").equals("Y")) {
      JTextPane textPane;
      textPane = new JTextPane();
      textPane.setEditorKit(new highlightKit());
      return textPane;
    }
    else {
      JTextPane textPane;
      textPane = new NonWrappingTextPane();
      textPane.setEditorKit(new highlightKit());
      return textPane;
    }
  }

}
