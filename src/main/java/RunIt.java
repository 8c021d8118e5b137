/*
 * Runs one user request over a JDBC connection: either a script of SQL statements or a metadata
 * listing, chosen by a one-character type code. Each result becomes a report window, a CSV or
 * spreadsheet file, INSERT text on the clipboard or a generated statement. PerformProc opens the
 * connection and dispatches on the type, passing each result set through the shared result field
 * to DoReporting, which fills cData and picks the output. Each request holds a query ID that is
 * registered, released and ended through Sui.ConcQueries and QryMon, and the kill flag is polled
 * while rows are fetched. Errors go through Roll, which rolls back and closes the connection once.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

// this program run as a separate user thread
// it forms the inter part with DB2
// it computes a result table or an update response

public class RunIt implements Runnable {

   private Connection conn;
   private ResultSet  result;
   /**
    * Query slot in the monitor; each executed statement and each extra result set takes a fresh ID
    * from Sui.ConcQueries("I",0), and the release calls reassign it from their return values.
    */
   private int        QryId = 0;
   /**
    * Result of Ps.ChkSp for the current statement; a single space means it is not a procedure
    * call, and Roll and the error handlers use this to choose between closing cstmt and stmt.
    */
   private String     sp= " ";
   /**
    * Set once the run has been rolled back and the connection closed, so Roll acts only on its
    * first call and later errors are not reported a second time.
    */
   private boolean    Rollbacked = false;

   /**
    * True only after BldStmt has built a CALL statement; for type 8, PerformProc then runs
    * CallStmt at its end.
    */
   private boolean    BldOK;

   private final String   query;
   private       String   q;
   private final String   Type;
   private final String   Panel;
   private       String   emsg;            /* places error message */
   private       String   CallStmt = null; /* Place a call stmt if built */

   private Statement          stmt;
   private CallableStatement  cstmt;

   /**
    * Row limit for DoReporting; 0 means no limit and makes cData 500000 rows deep. LOB file
    * queries lower it to 100.
    */
   private int        MaxRows = Sui.GetRows();

   private String     RepText   = null;   // Report help text

   /**
    * Fetched cell text indexed [row][column]; BldStmt reads metadata columns from it, for example
    * index 3 for the column or parameter name.
    */
   private String [][] cData;             // column data
   private final QryMon        qm;             // Query Manager
   private       ConnDB        cDB;            // DB Connect
   private final ParseSQL      Ps;             // SQL Parse
   /**
    * Rows taken from the current result set; DoReporting resets it for each result, and BldStmt
    * uses it as the number of metadata rows.
    */
   private int                 Row;
   /**
    * Summed over every result set of the run, but only for results that were not killed.
    */
   private int                 Rows = 0;       // total rows fetched
   private boolean             BlobQuery = false; // Query performed to retrive LOB's

   RunIt( String qry
        , String pan
        , String typ )
   {
      query = qry ;
      Panel = pan ;
      Type  = typ ;
      Ps    = new ParseSQL();
      emsg  = ""  ;
      qm    = Sui.Getqm();
      // Only the metadata types take a query ID here; for the SQL execution types listed, the
      // empty branch does nothing, because each statement takes its own ID in PerformProc.
      if (  "S".equals(typ)
  		 |  "F".equals(typ)
 		 |  "G".equals(typ)
 		 |  "I".equals(typ)
 		 |  "-".equals(typ)
		 |  "@".equals(typ)
  		 |  "%".equals(typ)
	     |  "$".equals(typ)
  )
       ;
      else
      {
         QryId = Sui.ConcQueries("I",0)  ;  // get new query ID
         QryMon.QryString("** Meta Data ***",QryId) ;
      }
   }

   /**
    * Entry point for the worker thread; only an UnsupportedClassVersionError is caught and printed
    * here, and other throwables leave run.
    */
   @Override
   public void run() {
   	try
   	{
   		PerformProc() ;
		} catch (UnsupportedClassVersionError e) {
   		e.printStackTrace();
   	}
   }
   /**
    * Works in two phases. The connect phase ends the run with a message on any failure. In the
    * typed phase, an SQLException from any step reaches the handler at the end and is routed to
    * Roll. For statement types, the script is split and each piece is resolved and executed;
    * result sets go to DoReporting, and updates are committed or rolled back after confirmation.
    * Metadata types fetch one DatabaseMetaData result and report it.
    */
   private void PerformProc() throws UnsupportedClassVersionError {
   	try
      {
         cDB    = new ConnDB(Sui.Geturl(),Sui.GetUid(), Sui.GetPw());
         conn   = cDB.getConn();
      } catch ( NullPointerException npe)
      {
         npe.printStackTrace();
         emsg = npe.toString();
         Sui.SetMsg("run failed in RunIt" + emsg,"E","E");
         return;
      } catch ( SQLException ex )
      {
         emsg = ex.toString();
         // DB2SQLCA supplies a more detailed text for the exception when it has one; otherwise the
         // plain exception text is kept.
         DB2SQLCA Ds = new DB2SQLCA();
         String AddErr = Ds.GetErroMsg(ex);
         if (AddErr != null) emsg = AddErr ;
         Sui.SetMsg("SQLException " + emsg,"E","E");
         return;
      }
      try
      {
         int isoLev ;
         try
         {
            // An isolation level of 0 or less leaves the driver default; a missing setting falls
            // back to TRANSACTION_READ_UNCOMMITTED.
            isoLev = Sui.getIsoLev() ;  // in case of error not needed
         } catch ( NullPointerException ignored) 	{ isoLev=Connection.TRANSACTION_READ_UNCOMMITTED ; }
         try
         {
            // Setting the level is optional: if the driver rejects it, the connection keeps its
            // default and the failure is ignored.
            if (isoLev > 0 ) conn.setTransactionIsolation(isoLev) ;
         } catch ( SQLException e) {}

         stmt = conn.createStatement();

         // Only the first character selects the case below, while later checks in DoReporting
         // compare the whole type string.
         char Ty = Type.charAt(0); // Evaluate loosly formated Type
         String [] SelTbTp = null ;
         String SelSchema  = "%" ;
         String SelTbNm    = "%" ;
         String SelCat     = null;
         // Only the Y and Z listings read schema, table name, catalog and table types from the
         // filter settings; other listings keep "%" wildcards and a null catalog here, though
         // several of them read Sui directly instead.
         if (Ty == 'Y' || Ty == 'Z')   // User wants to select table
         {
            SelSchema = Sui.GetSchema() ;
            SelTbNm   = Sui.GetTbNm()   ;
            SelCat = Sui.GetCatalog() ;
            // The catalog may arrive as the text "null" or as the filter's "%", which are mapped
            // to a real null so getTables does not filter on it.
            if (SelCat != null && (SelCat.equals("null") || SelCat.equals("%"))) SelCat = null;

            SelTbTp   = Sui.GetTbTp();
            // A first entry of null or "%" means all table types, which getTables accepts as a
            // null array.
            if (SelTbTp[0] == null || SelTbTp[0].equals("%"))
            {
               SelTbTp = null ;
            }
         }

         // Cases F through % run the query text as SQL, and every other listed case reads one
         // metadata listing; a type matching no case only closes the connection.
         switch(Ty)
         {
            case 'F':  // special Excel execution
            case 'S':  // normal execution
            case 'G':  // Gunga funktion
            case 'I':  // Create Inserts
            case '-':
            case '@':  // Excel API Query
            case '$':  // Blob File Query
            case '%':  // Blob file CSV format
            {
   				// Only type % writes LOB columns to files; it also caps the row limit at 100
   				// further down.
   				BlobQuery = Ty == '%';
               String StmtDel = Sui.getSQLEndStmt() ;

               boolean Batch =  false ; // BATCH=YES found
               boolean Confirm = true ; // confirm execution

                  // SqlSplit cuts the script at the configured end-of-statement delimiter;
                  // BATCH=YES anywhere in the first piece puts the whole script into batch mode.
                  String [] qry = Ps.SqlSplit(query,StmtDel);
               if (qry[0].contains("BATCH=YES")) Batch=true ;

               // Counts statements whose confirmation is deferred to a single prompt after the
               // loop. It starts at -1, so the BATCH=YES line itself brings it to 0: a script of
               // BATCH=YES; followed by three INSERTs ends with 3.
               int upds = -1 ;
               // TMPURL is cleared for each run; if it is set during the run, it is printed before
               // each following statement.
               Sui.PutTmpProp("TMPURL","") ;
               for(int i = 0 ; i < qry.length ; i++)
               {
                  QryInclude inc = new QryInclude() ;
                  // Symbols are resolved before includes are expanded and again afterwards when an
                  // include brought in text, so variables in that text are substituted as well.
                  qry[i] = Symb(qry[i]);
                  // noInc keeps the text as it was before include expansion, so the comparison
                  // below can tell whether an include changed it.
                  String noInc = qry[i].trim();
                  qry[i] = inc.FixIncludes(noInc);
			         // Blank pieces and pieces starting with "#" are not executed as SQL; they go
			         // to the else branch, where "#" lines run through nonSQL.
			         if (qry[i] != null && !"".equals(qry[i].trim())
				   	    && !"#".equals(qry[i].trim().substring(0, 1)))
				  		   {
                     String TmpURL = Sui.GetTmpProp("TMPURL",null);
                     if (TmpURL != null && !Objects.equals(TmpURL,"") )
                     {
                        System.out.println(TmpURL);
                     }
                     if (!qry[i].equals(noInc)) qry[i] = Symb(qry[i]) ;
                     String st = null;
					 // "#FILX=name;" is replaced by the contents of that file; the ";" may be left
					 // out when nothing follows the name. A failed read ends the run through the
					 // outer handler.
					 if (qry[i].contains("#FILX="))
					   {
						 // For "a #FILX=x.sql; b", p1 holds "a " and "x.sql; b" and p2 holds
						 // "x.sql" and " b", so the file text ends up between "a " and " b".
						 String p1[] = qry[i].split("#FILX=", -1);
						 String p2[] = p1[1].split(";", 2);
						 try
							 {
							 st = Sui.readFile(p2[0]);
						 } catch (Exception ignored)
							   {
						 }
						 if (st == null) throw new SQLException("#FILX=" + p2[0] + " failed");
						 qry[i] = p1[0].concat(st).concat(p2.length < 2 ? "" : p2[1]);
					   }
                     if (qry[i] != null)
                     {
                  		               // failed marks a CALL that could not be prepared; no_rs
                  		               // marks a statement with no result set to report, which
                  		               // then goes to the commit or confirmation branch.
                  		               boolean failed = false ;
                                       boolean more_rs = true;  // default if special
                                       boolean no_rs   = false;

                                       // Each executed piece gets its own query ID, and each
                                       // result set after the first takes another in the unload
                                       // loop.
                                       QryId = Sui.ConcQueries("I",0);  // get new query ID
                                       QryMon.QryString(qry[i],QryId);

                                       QryMon.SqlStmt(stmt,QryId);

                        sp = Ps.ChkSp(qry[i]);
                                       SpOut spO = new SpOut(conn);
                        if (!sp.equals(" ") )
                        {
                           // The plain statement is closed because the prepared call replaces
                           // stmt; the next non-CALL piece recreates it at the isClosed check.
                           stmt.close();
                                          String Pqry = qry[i]     ;
                           int Parms   = Ps.TokCntD(Pqry,",")  ;
                           int openPos = Ps.SqlKeyPos(Pqry,"(")  ;
                           int closePos = Ps.SqlKeyPos(Pqry,")")  ;
                                          String [] InParmVal = null;
                           // One is added to the TokCntD count when both an opening and a closing
                           // parenthesis are found; only a positive count collects input values
                           // and rewrites the text with SpCrPSql.
                           if (openPos > 0 && closePos > 0) Parms = Parms+1     ;
                           if (Parms > 0)
                              {
                              InParmVal = Ps.SpGetInParmVal(Pqry,Parms);
                              Pqry      = Ps.SpCrPSql(Pqry,Parms)  ;
                              }
                           cstmt = spO.Prep(Pqry,InParmVal) ;

                           // A null cstmt from Prep is reported as a wrong number of parms; the
                           // run is rolled back through Roll, and nothing is executed.
                           if (cstmt !=null)
                           {
                             more_rs = cstmt.execute();
                             // stmt now refers to the CallableStatement, so the check below
                             // creates a plain statement again for the next non-CALL piece.
                             stmt=cstmt ;
                             if (!more_rs) no_rs=true;
                           }
                              else
                              {
                              Roll("Invalid number of parms");
                              failed = true ;
                              }
                        } else
                        {
                           if (stmt.isClosed() || stmt == cstmt) stmt = conn.createStatement(); // a CALL before left stmt closed or its CallableStatement
                           // The select row limit is read from the configured maximum for every
                           // statement, so that setting must hold an integer.
                           stmt.setMaxRows( Integer.parseInt(Sui.GetMaxSel()) );
                           // LOB file queries are held to 100 rows, both in the driver and in
                           // DoReporting through MaxRows, since each LOB cell writes its own file.
                           if (BlobQuery && stmt.getMaxRows() > 100)
                           {
                             stmt.setMaxRows(100);
						         MaxRows = 100;
				           }
                           q = qry[i] ;
                           QryMon.QryString(q,QryId);
                           QryMon.SqlStmt(stmt,QryId) ;


                           // Prefixes are compared ignoring case. BATCH=YES and PROFI= lines are
                           // not executed. A SET statement is executed without its own prompt. Any
                           // other text is executed and confirmed at once when it returns no
                           // result set outside batch mode. Unconfirmed statements count toward
                           // the prompt after the loop.
                           if (q.length() > 8 &&
                              q.substring(0,9).trim().toUpperCase().equals("BATCH=YES") )
                           {
                               Confirm = false;
                               Batch   = true ;
                              no_rs=true;
                           }  else
                           if (q.length() > 3 &&
                                    q.substring(0,3).trim().toUpperCase().equals("SET") )
                           {
                           	Confirm  = false ;
                           	no_rs    = true  ;
                           	more_rs  = stmt.execute(q);
                           } else
                           if (q.length() > 6 && q.substring(0,6).trim().toUpperCase().equals("PROFI=") )
                           {
                              Confirm  = false ;
                              no_rs    = true  ;
                           } else
                           {
						                         more_rs  = stmt.execute(q) ;
                           	if (!more_rs)
                           	{
                           		no_rs = true;
                           		if (!Batch) Confirm = true;
                           	}
                           }
                        }
                  		   // Statements with result sets are unloaded into reports; the rest are
                  		   // confirmed, counted or, after a failed CALL, rolled back.
                  		   if (!no_rs && !failed)
                         {

/* Unload Loop start */
                        int j=0;
                        while (more_rs) // for moe than query result process all result sets
                        {
                           // The first result set keeps the statement's ID; each further one gets
                           // a new ID and its own report, numbered by j in the title, for example
                           // ".../2".
                           if (j > 0) QryId=Sui.ConcQueries("I",0);
                           j++ ;
                        if ( !sp.equals(" ") )
                    	      result  = cstmt.getResultSet();
                    	   else
    	                       result  = stmt.getResultSet();
                           RepText = "Query Report - " + Sui.Geturl() +
                                    '-' + qm.GetStartTm(QryId ) + "/" + j;
                           DoReporting();

                           if ( !sp.equals(" ") ) {
						     more_rs = cstmt.getMoreResults();
					       } else {
                           	 more_rs = stmt.getMoreResults();
                           }
                        } // end for all resultsets
/* Unload Loop end */
                         } else
                         if (!failed)
                         {
                           // With Confirm set, this statement's update count is shown and the work
                           // is committed or rolled back at once; otherwise the statement joins
                           // the deferred count and its slot is released now.
                           if (Confirm)
                           {
                           int res = JOptionPane.showConfirmDialog(Sui.getCont(),
                           "Press OK to confirm change ofx  " +
                    	       stmt.getUpdateCount() + " row(s) ","Confirm change to Database",
                              JOptionPane.OK_CANCEL_OPTION) ;
                          if (res == JOptionPane.OK_OPTION)
                           {
                          	    conn.commit();
                           }
                          else
                          	conn.rollback();
                           } else
                           {
                           	upds++;
                           	QryId=Sui.ConcQueries("F",QryId); // remove query from queue
                           	QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
                           	QryId=Sui.ConcQueries("C",QryId); // remove query from Report select
                           }
                           // This release runs only while upds is still -1, that is, before any
                           // deferred statement of this script has been counted.
                           if (upds == -1)
                           {
                      	     QryId=Sui.ConcQueries("F",QryId); // remove query from queue
                      	     QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
                             QryId=Sui.ConcQueries("C",QryId); // remove query from Report select
                           }
                         }
                         else  conn.rollback();
                       // Output parameters are shown only for a CALL that was prepared.
                       if (!sp.equals(" ") && !failed ) spO.showOutParms(cstmt) ;
                     } // if qry not null
                  }
                  else
                  {
                  	// requireNonNull throws if FixIncludes returned null; a non-empty piece
                  	// starting with "#" is symbol-resolved and handed to nonSQL, and the text
                  	// nonSQL returns replaces the piece.
                  	if ( Objects.requireNonNull(qry[i]).length() >0 )
                  	{
                  	if ("#".equals(qry[i].trim().substring(0, 1)))
	        		     {
                        qry[i] = Symb(qry[i]) ;
                        nonSQL ns = new nonSQL(qry[i].trim());
                        qry[i] = ns.getStmt();
                  	     }
                  	}
                  }
               }

               // res starts at 0, which is JOptionPane.OK_OPTION, so with upds at 0 (after a lone
               // BATCH=YES line or a single SET) the work is committed without a prompt.
               if (upds >= 0 )
               {
                  int res = 0;
                  if (upds > 0) res =
                     JOptionPane.showConfirmDialog(Sui.getCont(),
                        "Press OK to confirm execution of " + upds + " SQL Statement ",
                         "Confirm change to Database",
                          JOptionPane.OK_CANCEL_OPTION) ;
                 if (res == JOptionPane.OK_OPTION)
                     {
                          conn.commit();
                     }
                 else
                     conn.rollback();
                     // The last statement's slot is released after the final commit or rollback.
                     QryId=Sui.ConcQueries("F",QryId); // remove query from queue
                     QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
                     QryId=Sui.ConcQueries("C",QryId); // remove query from Report select
               }
            } break ;
            case 'T' :                          // Table Listing
            case 'Y' :
            {

               RepText = "Table Listing" ;
               // Type Y always lists with the filter values. Type T lists with wildcards when
               // table filtering is off ("N"); otherwise it opens the TbFlt dialog and releases
               // the slot without listing.
               if (Ty == 'Y' || Sui.getTbFlt().equals("N") )
               {
                   DatabaseMetaData DBmeta = conn.getMetaData() ;
                   result = DBmeta.getTables(SelCat
	                                            ,SelSchema
	                                            ,SelTbNm
	                                            ,SelTbTp)   ;
                   DoReporting();
               }
               else
               {
                  TbFlt fl = new TbFlt("T");
                  fl.show()  ;
                  QryId=Sui.ConcQueries("F",QryId); // remove query from queue
                  QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
                  QryId=Sui.ConcQueries("C",QryId); // remove query from Report select
               }
            } break ;
            case 'P' :                          // Procedure Listing
            case 'Z' :
            {
               // As for tables: Z uses the filter values, P lists with wildcards when filtering is
               // off, and otherwise the TbFlt dialog opens for procedures.
               if (Ty == 'Z' || Sui.getTbFlt().equals("N") )
               {
                  DatabaseMetaData DBmeta = conn.getMetaData() ;
                  result = DBmeta.getProcedures(SelCat
	                                              ,SelSchema
	                                              ,SelTbNm) ;
                  RepText = "Procedure Listing" ;
                  DoReporting();
               }
               else
               {
                  TbFlt fl = new TbFlt("P");
                  fl.show()  ;
                  QryId=Sui.ConcQueries("F",QryId); // remove query from queue
                  QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
                  QryId=Sui.ConcQueries("C",QryId); // remove query from Report select
               }
            } break ;
            case 'C' :
            case 'D' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               // A schema or table name holding "&" is resolved through Symb and stored back in
               // upper case, so the listing and a later BldStmt both see the resolved name.
               if ( Sui.GetSchema() != null && Sui.GetSchema().contains("&"))
               Sui.SetSchema(Symb(Sui.GetSchema()).toUpperCase()) ;
               if ( Sui.GetTbNm() != null && Sui.GetTbNm().contains("&"))
               Sui.SetTbNm(Symb(Sui.GetTbNm()).toUpperCase()) ;
           	   result = DBmeta.getColumns(null
                            ,Sui.GetSchema()
                            ,Sui.GetTbNm()
                            ,"%") ;
               RepText = "Column Listing" ;
               DoReporting();
            } break ;
            case 'K' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               result = DBmeta.getPrimaryKeys(Sui.GetCatalog()
                                             ,Sui.GetSchema()
                                             ,Sui.GetTbNm() ) ;
               RepText = "Primary Key Column Listing" ;
               DoReporting();
            } break ;
            case 'R' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               result = DBmeta.getImportedKeys(Sui.GetCatalog()
                                              ,Sui.GetSchema()
                                              ,Sui.GetTbNm() ) ;
               RepText = "Foreign Key Column Listing" ;
               DoReporting();
            } break ;
            case '2' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               result = DBmeta.getTypeInfo() ;
               RepText = "Data Types" ;
               DoReporting();
            } break ;
            case 'A' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               result = DBmeta.getTablePrivileges( Sui.GetCatalog()
                                                  ,Sui.GetSchema()
                                                  ,Sui.GetTbNm() ) ;
               RepText = "Table access list" ;
               DoReporting();
             } break ;
         case 'X' :
         {
            DatabaseMetaData DBmeta = conn.getMetaData() ;
            // The two true arguments ask getIndexInfo for unique indexes only and allow
            // approximate statistics.
            result = DBmeta.getIndexInfo( Sui.GetCatalog()
                                        , Sui.GetSchema()
                                        , Sui.GetTbNm()
                                        , true
                                        , true ) ;
            RepText = "Index Info" ;
            DoReporting();
         } break ;
            case '1' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               result = DBmeta.getTableTypes() ;
               RepText = "Table Types" ;
               DoReporting();
            } break ;
            // Types 0, 8 and O list the parameters of the procedure named by Sui.GetSPNm; for 0
            // and 8, DoReporting then builds a statement from them instead of opening a window.
            case '0' :
         case '8' :
         case 'O' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               result = DBmeta.getProcedureColumns(Sui.GetCatalog()
                                                   ,Sui.GetSchema()
                                                   ,Sui.GetSPNm()
                                                   ,"%")   ;
               RepText = "Procedure Column Listing" ;
               DoReporting();
            } break ;
            case '4' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               result = DBmeta.getSchemas() ;
               RepText = "Schema Listing" ;
               DoReporting();
            } break ;
            case '5' :
            {
               DatabaseMetaData DBmeta = conn.getMetaData() ;
               result = DBmeta.getCatalogs()   ;
               RepText = "Catalog Listing" ;
               DoReporting();
            } break ;
         case '6' :
         {
            DatabaseMetaData DBmeta = conn.getMetaData() ;
            result = DBmeta.getUDTs(null,null,null,null) ;
            RepText = "UDT Listing" ;
            DoReporting();
         } break ;
         case '7' :
         {
            DatabaseMetaData DBmeta = conn.getMetaData() ;
            result = DBmeta.getAttributes(null,null,null,null) ;
            RepText = "Attribute listing" ;
            DoReporting();
         } break ;
         } // end case
         // On success the connection is closed here; on the error paths Roll closes it.
         cDB.closeConn();
      }
   	catch(SQLException e)
      {
         DB2SQLCA Ds = new DB2SQLCA();
         String AddErr = Ds.GetErroMsg(e);
         if (AddErr != null) Roll(AddErr);
         Roll(e.toString());
      }
      // For type 8, BldStmt has built a CALL from the procedure's parameters; it is handed to
      // RunSql with type S after this connection has been closed.
      if (Type.equals("8") && BldOK) new RunSql(CallStmt,"S");  // Run Stmt if built
   }
   /**
    * Ends a failed run once: it releases and ends the query slot, records and shows the message,
    * rolls back, then closes the open statement and the connection. A NullPointerException while
    * closing, as when cstmt was never set, still closes the connection, and a failed rollback
    * skips the statement close but also closes the connection.
    */
   private void Roll(String m)
   {
   	if (!Rollbacked)
      {
         Rollbacked = true ;
         QryId=Sui.ConcQueries("F",QryId); // remove query from queue
         QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
         QryId=Sui.ConcQueries("E",QryId) ; // marked as ended
         QryMon.ErrString(m,QryId) ;
         Sui.SetMsg("SQL Error " + m,"E","E");
         try
         {
				conn.rollback();
            try
            {
               if (!sp.equals(" ") )  cstmt.close();
               else                   try
	                                    {
                                          stmt.close();
                                       }
                                       catch(SQLException ignored) {  };
               cDB.closeConn();
            } catch ( NullPointerException npe )
            {
               try
               {
                  cDB.closeConn();
               } catch( SQLException ignored) {};

            };

         } catch (SQLException ex) {
            try
            {
	             cDB.closeConn();
            } catch ( SQLException ignored ) {};
         }
      }
   }
   /**
    * Turns the current result into output. Column metadata is collected first; then, by the first
    * character of Type, it writes a spreadsheet (F) or CSV file (G), builds INSERT text for the
    * clipboard (I), or fills cData for a report window or for BldStmt. Fetching stops at MaxRows
    * rows, with 0 meaning no limit, or when the query is killed. A kill rolls the run back and
    * closes the connection; any Exception or Error releases the slot and rolls back.
    */
   private void DoReporting()
   {
      try
      {
       try
       {
           ResultSetMetaData meta;
           meta = result.getMetaData();
           int col = meta.getColumnCount();
           // Arrays are one longer than the column count; only indexes 0 to col-1 are filled, with
           // index c holding JDBC column c+1.
           int [] cLength  = new int[col + 1] ;
           int [] cScale   = new int[col + 1] ;
           int [] cPrec    = new int[col + 1] ;
           String [] cLabel = new String[col + 1];
           int [] cType     = new int[col + 1];
           String [] cTypeN = new String[col + 1];
           if (MaxRows == 0)
              cData = new String[500000][col + 1];
           else
              cData  = new String[MaxRows+1][col + 1];

           for(int c = 0 ; c < col ; c++)
           {
              try
              {
                 cLabel[c]   = meta.getColumnName(c + 1);
                 int d = c+1;
                 // Labels of at most two characters get a trailing space, and an empty label
                 // becomes COL plus the column number, so an unnamed third column shows as COL3.
                 if ( cLabel[c].trim().length() <= 2 )
                 {
					 if (cLabel[c].trim().isEmpty()) cLabel[c] = "COL" + d;
					 else
					   cLabel[c] = cLabel[c] + " ";
                 }
                 cType[c]    = meta.getColumnType(c + 1);
                 cTypeN[c]   = meta.getColumnTypeName(c+1) ;
                 cLength[c]   = meta.getColumnDisplaySize(c + 1);
                 cPrec[c]  = meta.getPrecision(c + 1);
                 cScale[c]  = meta.getScale(c + 1);
              } catch ( SQLException ex) { cLabel[c] = "Not Supported";
                                          cType [c] = java.sql.Types.CHAR;
                                          cLength [c] = 20 ; }
           }
           Row = 0;
           // The slot leaves the queue once fetching starts; the kill flag is read now and again
           // after each row.
           QryId=Sui.ConcQueries("F",QryId); // remove query from queue
           boolean killed = qm.GetKilled(QryId) ;
           String dat = null;
           String fn  = "";
           char fTp   = Type.charAt(0);
           switch(fTp)
           {
     	    case 'F' :
     	    case 'G' :
     	    {
                 Row = 0;
                 try
                 {
                    Date dt = new Date(System.currentTimeMillis());
                    dat = dt.toString();
                    // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so indexes 11 to
                    // 19 give HHmmss; "...10:42:07..." in query slot 5 gives the file name
                    // "t104207_5", so each result of a script gets its own file.
                    fn = "t" + dat.substring(11,13)
                             + dat.substring(14,16)
                             + dat.substring(17,19) + "_" + QryId ; // make a time stamp of filename
                    try
                    {
                      File fp = new File(Sui.GetDefEPath());
					  // The file goes into the export directory when it exists; otherwise into the
					  // working directory.
					  if (fp.isDirectory()) fn = new File(fp, fn).toString();
                    }catch (Exception ignored) {}
                 } catch ( Exception e )
                 {
                    Sui.SetMsg("Create file name failed " + e.toString() ,"E","E");
                 }
                 if (Type.equals("F"))
                 {
                   // The exporter receives the open result set with the labels and types; Row
                   // stays 0 on this path, so the fetch count recorded later is 0.
                   new ExpXLSRS(result, q, fn, dat, col, cLabel, cType, QryId);
                 } else
                 {
     	           // The suffix comes from SUI.CSVFILESUFF, default CSV, so "t104207_5" becomes
     	           // "t104207_5.CSV".
     	           fn = fn + "." + Sui.GetAppProp("SUI.CSVFILESUFF","CSV").trim();
     	           String DelChar  = Sui.GetDelChar();
     	           String CDelChar = Sui.GetCDelChar();
               String Data = "";
				 try {
					 File out = new File(fn);
					 FileOutputStream fos = new FileOutputStream(out);
					 PrintStream pfos = new PrintStream(fos);
			         // Unless SUI.CSVEMPTY is N, an empty first line is written, since Data is
			         // still empty at this point.
			         if (!Sui.GetAppProp("SUI.CSVEMPTY").trim().equals("N")) pfos.println(Data);
			         for (int l = 0; l < col; l++)
			         {
              // Each label is wrapped in the quote character and followed by the field delimiter,
              // so every line ends with a delimiter; with " and ; the label ID is written as
              // "ID";.
              String St = CDelChar.concat(cLabel[l].concat(CDelChar));
			       	 Data = Data.concat(St.concat(DelChar));
			         }
			         pfos.println(Data);
                 while ( result.next() &&
                        (Row<MaxRows  || MaxRows == 0) && !killed)
                 {
                       Data = "";
                       Row++;
                       String dt ;

                       for (int j = 0; j < col ; j++)
              		 {
                       dt = result.getString(j + 1);
                       if (dt == null) dt=" "; // allow null values
                       // Types for which ChkNum is true are trimmed and quoted; the others pass
                       // through FixDec unquoted. A NULL becomes a single space, which text
                       // columns write as a quoted blank.
                       if (ChkNum(cType[j])) {
                           dt = dt.trim();
                           String St = CDelChar.concat(dt.concat(CDelChar));
                           Data = Data.concat(St.concat(DelChar));
                       } else
                       {
                          dt = FixDec(dt);
                          Data = Data.concat(dt.concat(DelChar));
                       }
              		 }
               pfos.println(Data);
               killed = qm.GetKilled(QryId) ;
                 }
               pfos.close();
               Sui.SetMsg("CSV fil " + fn + " skapad" ,"E","I");
				 } catch (Exception ignored) {}
                 if (Row >= MaxRows && MaxRows != 0)
                    Sui.SetMsg("Report only contain a subset of actual result set","E","I");
                 }
                 try
				   { conn.commit(); result.close() ; }
                 catch( SQLException ex)
                 {
                    ex.printStackTrace();
                 }
                 conn.commit() ;
      	}
         break ;
         case 'I' :
         {
         	JTextArea dummy = new JTextArea();
            Vector<String> v = new Vector<>() ;
                 // The target table comes from the SCHEMA and TABLE temporary properties, and the
                 // column list comes from the labels, including any space added to short names.
                 String Tb = Sui.GetTmpProp("SCHEMA","") + "." + Sui.GetTmpProp("TABLE","") ;

                 String Sql = "INSERT INTO " + Tb + " (";

          for(int l = 0; l < col; l++)
          {
            if (l > 0) Sql = Sql.concat(",");
            Sql = Sql.concat(cLabel[l]);
          }
          Sql = Sql.concat(") VALUES (");
                 String str = "";

                 int Rcnt = 0;
                 Row = 0;
                 // The BATCH=YES line comes first, so pasting the text back as a query runs every
                 // INSERT under the single confirmation at the end of the script.
                 v.add("BATCH=YES;\n") ;
                 try
                 {
                    while ( result.next() &&
                           (Row<MaxRows  || MaxRows == 0) && !killed)
                    {
                       String SqlI = "";
                       String Val;
                       for (int j = 0; j < col ; j++) {
                          if (j > 0) SqlI = SqlI.concat(",");
                          Val = result.getString(j + 1);
                          if (Val == null) Val = "NULL";
                          // Quoted types get single quotes with embedded quotes doubled, so O'Neil
                          // becomes 'O''Neil'; other values pass through FixDec, and NULL stays
                          // unquoted.
                          if (ChkNum(cType[j]) && !Val.equals("NULL"))
                          {
                             SqlI = SqlI.concat("'").concat(Val.replace("'", "''")).concat("'");
                          } else
                          {
                             Val = FixDec(Val);
                             SqlI = SqlI.concat(Val);
                          }
                       }
                       str = Sql.concat(SqlI).concat(");\n");
                       v.add(str) ;
                       Row++;
                       killed = qm.GetKilled(QryId) ;
                       Rcnt++;
                    }
                    if (Row >= MaxRows && MaxRows != 0)
                       Sui.SetMsg("Report only contain a subset of actual result set","E","I");
                    // v holds the BATCH line plus one entry per fetched row, Row+1 entries in all.
                    for(int i = 0 ; i < Row + 1 ; i++) { dummy.append(v.get(i)) ; }
                    int Len = str.length();
                    // str stays empty when no row was fetched, so nothing is copied.
                    if (Len > 0)
                    {
                       dummy.setSelectionStart(0);
                       // select clamps the end to the text length, so the whole text is selected
                       // before copy puts it on the system clipboard.
                       dummy.setSelectionEnd(10000000);
                       dummy.copy();
                       Sui.SetMsg(Rcnt + " Insert statements added to the clipboard" ,"E","I");
                    } // end if something was processed
                 } catch ( Exception e) { {System.out.println(Arrays.toString(e.getStackTrace()));} }
            } break ;
            default:        // normal table handling
              while ( result.next() &&
                      (Row<MaxRows  || MaxRows == 0) && !killed)
              {
         	 for (int c = 0; c < col; c++)
         	 {
                     try
                     {
                         // For LOB queries each BLOB or CLOB cell goes to its own file and the
                         // cell shows only a file reference; a NULL LOB shows "?" as elsewhere.
                         if ( (cTypeN[c].equals("BLOB") || cTypeN[c].equals("CLOB") ) && BlobQuery)
                         {
                           if ( cTypeN[c].equals("BLOB"))
                           {
                             Blob b = result.getBlob(c+1);
                             BlobToFile blobWriter = new BlobToFile();
                             cData[Row][c] = b == null ? "?" : "<BlobFile=" + blobWriter.WrtToFile(b) + ">" ;
                           }
                           else
                           {
                             Clob cl =  result.getClob(c+1);
                             ClobToFile clobWriter = new ClobToFile();
                             cData[Row][c] = cl == null ? "?" : "<ClobFile=" + clobWriter.WrtToFile(cl) + ">" ;
                           }
                         }
                         else
                         {
                           // Other cells keep their getString text, with NULL shown as "?" and
                           // small zero decimals expanded by FixDec; a cell that fails to read
                           // shows "??".
                           String val = result.getString(c + 1);
                           if (val == null) val = "?";
                           val = FixDec(val);
                             cData[Row][c] = val;
                         }
               }
                     catch ( SQLException ex ) { cData[Row][c] = "??"; }
         	 }
         	 Row++ ;
         	 killed = qm.GetKilled(QryId) ;
              }  // end of processing result set rows
          break; // end default process result set
         }
         try
         {
            result.close();
         } catch ( SQLException ignored) { };
         conn.commit() ;

         // Reaching exactly MaxRows means the result may have held more rows, so the title marks
         // the report as a subset.
         if (Row == MaxRows && MaxRows != 0)
         RepText = RepText + " Report only contain a subset of actual result set";

         if (!killed)
         {
        	 Rows += Row ;
        	 qm.FetchCount(Row,QryId) ;
        	 QryId=Sui.ConcQueries("R",QryId); // remove query from rept select
               // Column and procedure listings of types D, 0 and 8 build a statement, the file,
               // clipboard and J types stop here, and every other type opens a report window.
               if  (   Type.equals("D")
                    || Type.equals("0")
                    || Type.equals("8")
                    || Type.equals("G")
                    || Type.equals("F")
                    || Type.equals("-")
                    || Type.equals("I")
                    || Type.equals("J") )
               {
                  if  (   Type.equals("F")
                       || Type.equals("G")
                    || Type.equals("I")
                    || Type.equals("J")
                 || Type.equals("-") ) ;  // just run
                  else BldStmt() ;
               }
                        else
               {
                       Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                       double fix = 100; // Windows display fix

                       // The window size is a percentage of the screen taken from SUI.DSIZEH and
                       // SUI.DSIZEV, default 60, so a 1920 by 1080 screen gives 1152 by 648.
                       double w =  Double.parseDouble(Sui.GetAppProp("SUI.DSIZEH","60"))  ;  // default 60%
                       double h =  Double.parseDouble(Sui.GetAppProp("SUI.DSIZEV","60"))  ;  // default 60%
                       w = w * dim.getWidth() * 0.01 ;
                       h = h * dim.getHeight()* 0.01 ;
                       QueryRep tb = new QueryRep( col
                                                , Row
                                                , cLabel
                                                , cData
                                                , cType
                                                , cTypeN
                                                , cLength
                                                , RepText
                                                , (int)(w)
                                       ,(int)(h)
                                                , Panel
                                                , Type
                                                , qm.GetStartTmL(QryId)
                                                , cPrec
                                                , cScale);


                       int pos = Sui.QryRepWins(); // 10 levels available, otherwise start over
                       // Windows cascade in 20-pixel steps: position 3 places a window at 80,80,
                       // and a value outside 1 to 10 restarts at 40,40.
                       if (pos > 10 || pos<1) pos=1;
                       tb.setLocation(pos*20+20,pos*20+20);
                       tb.show() ;
               }
         QryId=Sui.ConcQueries("C",QryId); // count running process
      } else  // STOPPED
      {
      	 QryId=Sui.ConcQueries("F",QryId); // remove query from queue
         emsg = "Query canceled by user request"  ;
         QryId=Sui.ConcQueries("F",QryId); // remove query from queue
         QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
         QryId=Sui.ConcQueries("E",QryId) ; // marked as ended
         MaxRows = 0;
         QryMon.ErrString(emsg,QryId) ;
         Sui.SetMsg(emsg,"E","E");
         try
         {
            result.close();
         } catch( SQLException ignored) {};
         try
         {
            conn.rollback();
             cDB.closeConn();
         } catch (SQLException ignored)  { };
         Rollbacked = true ; // the run is over: the next statement's error on the closed connection is not reported
      } }
      catch( Exception e)
      {
         // Any other exception ends the run much as Roll does, with the stack trace added to the
         // message; Rollbacked is set only if the statement close succeeds.
         e.printStackTrace();
         emsg = e.toString();
         QryId=Sui.ConcQueries("F",QryId); // remove query from queue
         QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
         QryId=Sui.ConcQueries("E",QryId) ; // marked as ended
         QryMon.ErrString(emsg,QryId) ;

         Sui.SetMsg("Exception occured:" + emsg + "Tr=" + Arrays.toString(e.getStackTrace()),"E","E");
	        try
	        {
            conn.rollback();
			   if (!sp.equals(" ") )  cstmt.close();
	   		   else                   stmt.close() ;
	   		   Rollbacked = true  ;
		       cDB.closeConn();
	        } catch (SQLException ex)
	        {
            try
            {
               conn.rollback();
               cDB.closeConn();
            } catch ( SQLException ignored )
            {};
	        }
      }
      }
   catch (Error err)
   {
       // Errors, OutOfMemoryError among them, get the same release, rollback and close as
       // exceptions.
       emsg=err.toString() ;
       err.printStackTrace();

       QryId=Sui.ConcQueries("F",QryId); // remove query from queue
       QryId=Sui.ConcQueries("R",QryId); // remove query from Report select
       QryId=Sui.ConcQueries("E",QryId) ; // marked as ended
       MaxRows = 0;
      QryMon.ErrString(emsg,QryId) ;
      try
      {
         conn.rollback();
         if (!sp.equals(" ") )  cstmt.close();
         else                   stmt.close();
         Rollbacked = true;
         cDB.closeConn();
      } catch ( SQLException ex )
      {
         Sui.SetMsg("SQLException 2" + emsg,"E","E");
         try
         {
            conn.rollback();
            cDB.closeConn();
           } catch ( SQLException ignored) {};
   }
      Sui.SetMsg(emsg,"E","E");
   }
   }
   /**
    * Builds statement text from the metadata rows in cData, whose index 3 holds the column or
    * parameter name. By Sui.getDt: SEL opens a TableComboBox over the columns, INS builds an
    * INSERT with & symbols, and SP builds a JDBC CALL escape. The text is copied to the clipboard,
    * and pasted into the query when the destination is Q. The exceptions are type 8, whose CALL
    * PerformProc runs, and a SEL from type D.
    */
   private void BldStmt()
   {
      String stmt = null;

      if (Sui.getDt().equals("SEL"))
      {
         int FldCnt = Row ;
         String [] Flds = new String[Row] ;
         boolean [] numflag = new boolean[Row] ;
          for (int i = 0 ; i < Row ; i++) { Flds[i] = cData[i][3] ;
                                     // The type text at index 5 is tested by checkNum to flag
                                     // numeric columns for the combo box.
                                     numflag[i] = checkNum(cData[i][5]) ; }
         TableComboBox Tc = new TableComboBox(FldCnt,Flds,numflag) ;
         Tc.pack();
         Tc.setVisible(true) ;
         stmt = "SELECT \n" ;
      }
      if (Sui.getDt().equals("INS"))
      {
         stmt = "INSERT INTO " ;
         stmt = stmt + " \n" + BldNm( Sui.GetCatalog()
    	                       , Sui.GetSchema()
           	                   , Sui.GetTbNm() ) + "\n" ;
         for (int i = 0 ; i < Row ; i++)
         {
            if (i > 0)
               stmt = stmt.concat("  ,")
                          .concat(cData[i][3]) .concat("\n");
            else
               stmt = stmt.concat("(")
                          .concat(cData[i][3]) .concat("\n");
            }
         stmt = stmt.concat(")") ;

         // Numeric columns get a bare &name symbol and others a quoted '&name', so with ID INTEGER
         // and NAME VARCHAR the values read (&ID, '&NAME'), ready for Symb to fill in.
         for (int i = 0 ; i < Row ; i++)
         {
            if (i > 0)
            {
               if (checkNum(cData[i][5]) )
                  stmt = stmt.concat(",  &").concat(cData[i][3]).concat("\n");
               else
                  stmt = stmt.concat(", '&").concat(cData[i][3]).concat("'\n");
            }
            else
            {
               if (checkNum(cData[i][5]) )
                  stmt = stmt.concat("VALUES (&").concat(cData[i][3]).concat("\n");
               else
                  stmt = stmt.concat("VALUES ('&").concat(cData[i][3]).concat("'\n");
            }
         }
         stmt = stmt.concat(")");
      }

      if (Sui.getDt().equals("SP"))
      {
         // For procedure P with no catalog or schema, an input A and one output parameter, the
         // text becomes {CALL P(&A  ,?)} before FormatSQL; with no parameters it is {CALL P}.
         stmt = "{CALL " ;
         stmt = stmt + BldNm( Sui.GetCatalog(), Sui.GetSchema(), Sui.GetSPNm()) ;
         int j = 0 ;
         for (int i = 0 ; i < Row ; i++)
         {
            if (j > 0)
            {
               // Parameter kind 4 is procedureColumnOut, which becomes a "?" placeholder; every
               // other parameter becomes an "&name" symbol.
               if (cData[i][4].trim().equals("4"))
                  stmt = stmt.concat("  ,") .concat("?");
               else
                  stmt = stmt.concat("  ,") .concat("&").concat(cData[i][3]).trim();
            }
            else
               if (cData[i][4].trim().equals("4") )
                  stmt = stmt.concat("(") .concat("?");
               else
                  stmt = stmt.concat("(") .concat("&").concat(cData[i][3]).trim();
            j++;
         }
         if (j > 0) stmt = stmt.concat(")".trim()) ;
         stmt = stmt.concat("}");

         FormatSQL f = new FormatSQL(); // format SQL
         stmt = f.FormatSQL(stmt);
           BldOK = true ;
         CallStmt = stmt;
      }
       if (!Type.equals("8"))
       {
           if (  !Type.equals("D")
              || !Sui.getDt().equals("SEL") )
           {
                 JTextArea dummy = new JTextArea();
                 dummy.setText(stmt);
                 int Len = Objects.requireNonNull(stmt).length();
                 if (Len > 0)
                 {
                    dummy.setSelectionStart(0);
                    dummy.setSelectionEnd(Len);
                    dummy.copy();
                    if (Sui.getDst().equals("Q")) Sui.PasteQry(Len) ;
                 }
           }
       }
   }
   /**
    * Tests a type name for numeric words by substring, so DECIMAL, BIGINT, FLOAT, REAL and NUMERIC
    * count as numeric. It is true for numbers, unlike ChkNum, which is true for values to be
    * quoted.
    */
   private boolean checkNum(String TypeNm)
   {
      if (TypeNm.contains("DEC")) return true;
      else
         if (TypeNm.contains("INT")) return true;
      else
         if (TypeNm.contains("FLO")) return true;
      else
         if (TypeNm.contains("REA")) return true;
         else
            if (TypeNm.contains("NUM")) return true;
      else return false ;
   }
   /**
    * Joins catalog, schema and name with dots, leaving out a catalog or schema that is null,
    * blank, "null" or "?": (null, " SALES ", "ORDERS") gives SALES.ORDERS. The name itself must
    * not be null.
    */
   private String BldNm(String Cat, String Schema, String Nm)
   {
      String t = "" ;
      if  (Cat != null)
         if  (!Cat.trim().equals("") &&
         !Cat.trim().equals("null") &&
         !Cat.trim().equals("?"))
         t =  Cat.trim()+ "." ;
      if  (Schema != null)
         if  (!Schema.trim().equals("") &&
         !Schema.trim().equals("null") &&
         !Schema.trim().equals("?"))
         t =  t + Schema.trim() + "." ;
      t = t + Nm.trim() ;
      return t;
   }
   /**
    * Rewrites driver text for a zero with exponent 7, 8 or 9 as plain decimals, so 0E-8 becomes
    * 0.00000000. Only the character after "0E-" is read, so 0E-10 is returned unchanged, as is
    * every other value.
    */
   private String FixDec(String val)   // Fix float values
   {
   String fixed = val ;
   if (val.length() >= 4)
      if (val.substring(0,3).equals("0E-") )
      {
      if (val.substring(3,4).equals("7"))
          fixed = "0.0000000" ;
      if (val.substring(3,4).equals("8"))
          fixed = "0.00000000" ;
      if (val.substring(3,4).equals("9"))
          fixed = "0.000000000" ;
      }
      return fixed ;
   }
   /**
    * Decides by JDBC type whether a value is written quoted. The listed numeric and binary types
    * and OTHER return false and are written bare; every other type, dates and text among them,
    * returns true.
    */
   private boolean ChkNum(int tp)
   {
      switch(tp)
      {
         case java.sql.Types.LONGVARBINARY :
         case java.sql.Types.VARBINARY :
         case java.sql.Types.BINARY :
         case java.sql.Types.TINYINT :
         case java.sql.Types.BIGINT :
         case java.sql.Types.NUMERIC:
         case java.sql.Types.DECIMAL:
         case java.sql.Types.DOUBLE:
         case java.sql.Types.REAL:
      case java.sql.Types.INTEGER:
      case java.sql.Types.SMALLINT:
         case java.sql.Types.OTHER:
            return false;
      }
      return true ;
   }
   /**
    * When symbol resolution is on, shows a SymbRes dialog for text with variables and polls every
    * 200 ms until it closes, holding the calling thread; the substituted text replaces the input.
    * A null result raises an SQLException that ends the script through Roll. With resolution off,
    * the text is returned as given.
    */
   private String Symb(String q) throws SQLException
   {
      String q2 = q;
      if (Sui.GetSymbRes())
       {
       SymbRes Sr = new SymbRes(q2) ;
       if (Sr.getVars() > 0 ) { Sr.setLocation(130,130); Sr.show();
       while (Sr.Open())
         {
         try {
		    Thread.sleep(200);
		 } catch (InterruptedException e) {
			e.printStackTrace();
	 	 } }}
           q2 = Sr.getString() ;
           if (q2 == null) throw new SQLException("Symbol substitution cancelled");
       }
       return q2 ;
   }
}
