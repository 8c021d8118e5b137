/*
 * Builds an autocomplete provider whose completions are the column names of one schema and table.
 * It reads them through JDBC metadata on a connection opened with the URL, user and password that
 * Sui supplies. It closes that connection once the names are loaded, and GetProvider hands the
 * provider out.
 */
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.DefaultCompletionProvider;

class ColumnProvider {
    private DefaultCompletionProvider provider;

    ColumnProvider(String Schema, String Table) throws java.lang.UnsupportedClassVersionError {
        try {
            ConnDB cDB = new ConnDB(Sui.Geturl(), Sui.GetUid(), Sui.GetPw());
            Connection conn = cDB.getConn();
            DatabaseMetaData DBmeta = conn.getMetaData();
            // Names are upper-cased and stripped of commas before the lookup, so a typed "emp," is
            // looked up as EMP.
            Table = Table.toUpperCase();
            Schema = Schema.toUpperCase();
            Schema = Schema.replace(",", "");
            Table = Table.replace(",", "");
            // Column 4 of a getColumns row is COLUMN_NAME, and the "%" pattern matches every
            // column of the table.
            ResultSet result = DBmeta.getColumns(null, Schema, Table, "%");
            provider = new DefaultCompletionProvider();
            while (result.next()) {
                provider.addCompletion(new BasicCompletion(provider, result.getString(4)));
            }
            conn.commit();
            result.close();
            cDB.closeConn();
        } catch (SQLException e) {
            System.out.println("sf");
            e.printStackTrace();
        }
    }

    DefaultCompletionProvider GetProvider() {
        return provider;
    }
}
