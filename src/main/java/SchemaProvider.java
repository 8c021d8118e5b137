import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.DefaultCompletionProvider;

/**
 * Loads every schema name from the current connection into an autocomplete provider.
 */
class SchemaProvider {   // schema names in the DB as a completion provider
		
	private DefaultCompletionProvider provider ;
	
	SchemaProvider() throws UnsupportedClassVersionError {
		// Supply all schema names
		ConnDB cDB = null;
        try {
        // If ConnDB fails, cDB stays null and requireNonNull throws an NPE, which is not caught by
        // the SQLException handler.
        try {
			cDB = new ConnDB(Sui.Geturl(), Sui.GetUid(), Sui.GetPw());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Connection conn = Objects.requireNonNull(cDB).getConn();
		DatabaseMetaData DBmeta = conn.getMetaData();
		ResultSet result = DBmeta.getSchemas() ;
		provider = new DefaultCompletionProvider();
		while(result.next()) {
		   provider.addCompletion(new BasicCompletion(provider,result.getString(1)));	
         }
			conn.commit();
			result.close();
			cDB.closeConn();
        }     catch(SQLException e2) {
              	System.out.println("sf");
            	
			e2.printStackTrace();
        } 
       	

	}
	
	DefaultCompletionProvider GetProvider() {
		return provider;
	}

}
