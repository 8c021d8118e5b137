/*
 * Pulls DB2 diagnostics out of a SQLException through the DB2 driver's DB2Diagnosable and DB2Sqlca
 * types: the formatted message, the message tokens, or the raw token string. Each method first
 * checks by reflection that the DB2 diagnostic class can be loaded. It returns null when the class
 * cannot be loaded, when the exception is not a DB2Diagnosable, or when reading the SQLCA throws.
 */
import java.sql.SQLException;

public class DB2SQLCA {
    
	public  String GetErroMsg(SQLException e) {
		// DB2 specific classes for recover of error messages
	    Object comClassLang;
	    try {
	       // Class.forName succeeds only when the driver is on the classpath; comClassLang is then
	       // non-null, so the instanceof test alone decides.
	       comClassLang = Class.forName("com.ibm.db2.jcc.DB2Diagnosable");
	    }
	    catch (ClassNotFoundException ex) {
	        return null;
	    }
	    try {
	    if ((comClassLang != null) && (!(e instanceof com.ibm.db2.jcc.DB2Diagnosable))) {
	    	return null;
	    }
	    com.ibm.db2.jcc.DB2Diagnosable db2e = (com.ibm.db2.jcc.DB2Diagnosable) e;
	    com.ibm.db2.jcc.DB2Sqlca sqlca = db2e.getSqlca();
		return sqlca.getMessage();
		} catch (Exception f)  {
			return null;
		}

	}
	public String[] GetErrorTokens(SQLException e) {
		// DB2 specific classes for recover of error message tokens
		Object comClassLang;
		try {
			comClassLang = Class.forName("com.ibm.db2.jcc.DB2Diagnosable");
		} catch (ClassNotFoundException ex) {
			return null;
		}
		try {
		if ((comClassLang != null) && (!(e instanceof com.ibm.db2.jcc.DB2Diagnosable))) {
			return null;
		}
		com.ibm.db2.jcc.DB2Diagnosable db2e = (com.ibm.db2.jcc.DB2Diagnosable) e;
		com.ibm.db2.jcc.DB2Sqlca sqlca = db2e.getSqlca();
		// The message tokens come back as an array.
		return sqlca.getSqlErrmcTokens();
		} catch (Exception f)  {
			return null;
		}
	}
	public String GetErrormc(SQLException e) {
		// DB2 specific classes for recover of message code (internal number)
		Object comClassLang;
		try {
			comClassLang = Class.forName("com.ibm.db2.jcc.DB2Diagnosable");
		} catch (ClassNotFoundException ex) {
			return null;
		}
		try {
			if ((comClassLang != null) && (!(e instanceof com.ibm.db2.jcc.DB2Diagnosable))) {
				return null;
			}
			com.ibm.db2.jcc.DB2Diagnosable db2e = (com.ibm.db2.jcc.DB2Diagnosable) e;
			com.ibm.db2.jcc.DB2Sqlca sqlca = db2e.getSqlca();
			// The tokens come back as one unsplit string.
			return sqlca.getSqlErrmc();
			} catch (Exception f)  {
				return null;
			}
		}
}
