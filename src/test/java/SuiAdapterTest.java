/*
 * Builds one SuiAdapter per test from a six-by-five grid in which only four rows and four columns
 * are filled, then filters it, hides rows, or wraps it in a SuiSortAdapter and reads a column back
 * with its cells trimmed. The arrays F, F2 and O hold one filter slot per column and are shared by
 * the helpers. The filter helper clears all slots before it sets one, so it constrains a single
 * column, while the combining test sets several slots by hand. The last test drives FilterDef
 * through its default button and checks what its listener receives.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Types;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The result window's models: SuiAdapter's filter and hidden rows, SuiSortAdapter's order
 * on top of it, and the filter dialog handing its values to QueryRep's listener.
 */
class SuiAdapterTest {

	/**
	 * Column indexes into the sample rows, and into the F, F2 and O slots.
	 */
	static final int NAME = 0, QTY = 1, CITY = 2, CODE = 3;
	SuiAdapter SuAd;
	/**
	 * F holds each column's first value, F2 the second value that BETWEEN uses, and O the
	 * operator; the length of 5 matches the labels, which are one longer than the used columns.
	 */
	String[] F = new String[5], F2 = new String[5], O = new String[5];

	@BeforeEach
	void setUp() {
		// as RunIt builds it: more rows allocated than used, labels and types one longer
		String[][] d = new String[6][5];
		// QTY and CODE hold the same strings, but QTY is typed INTEGER and CODE VARCHAR, so one
		// filter or sort gives numeric results on QTY and text results on CODE.
		d[0] = new String[] { "Bob", "10", "Oslo", "10" };
		d[1] = new String[] { "anna", "9", "Rome", "9" };
		d[2] = new String[] { "Carl", "?", "Oslo", "?" };
		d[3] = new String[] { "Dora  ", "100", "Lund", "100" };
		SuAd = new SuiAdapter(d, 4, 4, new String[] { "NAME", "QTY", "CITY", "CODE", null },
				new int[] { Types.VARCHAR, Types.INTEGER, Types.CHAR, Types.VARCHAR, 0 }, new int[] { 10, 4, 4, 4, 0 });
		clear();
	}

	/**
	 * Resets only slots 0 to 3, so slot 4 keeps the null it got when the array was created.
	 */
	void clear() {
		for (int i = 0; i < 4; i++) {
			F[i] = "";
			F2[i] = "";
			O[i] = "=";
		}
	}

	/**
	 * Trimming lets the padded "Dora  " compare as "Dora"; the cast expects every cell to be a
	 * String.
	 */
	String[] col(TableModel m, int c) {
		String[] s = new String[m.getRowCount()];
		for (int r = 0; r < s.length; r++)
			s[r] = ((String) m.getValueAt(r, c)).trim();
		return s;
	}

	/**
	 * For example, filter(QTY, ">", "9", "") sets F[1] to "9" and O[1] to ">", leaves every other
	 * slot empty with "=", and returns the names Bob and Dora.
	 */
	String[] filter(int c, String op, String v, String v2) {
		clear();
		F[c] = v;
		F2[c] = v2;
		O[c] = op;
		SuAd.filter(F, F2, O);
		return col(SuAd, NAME);
	}

	@Test
	void filterOperators() {
		assertArrayEquals(new String[] { "Bob", "Dora" }, filter(QTY, ">", "9", ""), "numeric, not text");
		assertArrayEquals(new String[] { "Bob", "anna" }, filter(QTY, "BETWEEN", "9", "10"));
		// As text, "10" and "100" both sort before "9", so they pass "< 9" on the VARCHAR column.
		assertArrayEquals(new String[] { "Bob", "Dora" }, filter(CODE, "<", "9", ""), "text column compares text");
		assertArrayEquals(new String[] { "Dora" }, filter(NAME, "=", "Dora", ""), "cells compared trimmed");
		assertArrayEquals(new String[] { "Carl" }, filter(QTY, "=", "?", ""), "NULL by its marker");
		assertArrayEquals(new String[] { "anna", "Dora" }, filter(CITY, "<>", "Oslo", ""));
		// The pattern needs one character before an "r": Carl and Dora match, and anna and Bob
		// have no "r".
		assertArrayEquals(new String[] { "Carl", "Dora" }, filter(NAME, "LIKE", "_%r%", ""));
	}

