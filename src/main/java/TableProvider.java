/*
 * Builds an autocomplete provider of table names by opening a connection from the stored
 * connection settings and asking the database metadata for tables matching the schema and table
 * patterns. Each returned name becomes one completion; callers read the provider and the cap flag
 * after construction.
 */
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.DefaultCompletionProvider;

class TableProvider {
	DefaultCompletionProvider provider;
	boolean MaxRead = false;

	public TableProvider(String Schema, String Tb) throws UnsupportedClassVersionError
	{
		Connection conn = null;
		try {

			ConnDB cDB = new ConnDB(Sui.Geturl(), Sui.GetUid(), Sui.GetPw());
			conn = cDB.getConn();
			DatabaseMetaData DBmeta = conn.getMetaData();

			// Both patterns are upper-cased and stripped of commas, so "app," and "APP" look up
			// the same schema.
			Tb = Tb.toUpperCase();
			Schema = Schema.toUpperCase();
			Schema = Schema.replace(",", "");
			Tb = Tb.replace(",", "");

			ResultSet r = null;
			r = DBmeta.getTables(null, Schema, Tb, null);
			provider = new DefaultCompletionProvider();
			int i = 0;
			while (r.next()) {
				i += 1;
				provider.addCompletion(new BasicCompletion(provider, r.getString(3)));

				// The 1000th row is added before this test stops the loop, so the flag is set even
				// when exactly 1000 tables exist.
				if (i > 999) {
					MaxRead = true;
					r.close();
					break;
				}
			}
			conn.commit();
			r.close();
			cDB.closeConn();

		} catch (SQLException e) {
			e.printStackTrace();
			// A failed lookup still releases the connection, ending its open transaction first.
			try {
				if (conn != null) {
					conn.rollback();
					conn.close();
				}
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
		}

	}

	/**
	 * Null when the lookup failed before the provider was created.
	 */
	public DefaultCompletionProvider GetProvider() {
		return provider;
	}

	public boolean GetMaxInd() {
		return MaxRead;
	}

}
