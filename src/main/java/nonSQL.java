/*
 * A script part that starts with '#', which RunIt keeps from the database. Each leading '#' line
 * of the form "#NAME=VALUE" puts VALUE under NAME in the Tmp store, where later statements read
 * it (RunIt reads TMPURL before each statement, SymbRes takes "&&NAME" values from there); any
 * other '#' line is a comment. getStmt gives what follows the '#' lines.
 */
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class nonSQL {

	private static final Pattern Assign = Pattern.compile("#([A-Za-z0-9_.\\-]+)=(.*)");

	private final String Stmt;

	nonSQL(String Part) {
		String[] lines = Part.split("\n", -1);
		int i = 0;
		while (i < lines.length && (lines[i].trim().isEmpty() || lines[i].trim().startsWith("#"))) {
			Matcher m = Assign.matcher(lines[i].trim());
			if (m.matches())
				Sui.PutTmpProp(m.group(1), m.group(2).trim());
			i++;
		}
		Stmt = String.join("\n", Arrays.copyOfRange(lines, i, lines.length)).trim();
	}

	/** The text after the '#' lines, "" when the part holds only '#' lines. */
	String getStmt() {
		return Stmt;
	}
}
