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
		Connection conn = null;
        try {
        // If ConnDB fails, the error is printed and the provider stays null, as after a database
        // error.
        try {
			cDB = new ConnDB(Sui.Geturl(), Sui.GetUid(), Sui.GetPw());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		conn = Objects.requireNonNull(cDB).getConn();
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
			// A failed read still releases the connection, ending its open transaction first.
			try {
				if (conn != null) {
					conn.rollback();
					conn.close();
				}
			} catch (SQLException e3) {
				e3.printStackTrace();
			}
        } 
       	

	}
	
	DefaultCompletionProvider GetProvider() {
		return provider;
	}

}
