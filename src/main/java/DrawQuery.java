/**
 * Reads the word at the caret of the main text area, stores its optional schema and its name in
 * Sui as a table or procedure name, then starts RunSql.
 */
class DrawQuery {
	void Draw(String tp) {

		// Any tp other than SEL or INS is handled as SP, here and below.
		if (tp.equals("SEL"))
			Sui.setDt("SEL");
		else if (tp.equals("INS"))
			Sui.setDt("INS");
		else
			Sui.setDt("SP");

		TableAtCursor Tac = new TableAtCursor();
		String TablePart[] = Tac.getCurrentWord(Sui.getTextArea().getText(), Sui
				.getTextArea().getCaretPosition());

		// A one-part word sets only the name, and a two-part word sets the schema and the name;
		// any other length sets neither.
		switch (TablePart.length) {
		case 1:
			if (!tp.equals("SP"))
				Sui.SetTbNm(TablePart[0].toUpperCase().trim());
			else
				Sui.SetSPNm(TablePart[0].toUpperCase().trim());
			break;
		case 2:
			Sui.SetSchema(TablePart[0].toUpperCase().trim());
			if (!tp.equals("SP"))
				Sui.SetTbNm(TablePart[1].toUpperCase().trim());
			else
				Sui.SetSPNm(TablePart[1].toUpperCase().trim());
			break;
		}; // ends case

		Sui.setDst("Q");
		if (tp.equals("SP"))
			new RunSql(null, "0");
		else
			new RunSql(null, "D");

	}

}
