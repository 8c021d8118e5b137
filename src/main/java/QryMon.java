/*
 * Keeps monitoring data for up to 100 queries in static parallel arrays, one slot per query index.
 * initNew stamps a slot's start time. The phase setters record when preparation, fetching and the
 * whole query end, together with status, row count, statement and error. ShowQryMon turns every
 * slot with a start time into a report row and opens a QueryRep window. Because the arrays are
 * static, all callers share the same slots.
 */
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;

class QryMon {

	static String[] QueryStatus = new String[100];

	static long[] QueryStartTm = new long[100];

	static long[] QueryEndTm = new long[100];

	static long[] InitEndTm = new long[100];

	static long[] FetchEndTm = new long[100];

	static int[] FetchCount = new int[100];

	static String[] QryString = new String[100];

	static String[] ErrString = new String[100];

	static String[] PanStat = new String[100];

	static String[] StartKey = new String[100];

	static String[] urlKey = new String[100];

	static boolean[] killed = new boolean[100];

	static Statement[] SqlStmt = new Statement[100];

	/**
	 * Resets all 100 slots, and because the arrays are static, creating any instance clears the
	 * data that every user of the class sees.
	 */
	public QryMon() {
		for (int i = 0; i < 100; i++) {
			QueryStatus[i] = "";
			QueryStartTm[i] = 0;
			QueryEndTm[i] = 0;
			InitEndTm[i] = 0;
			FetchEndTm[i] = 0;
			FetchCount[i] = 0;
			QryString[i] = "";
			StartKey[i] = "";
			ErrString[i] = "";
			PanStat[i] = "";
			SqlStmt[i] = null;
			killed[i] = false;
			urlKey[i] = "";
		}
	}

