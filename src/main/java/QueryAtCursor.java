/*
 * Finds the ';'-delimited query surrounding a cursor position in a text
 */
class QueryAtCursor {

	String QryToUse;
	int StartPos;
	int EndPos;

	QueryAtCursor(String AllText, int CurrPos) {

		// With the caret at the end of the text the scan starts on the last character.
		int i = Math.min(CurrPos, AllText.length() - 1);

		try {
			// Scans forward to the next ';' or the last character; EndPos is one past it, so the
			// ';' is included.
			while ((i != (AllText.length() - 1)) && (!AllText.startsWith(";", i)))
				i++;
			EndPos = i + 1;
			int i1 = Math.min(CurrPos, EndPos - 1);
			boolean SQuer = false;
			while (true) {
				// Scans back to the previous ';' or index 0; the start is one after that ';'. The
				// ';' that ends this query is not a previous one.
				SQuer = i1 < EndPos - 1 && AllText.substring(i1, i1 + 1).equals(";");
				if ((i1 == 0) || (SQuer)) {
					break;
				}
				i1 = i1 - 1;
			}
			if (SQuer)
				i1 = i1 + 1;
			StartPos = i1;
		} catch (IndexOutOfBoundsException IxEx) {
			QryToUse = null;
		}
		// An empty range, as in an empty text, gives no query.
		if (StartPos >= EndPos || StartPos >= AllText.length())
			QryToUse = null;
		else
			QryToUse = AllText.substring(StartPos, EndPos);

	}

	String getQueryAtCursor() {
		return QryToUse;
	}

	int getQueryStart() {
		return StartPos;
	}

	int getQueryEnd() {
		return EndPos;
	}
}
