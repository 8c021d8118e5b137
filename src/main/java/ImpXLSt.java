/**
 * Opens the import dialog at 900 by 750 pixels and prints any construction error.
 */
public class ImpXLSt {
public static void main(String[] args) {
	
	try {
		ImpXLS xl = new ImpXLS();
		xl.setSize(900, 750);
		xl.show();
	} catch(
	Exception e)
	{
		e.printStackTrace();
	}
}
}
