/*
 * Runs one query on the main connection and copies its result set into a table reached through a
 * second connection, or only builds the `CREATE TABLE` statement for it. `run` opens the source
 * connection from `Sui` settings, sets isolation, rejects empty or multiple statements, and can
 * resolve symbols through a `SymbRes` dialog. It then registers the statement with `QryMon` and
 * executes it. `Setup` picks one of three modes from the stored settings: an embedded Derby
 * database, an application URL, or DDL only. `BuildDDL` derives the create and drop statements and
 * column names from the result metadata, and `cpTable` creates the target table and batch-inserts
 * the rows, checking the monitor's kill flag after each row. Outcomes go to `Sui.SetMsg` and to
 * `Sui.ConcQueries` status calls.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class RunDerby implements Runnable {
    private Connection conn;
    private ResultSet result;
    /**
     * The target connection and statement are opened only inside `cpTable`, so they stay null if a
     * failure comes earlier.
     */
    private Connection ConnDerby = null;
    private Statement DerbyStmt = null;
    /**
     * 0 until `Sui.ConcQueries("I", 0)` registers the query.
     */
    private int QryId = 0;
    private final String query ;
    private  String emsg ="";
    private Statement stmt;
    private final QryMon qm;
    private ConnDB cDB, cDerby;
    /**
     * Counts the rows read in `cpTable` and appears in the final message.
     */
    private int Row ;
    private String TbNm, DBNm,TbSc ;
    /**
     * Kept as strings. `MxRo` is parsed where it is used, and a non-numeric value throws
     * `NumberFormatException`, which the outer catch in `run` reports.
     */
    private final String MxRo, ReTb;
    private String Uid,Pw;
    private String url=null;
    private String App;
    private final String DDLS;
    private String CreateStmt ="" ;
    private CreateDDL cDDL;
    private String DropStmt ="" ;
    /**
     * Mode flags, overwritten by `Setup` before they are used.
     */
    private Boolean Create=false;
    private Boolean DDL=false;
    private Boolean Drop=false;
    private Boolean Copy=true;

    /**
     * Reads the settings once. `DERAPP` is read again in `Setup` at run time.
     */
    RunDerby( String qry) {
        super();
        qm = Sui.Getqm();
        query = qry;
        TbNm = Sui.GetTmpProp("DERTB", "DefTab");
        DBNm = Sui.GetTmpProp("DERDB", "DefaultDB");
        TbSc = Sui.GetTmpProp("DERSC", "APP");
        MxRo = Sui.GetTmpProp("DERMR", "1000");
        ReTb = Sui.GetTmpProp("DERRE", "N");
        App = Sui.GetTmpProp("DERAPP", "N");
        DDLS = Sui.GetTmpProp("DERDDL", "N");
    }
    /**
     * Builds an embedded URL with `create=true`, so the database is created if it is missing. For
     * example, "DefaultDB" gives "jdbc:derby:DefaultDB;create=true". An existing table is dropped
     * only when `DERRE` is "Y".
     */
    private void SetUpDerby(){

        Uid="";
        Pw="";
        url = "jdbc:derby:".concat(DBNm).concat(";create=true");
        Create=true;
        Drop=(ReTb.equals("Y"))? true:false;
        DDL=false;
        Copy=true;
    }
    /**
     * Uses the configured URL and credentials and never creates a table, so the target table must
     * already exist with the column names that `CreateDDL` produces.
     */
    private void SetUpApp(){
        url=Sui.GetTmpProp("DERURL", "");
        Uid=Sui.GetTmpProp("DERUSER", "");
        Pw=Sui.GetTmpProp("DERPW", "");
        DBNm=" (Not Applicable)";
        Create=false;
        Drop=false;
        DDL=false;
        Copy=true;
    }
    /**
     * Only builds the statement. The table and schema names "?" are passed to `CreateTBLDDL` as
     * they stand.
     */
    private void SetUpDDL(){
        Create=false;
        Drop=false;
        DDL=true;
        Copy=false;
        TbNm="?";
        TbSc="?";
    }

    @Override
    public void run() {
        try {
            cDB = new ConnDB(Sui.Geturl(), Sui.GetUid(), Sui.GetPw());
            this.conn = cDB.getConn();
        }
        catch (NullPointerException q) {
            this.emsg = q.toString();
            Sui.SetMsg("run failed in Copy data function"+this.emsg, "E", "E");
            q.printStackTrace();
            return;
        }
        catch (SQLException z) {
            this.emsg = z.toString();
            Sui.SetMsg("SQLException "+this.emsg, "E", "E");
            return;
        }
        catch (UnsupportedClassVersionError e) {
            // After this error the method goes on, and `conn` may still be null.
            e.printStackTrace();
        }

        try {
            int isoLev;
            // If `getIsoLev` throws `NullPointerException`, read-uncommitted is used. If the
            // driver rejects the level, the connection keeps its default.
            try {
                isoLev = Sui.getIsoLev();
            }
            catch (NullPointerException a) {
                isoLev = Connection.TRANSACTION_READ_UNCOMMITTED;
            }

            try {
                this.conn.setTransactionIsolation(isoLev);
            }
            catch (SQLException e) {
                System.out.println("Running default Isolation");
            }

            String StmtDel = Sui.getSQLEndStmt();
            int i = 0;
            ParseSQL ps = new ParseSQL();
            String[] qry = ps.SqlSplit(query, StmtDel);
            // Accepts only a non-empty first piece. A second piece of up to five characters after
            // trimming is ignored; a longer one counts as a second query and goes to the else
            // branch.
            if ((qry[i] != null) && (!"". equals(qry[i].trim())) &&
                 !((qry.length > 1) && (qry[1].trim().length() > 5))) {
                if (Sui.GetSymbRes()) {
                    SymbRes Sr = new SymbRes(qry[i]);
                    if (Sr.getVars() > 0) {
                        Sr.setLocation(130, 130);
                        Sr.show();
                        // Wait until the symbol resolution dialog is closed
                        while (Sr.Open()) {
                            try {
                                // Polls the dialog every 200 ms, blocking this thread until the
                                // user closes it; the resolved text then replaces the query.
                                Thread.sleep(200);
                            }
                            catch (InterruptedException e) {
                                System.out.println("Thread Sleep failed");
                            }
                        }
                        qry[i] = Sr.getString();
                    }
                }

                // Only the source connection is marked read-only, before its transaction begins.
                // Writes go through the separate ConnDerby connection.
                this.conn.setReadOnly(true);
                this.stmt = this.conn.createStatement();
                if (qry[i] != null) {
                    this.QryId = Sui.ConcQueries("I", 0);
                    QryMon.QryString(this.query, this.QryId);
                    // The monitor gets the statement that runs the query, so it can cancel it.
                    QryMon.SqlStmt(this.stmt, this.QryId);
                }


                // A limit of 0 or less means no row limit.
                if (Integer.valueOf(this.MxRo) > 0) {
                    this.stmt.setMaxRows(Integer.valueOf(this.MxRo));
                }

                // `execute` returning false means an update count, not rows, so nothing could be
                // copied.
                boolean more_rs = this.stmt.execute(qry[i]);
                if (!more_rs) {
                    throw new SQLException(
                       "Copy data function must return a resultset");
                }
                this.result = this.stmt.getResultSet();

                try {
                    long StartMs = System.currentTimeMillis();

                    // `Setup` runs after the query has executed, so the mode reflects the settings
                    // at this point.
                    Setup();

                    boolean Cancel = false;

                    // In DDL mode no rows are copied; only `BuildDDL` runs. Copy modes also need
                    // it, because `cpTable` uses its statements and column names.
                    if (DDL)
                        this.conn.setAutoCommit(true);
                    if (DDL || Copy)
                        BuildDDL(this.result);
                    if (!DDL)
                            Cancel = cpTable(this.result);

                    long EndMs = System.currentTimeMillis();

                    try {
                        // A kill request from the query monitor rolls back the source connection.
                        // Rows already committed on the target are not undone, which the message
                        // below warns about. In DDL mode auto-commit is on, so there is nothing to end.
                        if (Cancel) {
                            this.conn.rollback();
                        }
                        else if (!DDL) {
                            this.conn.commit();
                        }

                        try {
                            this.stmt.close();
                        }
                        catch (SQLException o) {
                            o.printStackTrace();
                        }
                        this.result.close();
                        this.cDB.closeConn();
                    }
                    catch (Exception eClos) {
                        System.out.println(eClos.getMessage());
                        eClos.printStackTrace();
                    }

                    // Normal completion, including a cancel, ends with "F", "R", "C"; the error
                    // paths below use "E" as the last call.
                    this.QryId = Sui.ConcQueries("F", this.QryId);
                    this.QryId = Sui.ConcQueries("R", this.QryId);
                    this.QryId = Sui.ConcQueries("C", this.QryId);

                    if (!DDL) {
                        if (Cancel) {
                            Sui.SetMsg("Query canceled by user, Derby table is in an unknown state "
                                           + "  Table " + this.TbSc   + "." +this.TbNm +
                                          " in Database " + this.DBNm +
                                          " Number of rows=" + this.Row +
                                          " Elapsed time in Ms= " +(EndMs - StartMs),  "E","E");
                        }
                        else if ( (this.Row >= Integer.parseInt(this.MxRo))
                                      && (Integer.valueOf(this.MxRo) > 0)) {
                            Sui.SetMsg(" Table "+ this.TbSc   + "." + this.TbNm +
                                          " in Database " + this.DBNm +
                                          " Number of rows=" + this.Row +
                                          " Rows in the DB is limited by the current setting of Maxrows (" +
                                          this.MxRo +
                                          " ) Elapsed time in Ms= " +
                                          (EndMs - StartMs),  "E","I");
                        }
                        else {
                            Sui.SetMsg("Table "+ this.TbSc   + "." + this.TbNm +
                                          " in Database " + this.DBNm +
                                          " Number of rows=" + this.Row +
                                          " Elapsed time in Ms= " +
                                          (EndMs - StartMs), "E", "I");
                        }
                        }else{
                            // DDL mode only shows the built create statement.
                            new ShowSQL(this.CreateStmt,true);
                        }
                    }
                catch (SQLException e) {
                    String Emsg = "";
                    boolean MoreExceptions = true;
                    e.printStackTrace();
                    SQLException current = e;
                    String AddErr;
                    int ix=0;
                    // Collect the messages of the chained exceptions
                    do {
                        try {
                            current.printStackTrace();
                            DB2SQLCA Ds = new DB2SQLCA();
                            try {
                                if (Ds.GetErroMsg(current)!=null)
                                    AddErr= Ds.GetErroMsg(current);
                                else
                                    AddErr= current.getMessage();
                            }
                            catch (Exception cc) {
                                 AddErr= current.getMessage();
                                 cc.printStackTrace();
                            }
                            Emsg = Emsg.concat(AddErr).concat("\n");
                            current = current.getNextException();
                        }
                        catch (NullPointerException zz) {
                            MoreExceptions = false;
                        }
                        if (ix>5)
                            MoreExceptions=false;
                        ix++;
                    } while (MoreExceptions);

                    Sui.SetMsg(Emsg,"E","E");
                    this.QryId = Sui.ConcQueries("F", this.QryId);
                    this.QryId = Sui.ConcQueries("R", this.QryId);
                    this.QryId = Sui.ConcQueries("E", this.QryId);

                    this.conn.rollback();
                    this.result.close();
                    this.cDB.closeConn();
                    // Kept in its own try because the target connection and statement are null
                    // when the failure came before `cpTable` opened them, for example in
                    // `BuildDDL`.
                    try {
                        this.ConnDerby.rollback();
                        this.DerbyStmt.close();
                        this.cDerby.closeConn();
                     }
                    catch (Exception z) {
                        z.printStackTrace();
                    }
                }
            }
            else {
                // Thrown as `NullPointerException` so the outer catch reports the message.
                if (qry.length > 1)
                    throw new NullPointerException(
                               "Multiple queries not supported in this function");
                else
                    throw new NullPointerException("Empty Query Ignored");
            }
        }
        catch (Exception y) {
            this.emsg = y.toString();
            y.printStackTrace();

            DB2SQLCA Ds = new DB2SQLCA();
            String AddErr;
            try {
                // A non-SQL exception fails the cast, leaving `AddErr` null, so `emsg` keeps
                // `toString()`.
                AddErr= Ds.GetErroMsg((SQLException) y);
            }
            catch (ClassCastException cc) {
                AddErr= null;
                cc.printStackTrace();
            }
            if (AddErr !=null)
               emsg=AddErr;

             QryMon.ErrString(this.emsg, this.QryId);
             try {
                // Rollback and result close each have their own try, so a failure in one still
                // lets the connection close.
                try {
                    this.conn.rollback();
                }
                catch (Exception y1) {
                    System.out.println("Comm failed");
                    this.QryId = Sui.ConcQueries("F", this.QryId);
                    this.QryId = Sui.ConcQueries("R", this.QryId);
                    this.QryId = Sui.ConcQueries("E", this.QryId);
                }
                try {
                    this.result.close();
                }
                catch (Exception y2) {
                    System.out.println("Result Close failed");
                    this.QryId = Sui.ConcQueries("F", this.QryId);
                    this.QryId = Sui.ConcQueries("R", this.QryId);
                    this.QryId = Sui.ConcQueries("E", this.QryId);
                }
                this.cDB.closeConn();
                this.QryId = Sui.ConcQueries("F", this.QryId);
                this.QryId = Sui.ConcQueries("R", this.QryId);
                this.QryId = Sui.ConcQueries("E", this.QryId);
            }
            catch (Exception y3) {
                System.out.println("Close Conn Failed");
                this.QryId = Sui.ConcQueries("F", this.QryId);
                this.QryId = Sui.ConcQueries("R", this.QryId);
                this.QryId = Sui.ConcQueries("E", this.QryId);
            }
            Sui.SetMsg("Exception " + this.emsg, "E", "E");
            this.QryId = Sui.ConcQueries("F", this.QryId);
            this.QryId = Sui.ConcQueries("R", this.QryId);
            this.QryId = Sui.ConcQueries("E", this.QryId);
        }
    }



    private void Setup(){

         // "Y" for `DERAPP` wins over the DDL setting. Only `DERDDL` equal to "N" selects the
         // Derby copy; any other value selects DDL only.
         App = Sui.GetTmpProp("DERAPP", "N");
         if (App.equals("Y"))
             SetUpApp();
         else if (DDLS.equals("N"))
              SetUpDerby();
         else
              SetUpDDL();
    }

    private void BuildDDL(ResultSet rs)
            throws SQLException, NullPointerException {
        ResultSetMetaData md = rs.getMetaData();

        cDDL = new CreateDDL();
        this.CreateStmt=cDDL.CreateTBLDDL(md,TbNm,TbSc);
        // An empty statement means the metadata could not be turned into a table definition. The
        // drop statement comes from the same `CreateDDL`.
        if (this.CreateStmt.equals(""))
            throw new SQLException("Create Statement can not be built for this SQL");
        this.DropStmt=cDDL.getDropStmt();
    }
    private boolean cpTable(ResultSet rs) throws SQLException,NullPointerException {
        boolean killed = false;
        ResultSetMetaData md = rs.getMetaData();
        String Dmsg="";
        cDerby = new ConnDB(url, Uid, Pw);
        ConnDerby = cDerby.getConn();
        DerbyStmt = ConnDerby.createStatement();
        // Cases: the create succeeds; the table exists and dropping is on, so it is dropped and
        // recreated; the table exists and dropping is off, so rows go into the existing table; any
        // other error rolls back and throws. "already exists" is matched in the driver's message
        // text.
        if (Create){
            try{
                DerbyStmt.execute(CreateStmt);
            } catch (SQLException DerEx) {
               Dmsg=DerEx.toString();
               System.out.println(Dmsg);
               System.out.println(CreateStmt);
            }
            // An existing table is only replaced when dropping is enabled; else the rows go into it
            if ((Dmsg.contains("already exists")) && (Drop)){
                try{
                    DerbyStmt.execute(this.DropStmt);
                    DerbyStmt.execute(CreateStmt);
                } catch (SQLException DerEx) {
                   Dmsg=DerEx.toString();
                    throw new SQLException("Error occured when creating the table"+Dmsg);
                }
            }
            else if (!Dmsg.equals("") && !Dmsg.contains("already exists")) {
                ConnDerby.rollback();
                throw new SQLException("Error occured when creating the table"+Dmsg);
            }
        // Commits the table setup before any insert, and only in create mode.
        ConnDerby.commit();
        DerbyStmt.close();
        }
        if (Copy){


        // The column list uses the names CreateDDL gave the columns (COLn, name_DUPn), so the target
        // table must use those names. For three columns the statement reads "(A,B,C) Values (?,?,?)".
        String InsP1 = "Insert into ".concat(TbSc).concat(".").concat(TbNm).concat(" \n");

        int col = md.getColumnCount();
        String InsStmt="";
        String ColNames="";
        for (int i = 1; i <= md.getColumnCount(); i++) {
            String Komma;
            if (i> 1)
               Komma=",";
            else
               Komma=" ";
            InsStmt = InsStmt.concat(Komma).concat("?");

            ColNames=ColNames.concat(Komma).concat(cDDL.getColNm(i));
        }
        ColNames=" (".concat(ColNames).concat(") ");
        InsStmt=" (".concat(InsStmt).concat(") ");
        InsStmt=InsP1+ColNames+" Values "+InsStmt;
        int BatchCnt=0;
        PreparedStatement DerbyInsStmt = ConnDerby.prepareStatement(InsStmt);

        // `rs.next()` runs before the kill check, so after a kill one more row is fetched but not
        // inserted.
        while (rs.next() && (!killed)) {
            this.Row++;
            for (int i1 = 1; i1 <= col; i1++) {
                DerbyInsStmt.setObject(i1,rs.getObject(i1));
            }

            DerbyInsStmt.addBatch();
            BatchCnt++;
            // Flush the batch every 7000 rows
            if ((BatchCnt % 7000) == 0){
                DerbyInsStmt.executeBatch();
            }
            killed = qm.GetKilled(this.QryId);
        }

        System.out.println(" about to insert: "+BatchCnt);
        if ((BatchCnt % 7000) != 0) {
           DerbyInsStmt.executeBatch();
           System.out.println(BatchCnt + " Rows Inserted");
        }
            // Commits and closes the target. `DerbyInsStmt` is not closed here.
            ConnDerby.commit();
            ConnDerby.close();
         }
        // True means the monitor killed the query, which makes `run` roll back and report the
        // cancel.
        return killed;
    }

}
