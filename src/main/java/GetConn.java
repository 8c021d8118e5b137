import java.sql.SQLException;

/**
 * Opens and closes one connection for the given user, password, URL and driver class, through
 * ConnDB (auto-commit off, password remembered under SUI.PW.uid.url).
 */
public class GetConn {

	private final String Uid;
	private final String Pw;
	private final String Url;
	private final String Driver;
	private ConnDB cd;

	public GetConn(String uid, String pw, String url, String driver) {
		Uid = uid;
		Pw = pw;
		Url = url;
		Driver = driver;
	}

	public void EstabConn() throws ClassNotFoundException, SQLException {
		Class.forName(Driver);
		cd = new ConnDB(Url, Uid, Pw);
		cd.getConn();
	}

	public void closeConn() throws SQLException {
		cd.closeConn();
	}
}
