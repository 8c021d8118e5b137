/*
 * Prepares a JDBC call to a stored procedure and later shows its output parameters in a table
 * window. Prep splits the call text with ParseSQL into catalog, schema and procedure name, then
 * reads the procedure's parameter list from DatabaseMetaData. It binds the caller's string values
 * to the input parameters and registers the output parameters. It records each output's position,
 * type and name in fixed arrays that showOutParms reads after the caller has executed the
 * statement. Prep must therefore run first on the same instance.
 */
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Objects;

class SpOut
  {
   private final Connection conn;
   /**
    * Hold the index of the last input and output parameter seen, starting at -1. They are only
    * ever incremented, never reset, so counts carry over if Prep is called twice on one instance.
    */
   private int InParms=-1;
   private int OutParms=-1;

   private final ParseSQL Ps;
   /**
    * These parallel arrays are indexed by output number 0..OutParms and hold the name, the JDBC
    * position in the call and the java.sql.Types code. Each has 100 entries.
    */
   private final String[] OutParmNm = new String[100];

   private final int[] OutParmOff = new int[100];

   private final int[] OutParmDt = new int[100];
  
  SpOut(Connection c)
     {
      Ps=new ParseSQL();
      conn= c;
     }


   /**
    * Returns the prepared, bound statement, or null in these cases: the text cannot be split, the
    * metadata or call fails, a value cannot be converted, pv has too few entries, or a data type
    * has no case below. pv holds values only for input and in-out parameters, in order, while the
    * JDBC position ParmCnt counts every metadata row.
    */
   CallableStatement Prep(String pqry,String[] pv)
      {
       ResultSet  result = null;
       CallableStatement cs = null;
       String c;
       String s;
       String p;
       int Parms;
       int ParmCnt;

       if (!Ps.SplitSp(pqry))
          {
           return null;
          }
       c = Ps.getCat();
       s = Ps.getSc();
       p = Ps.getObj();
      try
         {
          DatabaseMetaData DBmeta = conn.getMetaData();
          result = DBmeta.getProcedureColumns(c, s, p, "%");
          result.getMetaData();
          cs = conn.prepareCall(pqry);
          Parms = -1;
          ParmCnt = 0;
          // For metadata rows IN, OUT, INOUT, ParmCnt becomes 1, 2, 3. pv[0] binds position 1 and
          // pv[1] binds position 3. Positions 2 and 3 are registered as outputs 0 and 1.
          while (result.next())
                {
                int DataType = result.getInt("DATA_TYPE");
                int ColumnType = result.getInt("COLUMN_TYPE");
                ParmCnt++;
                System.out.println("**************************************************");
                System.out.println("Type of parm " + ParmCnt + "=" + ColumnType);
                if (ColumnType == DatabaseMetaData.procedureColumnIn || ColumnType == DatabaseMetaData.procedureColumnInOut)
                   {
                    InParms++;
                    Parms++;
                    System.out.println("Type of Inparm " + ParmCnt + "=" + DataType);
                    // A null value, or a lone "?" ignoring spaces, binds SQL NULL with the
                    // parameter's metadata type.
                    if ((pv[Parms] == null) || (pv[Parms].trim().equals("?")))
                        {
                         cs.setNull(ParmCnt, DataType);
                         System.out.println("Inparm       " + ParmCnt + "=null");
                        }
                    else
                       {
                        // Conversion errors are rewrapped as SQLException so the outer catch
                        // prints them, closes the metadata result and returns null.
                        switch (DataType)
                          {
                           case Types.INTEGER:
                            try
                               {
                                cs.setInt( ParmCnt, Integer.parseInt(pv[Parms].trim()));
                               }
                            catch (NumberFormatException e)
                               {
                                throw new SQLException(e.toString());
                               }
                            break;
                           case Types.VARCHAR:
                           case Types.CHAR:
                           case Types.LONGVARCHAR:
                            try
                               {
                                // Character values are bound untrimmed, unlike the numeric cases,
                                // so surrounding spaces are kept.
                                cs.setString(ParmCnt, pv[Parms]);
                               }
                            catch (Exception e)
                                {
                                  throw new SQLException(e.toString());
                                }
                            break;
                            case Types.DATE:
                             try
                                { 
                                 // Date.valueOf needs yyyy-[m]m-[d]d, Time.valueOf needs hh:mm:ss
                                 // and Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss[.f]. Other
                                 // shapes throw IllegalArgumentException, which is caught here.
                                 cs.setDate(ParmCnt, Date.valueOf(pv[Parms]));
                                }
                             catch (Exception e)
                                 {
                                  throw new SQLException(e.toString());
                                 }
                             break;
                            case Types.TIME:
                             try
                                {
                                 cs.setTime(ParmCnt, Time.valueOf(pv[Parms]));
                                }
                             catch (Exception e)
                                 {
                                  throw new SQLException(e.toString());
                                 }
                             break;
                           case Types.TIMESTAMP:
                            try
                               {
                                cs.setTimestamp(ParmCnt,Timestamp.valueOf(pv[Parms]));
                               }
                            catch (Exception e)
                                {
                                 throw new SQLException(e.toString());
                                }
                            break;
                           case Types.BIGINT:
                            try
                               {
                                cs.setLong(ParmCnt, Long.parseLong((pv[Parms].trim())));
                               }
                            catch (NumberFormatException e)
                               {
                                throw new SQLException(e.toString());
                               }
                            break;
                            case Types.TINYINT:
                            case Types.SMALLINT:
                             try
                               {
                                // Parsed as int and narrowed to short, so values outside the short
                                // range wrap rather than fail: 70000 becomes 4464.
                                var shortVal = Integer.valueOf(pv[Parms].trim()).shortValue();
                                cs.setShort(ParmCnt, shortVal);
                               }
                            catch (NumberFormatException e)
                               {
                                throw new SQLException(e.toString());
                               }
                            break;
                            case Types.DECIMAL:
                             try
                               {
                               var val = new BigDecimal(pv[Parms].trim());
                               cs.setBigDecimal(ParmCnt, val);
                              }
                            catch (NumberFormatException e)
                               {
                                throw new SQLException(e.toString());
                               }
                            break;
                          case  Types.BLOB:
                              System.out.println("Blob Detected");
                              // BLOB values are the string's bytes in the platform default
                              // charset. CLOB values are passed as the string itself.
                              cs.setObject(ParmCnt,pv[Parms].getBytes(), Types.BLOB);
                           break;
                          case  Types.CLOB:
                              System.out.println("Clob Detected");
                               cs.setObject(ParmCnt, pv[Parms], Types.CLOB);
                          break;
                           default:
                           // An unhandled type reports an error through Sui and abandons the whole
                           // preparation.
                           Sui.SetMsg("Non supported datatype","E","E");
                           result.close();
                           cs.close();
                           return null; 
                          }
                       }
                   }
                if (ColumnType == DatabaseMetaData.procedureColumnOut|| ColumnType == DatabaseMetaData.procedureColumnInOut)
                   {
                    System.out.println("Type of Outparm " + ParmCnt + "=" + DataType);
                    OutParms++;
                    OutParmOff[OutParms] = ParmCnt;
                    OutParmDt[OutParms] = DataType;
                    try
                       {
                        // A registration error is reported but does not stop preparation. The
                        // arrays still list that parameter.
                        cs.registerOutParameter(ParmCnt, DataType);
                        // Names are kept only for the first 100 outputs. showOutParms puts "?" in
                        // the name cell beyond that.
                        if (OutParms < 100)
                           {
                            OutParmNm[OutParms] = result.getString("COLUMN_NAME");
                           }
                       }
                    catch (SQLException ex)
                        {
                         ex.printStackTrace();
                         Sui.SetMsg(ex.toString(),"E","E");
                        }
                   }
                }
                try
                    {result.close(); }
                catch (SQLException ex)
                    {
                     ex.printStackTrace();
                     System.out.println("Result close failed i SP-Out");
                     System.out.println(ex.toString());
                    }
                return cs;
             }
         catch (SQLException ex)
             {
              ex.printStackTrace();
              System.out.println(ex.toString());
              try
                 {
                  Objects.requireNonNull(result).close();
                  if (cs != null) cs.close();
                 }
                     catch (SQLException closeEx)
                            {
                             System.out.println("Result close failed i SP-Out Exception");
                             System.out.println(closeEx.toString());
                            }
                     return null;
              }
         catch (ArrayIndexOutOfBoundsException ex)
                {
                 System.out.println(ex.toString());
                 try { result.close(); cs.close(); } catch (SQLException ignored) { }
                 return null;
                }
          }

  /**
   * Must be called after cs has been executed. Builds one table row per recorded output parameter,
   * holding its name and its value as text, and opens a QueryRep window. Returns false if reading
   * any value fails. Otherwise it returns true, including when there are no outputs and no window
   * opens.
   */
  boolean showOutParms(CallableStatement cs)
      {
       int[] cLength = new int[3];
       String[] cLabel = new String[3];
       // The row count follows OutParms. Each row has three slots, though the table is built with
       // two columns.
       String[][] cData = new String[OutParms + 1][3];
       int[] cType = new int[3];
       String[] cTypeN = new String[3];
       QueryRep tb;
       int pos;

       cLength[0] = 50;
       cLength[1] = 250;
       cLabel[0] = "Column Name";
       cLabel[1] = "Column Value";
       cType[0] = Types.CHAR;
       cType[1] = Types.CHAR;
       cTypeN[0] = "CHARacter";
       cTypeN[1] = "CHARacter";
       try
         {
          for (int i = 0; i <= OutParms; i++)
            {
             if (i < 100)
                {
                 cData[i][0] = OutParmNm[i];
                }
             else
                {
                 cData[i][0] = "?";
                }
             int off = OutParmOff[i];
             if (cs.getObject(off) != null)
                {
                 System.out.println(cs.getObject(off).getClass().toString());
                 System.out.println(cs.getObject(off).getClass().getGenericSuperclass().toString());
                 // CLOB values are read through getClob and copied whole with
                 // getSubString starting at 1, because Clob positions are 1-based. The length is
                 // cast to int.
                 if (OutParmDt[i]==Types.CLOB)
                    {
                     System.out.println("Clob using secondary approach detected");
                    }
                 System.out.println(OutParmDt[off]);
                 System.out.println(OutParmDt[i]);
                 if (OutParmDt[i] == Types.CLOB)
                    {
                     int l=(int) cs.getClob(off).length();
                     cData[i][1] = cs.getClob(off).toString();
                     cData[i][1]=cs.getClob(off).getSubString(1L,l);
                    }
                 else
                    {
                     cData[i][1] = String.valueOf(cs.getObject(off));
                    }
                }
             else
                {
                 cData[i][1] = "?";
                }
             // Any null left in the value cell is replaced by "?" so every table cell holds text.
             if (cData[i][1] == null)
                {
                 cData[i][1] = "?";
                }
            }
            if (OutParms >= 0)
               {
                tb = new QueryRep(2, OutParms + 1, cLabel, cData, cType, cTypeN, cLength, "SP Output parameters", 705, 320, null, "S", 0L);
                pos = Sui.QryRepWins();
                // Cascades windows using the count from Sui.QryRepWins: a count of 2 places the
                // window at (60, 60).
                tb.setLocation((pos * 20) + 20, (pos * 20) + 20);
                tb.show();
               }
            return true;
         }
     catch (SQLException | ArrayIndexOutOfBoundsException ex)
         {
          System.out.println(ex.toString());
          return false;
         }
      }
  }