	public void ShowQryMon() {
		// ---------------------------------------------
		// Prep report table with columns and info
		// ---------------------------------------------
		String[][] cD = new String[101][13];
		int[] cT = new int[101];
		String[] cTn = new String[101];
		int[] cLen = new int[101];
		String[] cL = new String[101];
		int r;
		// For each column the arrays hold a width, a label, a JDBC type code and a type name.
		cLen[0] = 10;
		cL[0] = "Started";
		cT[0] = Types.CHAR;
		cTn[0] = "Character";
		//
		cLen[1] = 25;
		cL[1] = "Database URL";
		cT[1] = Types.CHAR;
		cTn[1] = "Character";
		//
		cLen[2] = 8;
		cL[2] = "Status";
		cT[2] = Types.CHAR;
		cTn[2] = "Character";
		//
		cLen[3] = 8;
		cL[3] = "Report";
		cT[3] = Types.CHAR;
		cTn[3] = "Character";
		//
		cLen[4] = 4;
		cL[4] = "Ph.";
		cT[4] = Types.CHAR;
		cTn[4] = "Character";
		//
		cLen[5] = 12;
		cL[5] = "Tot (Ms)";
		cT[5] = Types.INTEGER;
		cTn[5] = "Integer";
		//
		cLen[6] = 12;
		cL[6] = "Prep (Ms)";
		cT[6] = Types.INTEGER;
		cTn[6] = "Integer";
		//
		cLen[7] = 12;
		cL[7] = "Fetch (Ms)";
		cT[7] = Types.INTEGER;
		cTn[7] = "Integer";
		//
		cLen[8] = 12;
		cL[8] = "Rep   (Ms)";
		cT[8] = Types.INTEGER;
		cTn[8] = "Integer";
		//
		cLen[9] = 12;
		cL[9] = "#  Fetched";
		cT[9] = Types.INTEGER;
		cTn[9] = "Integer";
		//
		cLen[10] = 40;
		cL[10] = "SQL String";
		cT[10] = Types.CHAR;
		cTn[10] = "Character";
		//
		cLen[11] = 40;
		cL[11] = "SQL error Message";
		cT[11] = Types.CHAR;
		cTn[11] = "Character";
		//
		int Rows = 0;
		// A slot counts as used only when its start time is nonzero.
		for (int i = 0; i < 100; i++) {
			if (QueryStartTm[i] > 0) {
				Rows++;
				char Ty;
				cD[i][0] = StartKey[i];
				Ty = QueryStatus[i].charAt(0);
				switch (Ty) {
				case 'C':
				case'E':
					cD[i][1] = urlKey[i];
					if (Ty == 'C') {
						cD[i][2] = "Completed";
						cD[i][3] = PanStat[i];
					} else {
						cD[i][2] = "Failed";
						cD[i][3] = "N/A";
					}
					cD[i][4] = "C";
					// For start 1000, init end 1200, fetch end 1700 and end 2000, the total is
					// 1000 ms, prep 200, fetch 500 and report 300.
					cD[i][5] = Long.toString(QueryEndTm[i] - QueryStartTm[i]);
					cD[i][6] = Long.toString(InitEndTm[i] - QueryStartTm[i]);
					cD[i][7] = Long.toString(FetchEndTm[i] - InitEndTm[i]);
					cD[i][8] = Long.toString(QueryEndTm[i] - FetchEndTm[i]);
					cD[i][9] = Integer.toString(FetchCount[i]);
					cD[i][10] = QryString[i];
					cD[i][11] = ErrString[i];
					break;
				// While fetching, only the preparation time is known.
				case 'F':
					cD[i][1] = urlKey[i];
					cD[i][2] = "Exec.";
					cD[i][3] = "N/A";
					cD[i][4] = "F";
					cD[i][5] = "?";
					cD[i][6] = Long.toString(InitEndTm[i] - QueryStartTm[i]);
					cD[i][7] = "?";
					cD[i][8] = "?";
					cD[i][9] = "?";
					cD[i][10] = QryString[i];
					cD[i][11] = " ";
					break;

				case 'I':
					cD[i][1] = urlKey[i];
					cD[i][2] = "Exec.";
					cD[i][3] = "N/A";
					cD[i][4] = "P";
					cD[i][5] = "?";
					cD[i][6] = "?";
					cD[i][7] = "?";
					cD[i][8] = "?";
					cD[i][9] = "?";
					cD[i][10] = QryString[i];
					cD[i][11] = " ";
					break;
				// In phase R, preparation, fetch time and row count are known, but report and
				// total time are not yet known.
				case 'R':
					cD[i][1] = urlKey[i];
					cD[i][2] = "Exec.";
					cD[i][3] = "N/A";
					cD[i][4] = "R";
					cD[i][5] = "?";
					cD[i][6] = Long.toString(InitEndTm[i] - QueryStartTm[i]);
					cD[i][7] = Long.toString(FetchEndTm[i] - InitEndTm[i]);
					cD[i][8] = "?";
					cD[i][9] = Integer.toString(FetchCount[i]);
					cD[i][10] = QryString[i];
					cD[i][11] = " ";
					break;

				}
				// The report shows rows 0 to Rows - 1, so the slot's row moves up past unused slots.
				cD[Rows - 1] = cD[i];
			}
		}
		QueryRep tb = null;
		if (Rows > 0) {
			// ----------------------------------------------------------------
			// Make a reasonable placing for the new report window
			// We allow for 10 (1 to 10) windows on top of each others
			// ----------------------------------------------------------------
			int wins = Sui.QryRepWins();
			// Values outside 1 to 10 fall back to 1. The window is then offset by wins*20+20, so 3
			// gives (80,80).
			if ((wins < 1) || (wins > 10))
				wins = 1;

			// -------------------------------------------------
			// Fill query key lookup table
			// -------------------------------------------------
			r = Sui.ConcQueries("I", 0);
			// r is passed through the chained ConcQueries calls, and the value it holds after the
			// C call is the slot that is labelled as the monitor's own entry.
			r = Sui.ConcQueries("F", r);
			r = Sui.ConcQueries("C", r);
			urlKey(r, "- Query Mon -");
			PanStat(r, "OPEN");
			QryString("Query Monitor", r);
			// ---------------------------
			r = Sui.ConcQueries("R", r);
			tb = new QueryRep(12, Rows, cL, cD, cT, cTn, cLen, "Query Monitor", 900, 500, null, "S", 0L);
			tb.setLocation(wins * 20 + 20, wins * 20 + 20);
			tb.show();
		} else {
			// With no used slot, a message is shown instead of a window.
			Sui.SetMsg("No monitor information available at this time", "E", "E");
		}
	}

	public static String GetQueryStatus(int ix) {
		return QueryStatus[ix];
	}

