/**
 * Strips comment lines that start with CommStr from a query. Comment lines met before any query
 * text are kept, at most 10, and returned by Comments. A [KEY=VALUE] tag at the front of the
 * remaining text is parsed in upper case and answered by getVal only for an exact key match.
 * Example: "select 1 -- x\nfrom t" with "--" gives "select 1 from t".
 */
public class RemComm {

	private final String[] MainComm = new String[10];
	private String ValTxt = null;
	private String Val = null;

	RemComm() {
	}

	public String Remove(String Qry, String CommStr) { // remove comment line

		if ((CommStr == null) || (CommStr.equals(""))) {
			return Qry;
		}
		int end, strt, i = 0;
		boolean MoreComments, first, last;
		StringBuilder Str = new StringBuilder();

		MoreComments = true;
		first = true;
		last = false;

		String rqry = Qry.trim();

		while (MoreComments) {

			// leading [KEY=VALUE] tag
			if (rqry.length() > 8)
				if ((rqry.substring(0, 9).indexOf("=") > 0)
						&& (rqry.substring(0, 1).contains("["))) {
					ValTxt = rqry.toUpperCase().substring(1,
							rqry.indexOf("="));
					Val = rqry.toUpperCase().substring(rqry.indexOf("=") + 1,
							rqry.indexOf("]"));
					rqry = rqry.substring(rqry.indexOf("]") + 1);
				}
			strt = rqry.indexOf(CommStr);
			end = rqry.indexOf("\n");
			if (strt < 0) {
				Str.append(rqry);
				MoreComments = false;

			} else if (strt > 0) {

				Str.append(rqry, 0, strt);
				rqry = rqry.substring(strt);
				first = false;

			} else {
				if (end < 0) {
					end = rqry.length();
					last = true;
					MoreComments = false;
				}
				if (first)
					if (i < 10) {
						MainComm[i] = rqry.substring(0, end);
						i++;
					}
				if (!last)
					rqry = rqry.substring(end + 1);
			}
		}

		return Str.toString();

	}

	String[] Comments() {
		return MainComm;
	}

	String getVal(String keyword) {
		try {
			if (!ValTxt.equals(keyword)) {
				return null;
			} else
				return Val;
		} catch (NullPointerException n) {
			return null;
		}

	}
}
