/*
 * Runs one SQL string on its own thread, using a connection built from Sui's URL, user id and
 * password, and steps through every result set the statement returns. run opens the connection,
 * sets the isolation level, executes the query, passes each result set to DoReporting, then
 * commits and closes. Any SQLException in run goes to Roll. DoReporting reads each set's column
 * names and values and commits, and it handles its own failures by rolling back and closing. Both
 * set Rollbacked, and Roll checks it before rolling back, so Roll does nothing once either has
 * already rolled back; messages reach the user through Sui.SetMsg.
 */
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class RunItB extends Thread {
    Connection conn;
    ResultSet result;
    int x = 0;
    boolean report = true, Rollbacked = false;
    String query;
    String emsg;
    Statement stmt;
    ResultSetMetaData meta;
    DatabaseMetaData DBmeta;
    int Cats = 0;
    ConnDB cDB;
    ParseSQL Ps;
    int Row, Col, Rows = 0, count, s;
    String name;

    public RunItB(String qry) {
        query = qry;
    }

    @Override
    public void run() {
        int isoLev = 0;

        boolean failed = false;
        try {
            // If opening fails, the message is posted and the thread ends; no statement has run,
            // so there is nothing to roll back.
            cDB = new ConnDB(Sui.Geturl(), Sui.GetUid(), Sui.GetPw());
            conn = cDB.getConn();
        } catch (NullPointerException q) {
            emsg = q.toString();
            Sui.SetMsg(emsg);
            return;
        } catch (SQLException z) {
            emsg = z.toString();
            Sui.SetMsg(emsg);

            return;
        }
        try {
            try {
                // When Sui has no isolation level, read uncommitted is used. A driver that refuses the
                // level is ignored, so the query still runs at the connection's default.
                isoLev = Sui.getIsoLev();
            } catch (NullPointerException a) {
                isoLev = Connection.TRANSACTION_READ_UNCOMMITTED;
            }
            try {
                conn.setTransactionIsolation(isoLev);
            } catch (SQLException e) {
            }
            stmt = conn.createStatement();
            {
                boolean no_rs = false;
                // execute returns true only when the first result is a result set; on false (an
                // update count or no result) the loop is skipped and only the commit runs.
                boolean more_rs = stmt.execute(query);
                if (!more_rs) {
                    no_rs = true;
                }
                if (!no_rs && !failed) {
                    // getMoreResults closes the current set and returns false when the next result
                    // is an update count or there are no more results, so a set that follows an
                    // update count is not read.
                    while (more_rs) {
                        result = stmt.getResultSet();
                        DoReporting();
                        more_rs = stmt.getMoreResults();
                    }
                }
                conn.commit();
            }

            // The connection is closed here only on success; every failure path closes it in Roll
            // or DoReporting instead.
            cDB.closeConn();
        } catch (SQLException e) {
            // An SQLException from execute, getMoreResults, commit or closeConn lands here, and
            // the text of the exception becomes the user message.
            Roll(e.toString());
        }
    }

    private void Roll(String m) {
        if (!Rollbacked) {
            Rollbacked = true;
            Sui.SetMsg(m);
            try {
                // The rollback comes before closing; if stmt is null, the NullPointerException
                // branch still closes the connection.
                conn.rollback();
                try {
                    stmt.close();
                    cDB.closeConn();
                } catch (NullPointerException c3) {
                    try {
                        cDB.closeConn();
                    } catch (SQLException c2) {

                        System.out.println("Close conn caught");
                    }
                }
            } catch (SQLException f) {
                // If the rollback itself fails, the connection is still closed, and any error from
                // that close is ignored.
                System.out.println("Rollback caught");

                try {
                    cDB.closeConn();
                } catch (SQLException x) {
                }
            }
        }
        return;
    }

    // Walks through every row of the current result set; values are read but not kept
    private void DoReporting() {

        try {
            try {

                meta = result.getMetaData();
                Col = meta.getColumnCount();
                // The arrays hold Col + 1 entries, but only indexes 0 to Col - 1 are filled,
                // matching JDBC's 1-based columns shifted down by one.
                boolean[] Cdel = new boolean[Col + 1];
                String[] cLabel = new String[Col + 1];

                for (int c = 0; c < Col; c++) {
                    try {
                        cLabel[c] = meta.getColumnName(c + 1);
                        // Cdel is true for a non-numeric column: "VARCHAR" gives true, while
                        // "BIGINT" contains "INT" and gives false.
                        if (!checkNum(meta.getColumnTypeName(c + 1))) {
                            Cdel[c] = true;
                        } else {
                            Cdel[c] = false;
                        }
                    } catch (SQLException n) {
                        System.out.println("Assmt failed");
                        cLabel[c] = "Not Supported";
                        Cdel[c] = true;
                    }
                }
                Row = 0;
                while (result.next()) {
                    for (int c = 0; c < Col; c++) {
                        try {
                            // Each value is read as a string into the shared field name, and a
                            // null value becomes an empty string.
                            name = result.getString(c + 1);
                            if (name == null) {
                                name = "";
                            }
                        } catch (SQLException g) {
                            System.out.println("Assmt failed");
                        }
                    }
                    Row++;
                }
                // A commit follows each result set, so with several sets run commits again at the
                // end.
                conn.commit();

            } catch (Exception e) {
                // Any Exception while reading rolls back, closes the statement, sets Rollbacked
                // and closes the connection.
                emsg = e.toString();
                Sui.SetMsg(emsg);
                try {
                    conn.rollback();
                    System.out.println("Connection Rollbacked");
                    stmt.close();
                    Rollbacked = true;
                    cDB.closeConn();
                } catch (SQLException r) {
                    System.out.println("Attempt to close stmt failed");
                    try {
                        conn.rollback();
                        cDB.closeConn();
                    } catch (SQLException t) {
                    }
                }

            }
        } catch (Error h) {
            // An Error is handled with the same cleanup, and its message is posted after the
            // cleanup whether or not the cleanup succeeded.
            emsg = h.toString();
            try {
                conn.rollback();
                System.out.println("Connection Rollbacked");
                stmt.close();
                Rollbacked = true;
                cDB.closeConn();
            } catch (SQLException x) {
                System.out.println("Attempt to close stmt failed");
                Sui.SetMsg(emsg);
                try {
                    conn.rollback();
                    cDB.closeConn();
                } catch (SQLException f) {
                }
            }
            Sui.SetMsg(emsg);
        }
    }

    /**
     * The test is a case-sensitive substring search on the type name: "DECIMAL" matches the first
     * test, while "DOUBLE" and lowercase "float" match none and return false.
     */
    boolean checkNum(String TypeNm) {
        if (TypeNm.indexOf("DEC", 0) >= 0) {
            return true;
        } else if (TypeNm.indexOf("INT", 0) >= 0) {
            return true;
        } else if (TypeNm.indexOf("FLO", 0) >= 0) {
            return true;
        } else if (TypeNm.indexOf("REA", 0) >= 0) {
            return true;
        } else if (TypeNm.indexOf("NUM", 0) >= 0) {
            return true;
        } else {
            return false;
        }

    }
}
