/*
 * Turns a result set's metadata into Derby CREATE TABLE and DROP TABLE text for a given schema and
 * table name. CreateTBLDDL first collects a usable name for each column, then maps each column's
 * type, precision, scale and nullability to a column clause. The drop statement and the collected
 * names stay in fields for later getDropStmt and getColNm calls.
 */
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

class CreateDDL {
	
	private String DropStmt = "";
	private final Vector<Object> v = new Vector<>();
	
	String CreateTBLDDL(ResultSetMetaData md, String TbNm, String TbSc) {
		String ColNm, ColType, NullClause, ColStmt = "";
		String CreateStmt = "";
		int ColPrec, ColScale;
		
		int i;
		try {
			int Col = md.getColumnCount();
			int EmptyCnt = 0;
			int DupCnt = 0;
	
			for (i=1; i<=Col; i++) {
				String Co = md.getColumnName(i);
			    // Empty names and names starting with a digit become COL1, COL2 and so on from one
			    // shared counter; a repeated name gets _DUP plus a running count, so a second NAME
			    // becomes NAME_DUP1.
			    if (Co.trim().equals("")) { EmptyCnt++; Co = "COL" + EmptyCnt; }
			    if (Character.isDigit((Co.substring(0, 1)).charAt(0))) { EmptyCnt++; Co = "COL" + EmptyCnt; }
			    if(v.contains(Co)) { DupCnt++; Co = Co + "_DUP".concat(String.valueOf(DupCnt)); }
				v.add(Co);
			}
			for (i=1; i<=(md.getColumnCount()); i++) {
				ColNm   = (String) v.get(i-1);        // 0 based v
				ColType = md.getColumnTypeName(i).toUpperCase();
				final int Nullable = md.isNullable(i);
			    if (Nullable == ResultSetMetaData.columnNullable){
			      NullClause = " ";
			    }
			    else{
			      NullClause = " NOT NULL";
			    }
			    ColPrec = md.getPrecision(i);
			    ColScale = md.getScale(i);
				// CHAR 255 is cut to 254.
				if (ColType.equals("CHAR") && ColPrec == 255) {
					ColPrec = 254;  // reduce to 254 for Derby CHAR
				}
				if (ColType.equals("VARCHAR2")) ColType="VARCHAR";
				// NUMBER becomes DECIMAL; when the precision is reported as 0 it becomes
				// DECIMAL(21,6).
				if (ColType.equals("NUMBER")) {
					if (ColPrec == 0) {  // precision unknown: use a default
						ColPrec = 21;
						ColScale = 6;
					}
					ColType="DECIMAL";
				}
			    // These types take no length. DECIMAL gets (precision,scale) and every other type
			    // gets (precision), e.g. VARCHAR with precision 30 gives VARCHAR(30).
			    if (ColType.equals("SMALLINT") || ColType.equals("BIGINT") || ColType.equals("INTEGER") || ColType.equals("DATE") 
			    		|| ColType.equals("TIME") || ColType.equals("TIMESTAMP") || ColType.equals("BLOB") 
			    		|| ColType.equals("REAL")	|| (ColType.contains("FOR BIT DATA"))
			    		|| ColType.equals("DOUBLE") || ColType.equals("BOOLEAN")) {
			    	ColType = ColType.concat("");
			    } else if (ColType.equals("DECIMAL")) {
			    	ColType = ColType.concat("(".concat(String.valueOf(ColPrec)).concat(",").concat(String.valueOf(ColScale)).concat(")"));
				} else {
			    	ColType = ColType.concat("(".concat(String.valueOf(ColPrec)).concat(")"));
			    } 
				
				String ColClause = " ".concat(ColType);
				final String Komma;
				// The first column gets a blank instead of a comma, so the list has no leading
				// comma.
				if (i > 1) Komma = ","; else Komma = " ";
			    ColStmt = ColStmt.concat(Komma).concat(ColNm).concat(" ").concat(ColClause).concat(" ").concat(NullClause).concat("\n");
			}
			// create the Drop table statement
			DropStmt = "Drop Table ".concat(TbSc).concat(".").concat(TbNm);
			// create the whole Create table statement block
			CreateStmt = "Create Table ".concat(TbSc).concat(".").concat(TbNm).concat("\n(").concat(ColStmt).concat("\n)"); 
	     } catch (SQLException e) {
		}
		// If reading the metadata fails, an empty string is returned and DropStmt keeps its
		// previous value.
		return CreateStmt;
	}
	String getDropStmt() {
		return DropStmt;
	}
	/**
	 * Takes the 1-based JDBC column index used in CreateTBLDDL and maps it onto the 0-based name
	 * list.
	 */
	String getColNm(int i) {
		return (String) v.get(i-1);
	}
}