	/**
	 * Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 19 are HH:mm:ss; the
	 * last three digits of the millisecond value are added, for example "14:03:07.456". A value
	 * below 100 makes substring throw.
	 */
	public static String GetStartTm(int x) {
		Date dt = new Date(QueryStartTm[x]);
		String tmp = String.valueOf(QueryStartTm[x]);
		return dt.toString().substring(11, 19) + "." + tmp.substring(tmp.length() - 3);
	}

	public static long GetStartTmL(int x) {
		return QueryStartTm[x];
	}

	public static String GetEndTm(int x) {
		Date dt = new Date(QueryEndTm[x]);
		String tmp = String.valueOf(QueryEndTm[x]);
		return dt.toString().substring(11, 19) + "." + tmp.substring(tmp.length() - 3);
	}

	public static long GetEndTmL(int x) {
		return QueryEndTm[x];
	}

	/**
	 * Elapsed milliseconds from the slot's start to now, for queries that are still running.
	 */
	public static long GetExecTmL(int x) {
		return System.currentTimeMillis() - QueryStartTm[x];
	}
	
	public static String GetInitEndTm(int x) {
		Date dt = new Date(InitEndTm[x]);
		String tmp = String.valueOf(InitEndTm[x]);
		return dt.toString().substring(11, 19) + "." + tmp.substring(tmp.length() - 3);
	}

	public static long GetInitEndTmL(int x) {
		return InitEndTm[x];
	}
	public static String GetFetchEndTm(int x) {
		Date dt = new Date(FetchEndTm[x]);
		String tmp = String.valueOf(FetchEndTm[x]);
		return dt.toString().substring(11, 19) + "." + tmp.substring(tmp.length() - 3);
	}

	public static long GetFetchEndTmL(int x) {
		return FetchEndTm[x];
	}

	public boolean GetKilled(int ix) {
		return killed[ix];
	}

	public static String GeturlKey(int ix) {
		return urlKey[ix];
	}

	public String GetStartKey(int ix) {
		return StartKey[ix];
	}
	/**
	 * Returns the text of the first slot whose start time equals Strt, or null if there is none.
	 */
	public static String GetQryString(long Strt) {
		for (int i = 0; i < 100; i++) {
			if (QueryStartTm[i] == Strt)	
				return QryString[i];
		}
		return null;
	}
	/**
	 * Formats the stored end time exactly like GetEndTm and changes no field.
	 */
	public static String SetEndTm(int x) {
		Date dt = new Date(QueryEndTm[x]);
		String tmp = String.valueOf(QueryEndTm[x]);
		return dt.toString().substring(11, 19) + "." + tmp.substring(tmp.length() - 3);
	}

	public static Statement GetSqlStmt(int ix) {
		return SqlStmt[ix];
	}

	public void FetchCount(int count, int ix) {
		FetchCount[ix] = count;
	}

	public static void QryString(String Qry, int ix) {
		QryString[ix] = Qry;
	}

	public void urlKey(int ix, String url) {
		urlKey[ix] = url;
	}

	public static void SqlStmt(Statement Stmt, int ix) {
		SqlStmt[ix] = Stmt;
	}
	
	public static void ErrString(String Err, int ix) {
		ErrString[ix] = Err;
	}


	public static void PanStat(int ix, String st) {
		PanStat[ix] = st;
	}

	public static void killed(boolean x, int ix) {
		killed[ix] = x;
	}

	/**
	 * Each of these three phase methods stores the current time for its slot.
	 */
	public static void QueryEndTm(int ix) {
		QueryEndTm[ix] = System.currentTimeMillis();
	}

	public static void InitEndTm (int ix) {
		InitEndTm[ix] = System.currentTimeMillis();
	}

	public static void FetchEndTm(int ix) {
		FetchEndTm[ix] = System.currentTimeMillis();
	}

	public static void QueryStatus(int ix, String Ty) {
		QueryStatus[ix] = Ty;
	}

	/**
	 * Resets the slot's times, count and text, then stamps its start time. StartKey is computed
	 * after QueryStartTm is set because GetStartTm reads it. Status, error, statement, PanStat and
	 * killed are not reset here.
	 */
	public static void initNew(int ix, String url) {
		InitEndTm[ix] = 0;
		FetchEndTm[ix] = 0;
		FetchCount[ix] = 0;
		QryString[ix] = "";
		QueryEndTm[ix] = 0;
		QueryStartTm[ix] = System.currentTimeMillis();
		StartKey[ix] = GetStartTm(ix);
		urlKey[ix] = url;
	}
}
