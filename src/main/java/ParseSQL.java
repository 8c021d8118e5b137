/*
 * Text helpers for the query runners: splitting a script on the statement end string, taking a
 * stored procedure CALL apart (name, argument values, a prepared form with markers), picking one
 * token of a delimited value and replacing a whole &name token. A delimiter or key inside '...'
 * or "..." literals, "--" line comments or block comments is never matched.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ParseSQL {

	/** Characters that continue a name, as in SymbRes: "&ab" is not "&a" followed by "b". */
	private static final String NameChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_-";

	/** Name parts of the last SplitSp; an absent part is null. */
	private String Cat;
	private String Sc;
	private String Obj;

	ParseSQL() {
	}

	/**
	 * Splits Sql on the literal text Del, dropping the delimiters. Always gives at least one part;
	 * an empty part after a final delimiter is left out, so "a;b;" gives "a" and "b", while
	 * "a;\n" gives "a" and "\n".
	 */
	public String[] SqlSplit(String Sql, String Del) {
		List<String> parts = new ArrayList<>();
		if (Del == null || Del.isEmpty()) {
			parts.add(Sql);
		} else {
			int strt = 0;
			int p = Find(Sql, Del, 0);
			while (p >= 0) {
				parts.add(Sql.substring(strt, p));
				strt = p + Del.length();
				p = Find(Sql, Del, strt);
			}
			if (strt < Sql.length() || parts.isEmpty())
				parts.add(Sql.substring(strt));
		}
		return parts.toArray(new String[0]);
	}

	/**
	 * Returns " " for ordinary SQL and "CALL" for a stored procedure call, written "CALL name..."
	 * or "{CALL name...}" in any case and after any leading white space.
	 */
	public String ChkSp(String Sql) {
		return CallName(Sql) == null ? " " : "CALL";
	}

	/** Number of times Del occurs in Sql outside literals: "P(a,b)" has 1 comma. */
	public int TokCntD(String Sql, String Del) {
		int n = 0;
		int p = Find(Sql, Del, 0);
		while (p >= 0) {
			n++;
			p = Find(Sql, Del, p + Del.length());
		}
		return n;
	}

	/** Position of the first Key in Sql outside literals, or -1. */
	public int SqlKeyPos(String Sql, String Key) {
		return Find(Sql, Key, 0);
	}

	/**
	 * The values of the input arguments of a call, in order: trimmed, with enclosing quotes
	 * removed. "?" markers (output parameters) take no entry, since SpOut counts only input
	 * parameters; entries past the values given are null. "{CALL P(?,5,'a')}", 3 gives
	 * "5", "a", null.
	 */
	public String[] SpGetInParmVal(String Sql, int Parms) {
		String[] pv = new String[Parms];
		int k = 0;
		for (String a : Args(Sql)) {
			a = a.trim();
			if (a.equals("?"))
				continue;
			if (a.length() > 1 && a.startsWith("'") && a.endsWith("'"))
				a = a.substring(1, a.length() - 1).replace("''", "'");
			if (k < Parms)
				pv[k++] = a;
		}
		return pv;
	}

	/**
	 * The call with its argument list replaced by Parms markers, for prepareCall:
	 * "{CALL APP.P(5  ,'x',?)}", 3 gives "{CALL APP.P(?,?,?)}". An empty list stays empty.
	 */
	public String SpCrPSql(String Sql, int Parms) {
		int o = Find(Sql, "(", 0);
		int c = Close(Sql, o);
		if (o < 0 || c < 0)
			return Sql.trim();
		String m = Sql.substring(o + 1, c).trim().isEmpty() ? "" : String.join(",", Collections.nCopies(Parms, "?"));
		return (Sql.substring(0, o + 1) + m + Sql.substring(c)).trim();
	}

	/**
	 * Takes the procedure name of a call apart into catalog, schema and name ("CALL C.S.P(...)",
	 * "CALL S.P", "CALL P"); double quotes around a part are removed. False when the text is no
	 * call or names no procedure.
	 */
	public boolean SplitSp(String Sql) {
		Cat = null;
		Sc = null;
		Obj = null;
		String Nm = CallName(Sql);
		if (Nm == null || Nm.isEmpty())
			return false;
		String[] p = SqlSplit(Nm, ".");
		for (int i = 0; i < p.length; i++) {
			p[i] = p[i].trim();
			if (p[i].length() > 1 && p[i].startsWith("\"") && p[i].endsWith("\""))
				p[i] = p[i].substring(1, p[i].length() - 1).replace("\"\"", "\"");
		}
		int n = p.length;
		Obj = p[n - 1];
		if (n > 1)
			Sc = p[n - 2];
		if (n > 2)
			Cat = p[n - 3];
		return true;
	}

	public String getCat() {
		return Cat;
	}

	public String getSc() {
		return Sc;
	}

	public String getObj() {
		return Obj;
	}

	/**
	 * The Idx-th (from 0) token of Str split on the literal Del: ("DB2,com.x.Driver", ",", 1)
	 * gives "com.x.Driver". Null when Str is null or has fewer tokens.
	 */
	public String GetTokens(String Str, String Del, int Idx) {
		if (Str == null)
			return null;
		String[] t = Str.split(Pattern.quote(Del), -1);
		return Idx < t.length ? t[Idx] : null;
	}

	/**
	 * Replaces Kwd by Rep where Kwd is a whole token, that is not followed by a name character:
	 * ("A=&ID AND B=&IDX", "&ID", "5") gives "A=5 AND B=&IDX".
	 */
	public String ReplString(String Is, String Kwd, String Rep) {
		int Sp = Is.indexOf(Kwd);
		while (Sp >= 0) {
			int e = Sp + Kwd.length();
			if (e < Is.length() && NameChars.indexOf(Is.charAt(e)) >= 0) {
				Sp = Is.indexOf(Kwd, Sp + 1);
			} else {
				Is = Is.substring(0, Sp) + Rep + Is.substring(e);
				Sp = Is.indexOf(Kwd, Sp + Rep.length());
			}
		}
		return Is;
	}

	/** Position of Key in Sql at or after From, outside literals and comments, or -1. */
	private int Find(String Sql, String Key, int From) {
		int len = Sql.length();
		int i = From;
		while (i < len) {
			char c = Sql.charAt(i);
			if (c == '\'' || c == '"') {
				int e = Sql.indexOf(c, i + 1);
				i = e < 0 ? len : e + 1;
			} else if (Sql.startsWith("--", i)) {
				int e = Sql.indexOf('\n', i);
				i = e < 0 ? len : e;
			} else if (Sql.startsWith("/*", i)) {
				int e = Sql.indexOf("*/", i + 2);
				i = e < 0 ? len : e + 2;
			} else if (Sql.startsWith(Key, i)) {
				return i;
			} else {
				i++;
			}
		}
		return -1;
	}

	/** The ")" closing the "(" at Open, or -1. */
	private int Close(String Sql, int Open) {
		if (Open < 0)
			return -1;
		int d = 0;
		int i = Open;
		while (i >= 0) {
			int o = Find(Sql, "(", i + 1);
			int c = Find(Sql, ")", i + 1);
			if (c < 0)
				return -1;
			if (o >= 0 && o < c) {
				d++;
				i = o;
			} else if (d == 0) {
				return c;
			} else {
				d--;
				i = c;
			}
		}
		return -1;
	}

	/** The argument texts between the call's outer parentheses; none for "P" or "P()". */
	private List<String> Args(String Sql) {
		List<String> a = new ArrayList<>();
		int o = Find(Sql, "(", 0);
		int c = Close(Sql, o);
		if (o < 0 || c < 0 || Sql.substring(o + 1, c).trim().isEmpty())
			return a;
		String In = Sql.substring(o + 1, c);
		int strt = 0;
		int d = 0;
		for (int i = 0; i < In.length(); i++) {
			char ch = In.charAt(i);
			if (ch == '\'' || ch == '"') {
				int e = In.indexOf(ch, i + 1);
				i = e < 0 ? In.length() : e;
			} else if (ch == '(') {
				d++;
			} else if (ch == ')') {
				d--;
			} else if (ch == ',' && d == 0) {
				a.add(In.substring(strt, i));
				strt = i + 1;
			}
		}
		a.add(In.substring(strt));
		return a;
	}

	/**
	 * The procedure name of a call (the text after CALL up to "(", "}" or white space), or null
	 * when Sql is no call.
	 */
	private String CallName(String Sql) {
		String s = Sql.trim();
		if (s.startsWith("{"))
			s = s.substring(1).trim();
		if (s.length() < 5 || !s.substring(0, 4).equalsIgnoreCase("CALL") || !Character.isWhitespace(s.charAt(4)))
			return null;
		s = s.substring(5).trim();
		int i = 0;
		boolean quoted = false;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (!quoted && (c == '(' || c == '}' || Character.isWhitespace(c)))
				break;
			i++;
		}
		return s.substring(0, i);
	}
}
