/**
 * Rebuilds SQL line by line, dropping each line's first word when it parses as an int and joining
 * the other words with spaces. The result is kept in the static ChgSQL, so getRemLineNo returns
 * the text from the latest construction.
 */
public class RemLineNo {

	private static String ChgSQL = " ";

	public RemLineNo(String SQL) {

		ChgSQL = "";

		ParseSQL Ps = new ParseSQL();

		String[] parts = Ps.SqlSplit(SQL, "\n");
		for (String part : parts) {
			String[] words = Ps.SqlSplit(part, " ");
			for (int j = 0; j < words.length; j++) {
				if (!(isNumeric(words[j])) || (!(j == 0))) {
					ChgSQL = ChgSQL.concat(words[j]) + " ";
				}
			}
			ChgSQL += "\n";
		}

	}

	private static boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Accessor
	 */

	public static String getRemLineNo() {
		return ChgSQL;
	}

}
