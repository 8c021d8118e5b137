class TableAtCursor {

	/**
	 * Returns the blank-delimited word around CurrPos split on dots, giving one part for a table
	 * name or two for qualifier.table; null when there are more parts or the position is out of
	 * range.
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
		// EndPos is exclusive and therefore includes the character the scan stopped on, which can
		// be the delimiter itself.
		EndPos = i+1;

		for (i = CurrPos;
		i != 0 &&
		!AllText.substring(i, i+1).equals(" ") &&
		!AllText.substring(i, i+1).equals("\n");
		i--) {
		}
	 } catch (IndexOutOfBoundsException IxEx) {
		return (null);
	 }

		// StartPos can sit on the delimiter that precedes the word, so the extracted text may
		// begin with a blank or a newline.
		int	StartPos = i;

		if (StartPos < EndPos && StartPos < AllText.length()) {
		String TbToUse = AllText.substring(StartPos, EndPos);
		String[] SplittedArray1 = TbToUse.split("\\.");

		if (SplittedArray1.length != 2 && SplittedArray1.length != 1)
			return (null);
		return (SplittedArray1);
		} else {
		return (null);
		}
	}
}
