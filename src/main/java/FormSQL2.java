import com.foundationdb.sql.StandardException;
import com.foundationdb.sql.parser.SQLParser;
import com.foundationdb.sql.parser.StatementNode;
import com.foundationdb.sql.unparser.NodeToString;

import java.util.List;

/**
 * Formats SQL by parsing it with the fdb SQL parser and writing the parse tree back as text.
 * Several statements come back one a line, each ended with a semicolon when there is more than one
 * or the text ended with one.
 */
public class FormSQL2 {

	private final String SQL;
	private String FormatSQL = "";
	private String ErrorMsg = "";

	public FormSQL2(String sql) {
		SQL = sql;
	}

	public boolean DoParse() {
		if (SQL == null || SQL.trim().isEmpty()) {
			ErrorMsg = "Empty SQL can not be formatted. Only marked SQL is formatted";
			return false;
		}
		try {
			List<StatementNode> statements = new SQLParser().parseStatements(SQL);
			NodeToString ns = new NodeToString();
			String out = "";
			for (int i = 0; i < statements.size(); i++) {
				if (i > 0) out = out.concat(";\n");
				out = out.concat(ns.toString(statements.get(i)));
			}
			if (statements.size() > 1 || SQL.trim().endsWith(";")) out = out.concat(";");
			FormatSQL = out;
			return true;
		} catch (StandardException e) {
			ErrorMsg = e.getMessage();
			return false;
		}
	}

	public String GetFormatSQL() {
		return FormatSQL;
	}

	public String GetErrorMsg() {
		return ErrorMsg;
	}
}