	@Test
	void filtersCombineAndAreRecomputedFromAllRows() {
		// Oslo keeps Bob and Carl, and QTY >= 10 then keeps only Bob, so the filters are expected
		// to combine with AND.
		F[CITY] = "Oslo";
		F[QTY] = "10";
		O[QTY] = ">=";
		SuAd.filter(F, F2, O);
		assertArrayEquals(new String[] { "Bob" }, col(SuAd, NAME));
		F[QTY] = "";
		SuAd.filter(F, F2, O);
		assertArrayEquals(new String[] { "Bob", "Carl" }, col(SuAd, NAME));
		// Hides the view's row 0, which is Bob at this point.
		SuAd.removeRow(0);
		assertArrayEquals(new String[] { "Carl" }, col(SuAd, NAME));
		clear();
		SuAd.filter(F, F2, O);
		assertArrayEquals(new String[] { "anna", "Carl", "Dora" }, col(SuAd, NAME), "a hidden row stays hidden");
	}

	@Test
	void sortBothWaysNumericAndText() {
		// A second argument of 0 sorts ascending and 1 descending; "?" is expected last when
		// ascending and first when descending.
		SuiSortAdapter Sa = new SuiSortAdapter(SuAd);
		Sa.sort(QTY, 0);
		assertArrayEquals(new String[] { "9", "10", "100", "?" }, col(Sa, QTY));
		Sa.sort(QTY, 1);
		assertArrayEquals(new String[] { "?", "100", "10", "9" }, col(Sa, QTY));
		Sa.sort(CODE, 0);
		assertArrayEquals(new String[] { "10", "100", "9", "?" }, col(Sa, CODE));
		Sa.sort(NAME, 1);
		// Descending by character code puts lower-case "anna" above the capitalised names.
		assertArrayEquals(new String[] { "anna", "Dora", "Carl", "Bob" }, col(Sa, NAME));
	}

	@Test
	void sortFollowsFilterAndHideRowOfInnerModel() {
		SuiSortAdapter Sa = new SuiSortAdapter(SuAd);
		// A one-element array lets the listener lambda count the events.
		int[] events = { 0 };
		Sa.addTableModelListener(e -> events[0]++);
		Sa.sort(QTY, 1);
		// Rows whose CITY is Rome are dropped, so anna goes; under the descending QTY order the
		// rest run "?" (Carl), 100 (Dora), 10 (Bob).
		SuAd.filter(new String[] { "", "", "Rome", "", null }, F2, new String[] { "=", "=", "<>", "=", null });
		assertArrayEquals(new String[] { "Carl", "Dora", "Bob" }, col(Sa, NAME));
		// QueryRep's Hide Row: the view row goes to the inner model through the index
		SuAd.removeRow(Sa.convertRowIndexToModel(1));
		assertArrayEquals(new String[] { "Carl", "Bob" }, col(Sa, NAME));
		// Three notifications are expected across the sort, the filter and the hidden row.
		assertEquals(3, events[0]);
	}

	@Test
	void filterDialogHandsItsValuesToTheListener() {
		FilterDef fd = new FilterDef(1, 10, "A", "K", "BETWEEN");
		String[][] got = new String[1][];
		fd.addFiltListener(f -> got[0] = fd.getFiltInfo());
		// Clicking the default button is expected to fire the listener and then close the dialog.
		fd.getRootPane().getDefaultButton().doClick();
		assertArrayEquals(new String[] { "A", "K", "BETWEEN" }, got[0]);
		assertEquals(false, fd.isDisplayable());
	}
}
