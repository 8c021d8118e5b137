class TableAtCursor {

	/**
	 * Returns the blank-delimited word around CurrPos split on dots, giving one part for a table
	 * name or two for qualifier.table, without the delimiters; null when there are more parts, the
	 * position is on a delimiter or out of range.
	 */
	String[] getCurrentWord(String AllText, int CurrPos) {

		int	EndPos;
		int	i;

		// With the caret at the end of the text the word is read from the last character.
		CurrPos = Math.min(CurrPos, AllText.length() - 1);
	try {
		for (i = CurrPos;
		i != (AllText.length() - 1) &&
		!AllText.substring(i, i+1).equals(" ") &&
		!AllText.substring(i, i+1).equals("\n");
		i++) {
		}
		// EndPos is exclusive: it takes the character the scan stopped on unless that is the
		// delimiter after the word.
		EndPos = AllText.substring(i, i+1).equals(" ") || AllText.substring(i, i+1).equals("\n") ? i : i+1;

		for (i = CurrPos;
		i != 0 &&
		!AllText.substring(i, i+1).equals(" ") &&
		!AllText.substring(i, i+1).equals("\n");
		i--) {
		}
	 } catch (IndexOutOfBoundsException IxEx) {
		return (null);
	 }

		// The scan can stop on the delimiter that precedes the word; the word starts after it.
		int	StartPos = AllText.substring(i, i+1).equals(" ") || AllText.substring(i, i+1).equals("\n") ? i+1 : i;

		if (StartPos < EndPos && StartPos < AllText.length()) {
		String TbToUse = AllText.substring(StartPos, EndPos);
		String[] NameParts = TbToUse.split("\\.");

		if (NameParts.length != 2 && NameParts.length != 1)
			return (null);
		return (NameParts);
		} else {
		return (null);
		}
	}
}
