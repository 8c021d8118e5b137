/*
 * Turns a spreadsheet read through SuiImpXLS into INSERT statements for the table "?.?". The
 * column names come from row 0; numeric cells go in bare and other cells are quoted. The
 * statements follow a "BATCH=YES;" line in a text area, and that text is then copied to the
 * clipboard.
 */
import javax.swing.JTextArea;

class TImpXLS {
	public static void main(String args[]) {
		try {
			SuiImpXLS sx =  new SuiImpXLS("c:/sui-dev/sqlq64b/y.xls");
			
			String Sql = null;
			String Tb = "?.?";
			Sql = "INSERT INTO "+Tb+" (";
			for (int l=0;l<sx.GetNoOfCols(0);l++) {
				if (l>0) Sql = Sql.concat(",");
				Sql = Sql.concat(sx.GetData(0, l, 0));
			}
			
			Sql = Sql.concat(") VALUES (");

			String SqlI = null;
			JTextArea dummy = new JTextArea();
			dummy.append("BATCH=YES;\n");
			// Row 0 holds the column names, so data rows start at 1; each row becomes one INSERT
			// line that ends in ");".
			for (int i=1;i<sx.GetNoOfRows(0);i++) {
				SqlI = " ";
				for (int j=0;j<sx.GetNoOfCols(0);j++) {
					if (j>0) SqlI = SqlI.concat(",");
					if (sx.isNumeric(0, j, i)) {
						SqlI = SqlI.concat(sx.GetData(0, j, i));
					} else {
						// double embedded quotes so the literal stays intact
						SqlI = SqlI.concat("'").concat(sx.GetData(0, j, i).replace("'", "''")).concat("'");
					}
					
				}
				dummy.append(Sql.concat(SqlI).concat(");\n"));
			}
			dummy.setSelectionStart(0);
			dummy.setSelectionEnd(100000);
			dummy.copy();
			
		} catch (Exception ex) { 
			ex.printStackTrace();
		}
	}
}
