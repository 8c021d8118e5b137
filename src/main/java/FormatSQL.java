/*
 * Lays SQL out for reading: a new line before the main clauses (SELECT, FROM, WHERE, GROUP BY,
 * ORDER BY, HAVING, UNION, INSERT, UPDATE, DELETE, SET, VALUES, joins, FETCH), before AND and OR
 * of a condition, after each comma of a select, SET, GROUP BY or ORDER BY list, and a blank line
 * after ';'. Subqueries are indented by their parenthesis depth. Only white space changes: words
 * keep their case, and literals, comments, '#' lines, {CALL ...} and other escapes, &names and ?
 * markers are kept as they are; tokens that touch in the input still touch.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormatSQL {

	private static final String NameChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_-";
	private static final List<String> Clauses = Arrays.asList("SELECT", "FROM", "WHERE", "GROUP", "ORDER",
			"HAVING", "UNION", "EXCEPT", "INTERSECT", "INSERT", "UPDATE", "DELETE", "SET", "VALUES", "JOIN",
			"INNER", "LEFT", "RIGHT", "FULL", "CROSS", "FETCH");
	private static final List<String> JoinKinds = Arrays.asList("INNER", "LEFT", "RIGHT", "FULL", "CROSS", "OUTER");

	private static final int WORD = 0, PUNCT = 1, KEEP = 2, LINE = 3;

	/** One token: its text, kind and whether white space (a new line) came before it. */
	private static class Tok {
		String t;
		int kind;
		boolean sp;
		boolean nl;
	}

	/** One parenthesis level: whether it holds a statement, its current clause, a pending BETWEEN. */
	private static class Level {
		boolean stmt;
		String clause;
		boolean between;
	}

	FormatSQL() {
	}

	public static String FormatSQL(String Sql) {
		List<Tok> toks = Tokens(Sql);
		StringBuilder out = new StringBuilder();
		List<Level> lv = new ArrayList<>();
		Level top = new Level();
		top.stmt = true;
		lv.add(top);
		boolean fresh = true; // at the start of a line
		int brk = 0; // new lines owed before the next token
		String prev = "";
		for (int i = 0; i < toks.size(); i++) {
			Tok k = toks.get(i);
			Level L = lv.get(lv.size() - 1);
			int ind = 4 * (lv.size() - 1);
			String u = k.t.toUpperCase();
			String cl = k.kind == WORD && L.stmt ? Clause(toks, i, prev) : null;
			if (out.length() == 0) {
				brk = 0;
			} else if (brk > 0) {
				// owed by ';', a comment line or a list comma
			} else if (k.kind == LINE && k.nl) {
				brk = 1;
			} else if (cl != null && k.sp && !prev.equals("(")) {
				brk = 1;
			} else if (k.kind == WORD && L.stmt && (u.equals("AND") || u.equals("OR")) && k.sp && !L.between) {
				brk = 1;
				ind += 2;
			}
			if (brk > 0) {
				Trim(out);
				for (int n = 0; n < brk; n++)
					out.append('\n');
				out.append(" ".repeat(ind));
				fresh = true;
				brk = 0;
			}
			if (k.sp && !fresh)
				out.append(' ');
			out.append(k.t);
			fresh = false;

			if (cl != null)
				L.clause = cl;
			if (u.equals("BETWEEN"))
				L.between = true;
			else if (u.equals("AND"))
				L.between = false;
			if (k.kind == LINE) {
				brk = 1;
			} else if (k.t.equals("(")) {
				Level n = new Level();
				n.stmt = i + 1 < toks.size() && (toks.get(i + 1).t.equalsIgnoreCase("SELECT") || toks.get(i + 1).t.equalsIgnoreCase("WITH"));
				lv.add(n);
			} else if (k.t.equals(")") && lv.size() > 1) {
				lv.remove(lv.size() - 1);
			} else if (k.t.equals(",") && L.stmt && L.clause != null) {
				int c = L.clause.equals("SELECT") ? 7 : L.clause.equals("SET") ? 4 : L.clause.equals("GROUP") || L.clause.equals("ORDER") ? 9 : -1;
				if (c >= 0) {
					Trim(out);
					out.append('\n').append(" ".repeat(4 * (lv.size() - 1) + c));
					fresh = true;
				}
			} else if (k.t.equals(";") && lv.size() == 1) {
				L.clause = null;
				L.between = false;
				brk = 2;
			}
			if (k.kind != LINE)
				prev = u;
		}
		return out.toString().trim();
	}

	/** The clause the word at i starts (GROUP for GROUP BY, JOIN for LEFT OUTER JOIN), or null. */
	private static String Clause(List<Tok> toks, int i, String prev) {
		String u = toks.get(i).t.toUpperCase();
		if (!Clauses.contains(u))
			return null;
		String next = i + 1 < toks.size() ? toks.get(i + 1).t.toUpperCase() : "";
		if ((u.equals("GROUP") || u.equals("ORDER")) && !next.equals("BY"))
			return null;
		if (JoinKinds.contains(u) && !(next.equals("JOIN") || next.equals("OUTER")))
			return null;
		if (u.equals("JOIN") && (JoinKinds.contains(prev) || prev.equals("NATURAL")))
			return null;
		if (u.equals("FROM") && prev.equals("DELETE"))
			return null;
		return JoinKinds.contains(u) ? "JOIN" : u;
	}

	/** Drops trailing blanks, so a new line never follows spaces. */
	private static void Trim(StringBuilder out) {
		int n = out.length();
		while (n > 0 && out.charAt(n - 1) == ' ')
			n--;
		out.setLength(n);
	}

	/** Splits Sql into words, &names, literals and other kept pieces, comment lines and single characters. */
	private static List<Tok> Tokens(String Sql) {
		List<Tok> toks = new ArrayList<>();
		int len = Sql.length();
		int i = 0;
		boolean sp = false;
		boolean nl = true;
		while (i < len) {
			char c = Sql.charAt(i);
			if (c <= ' ') {
				sp = true;
				if (c == '\n')
					nl = true;
				i++;
				continue;
			}
			int e;
			int kind = KEEP;
			if (c == '\'' || c == '"') {
				e = i + 1;
				while (true) {
					int q = Sql.indexOf(c, e);
					if (q < 0) {
						e = len;
						break;
					}
					e = q + 1;
					if (e >= len || Sql.charAt(e) != c)
						break;
					e++;
				}
			} else if (c == '{') {
				int d = 0;
				e = i;
				while (e < len) {
					char ch = Sql.charAt(e);
					if (ch == '\'') {
						int q = Sql.indexOf('\'', e + 1);
						e = q < 0 ? len - 1 : q;
					} else if (ch == '{') {
						d++;
					} else if (ch == '}' && --d == 0) {
						break;
					}
					e++;
				}
				e = Math.min(e + 1, len);
			} else if (Sql.startsWith("/*", i)) {
				int q = Sql.indexOf("*/", i + 2);
				e = q < 0 ? len : q + 2;
			} else if (Sql.startsWith("--", i) || (c == '#' && nl)) {
				int q = Sql.indexOf('\n', i);
				e = q < 0 ? len : q;
				kind = LINE;
			} else if (c == '&') {
				e = i + 1;
				if (e < len && Sql.charAt(e) == '&')
					e++;
				while (e < len && NameChars.indexOf(Sql.charAt(e)) >= 0)
					e++;
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '@' || c == '.') {
				e = i + 1;
				while (e < len) {
					char ch = Sql.charAt(e);
					if (!(Character.isLetterOrDigit(ch) || ch == '_' || ch == '$' || ch == '@' || ch == '#' || ch == '.'))
						break;
					e++;
				}
				kind = WORD;
			} else {
				e = i + 1;
				kind = PUNCT;
			}
			Tok t = new Tok();
			t.t = Sql.substring(i, e);
			t.kind = kind;
			t.sp = sp;
			t.nl = nl;
			toks.add(t);
			sp = false;
			nl = false;
			i = e;
		}
		return toks;
	}
}
