/*
 * Loads a Properties set from one named entry inside a jar file by opening the jar, finding the
 * entry, opening its stream, loading it and closing the jar. Each failure before the load
 * completes prints a message to standard output and returns null. The jar is closed first whenever
 * it was opened, so callers must check for null.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class GetPropFromJar {
	/**
	 * Has a return type, so it is an ordinary method despite sharing the class name, and callers
	 * need an instance.
	 */
	public Properties GetPropFromJar(String JarName,String FileName) {
		Properties prop;
		InputStream in;
		JarEntry jentry;
		JarFile jfile;

		try  {
			jfile = new JarFile(JarName);
		}
		catch(Exception ex) {
			System.out.println("Problem for          "+FileName+ " in "+JarName);
			System.out.println("JarFile Open Problem \n"+ex);
			return null;
		}

		try {
			jentry = jfile.getJarEntry(FileName);
			if (jentry == null) {
				System.out.println("Jentry is Null for : "+FileName+ " in "+JarName);
				jfile.close();
				return null;
			}
		}
		catch(Exception ex) {
			System.out.println("Problem for    : "+FileName+ " in "+JarName);
			System.out.println("GetJarEntry-Problem \n"+ex);
			try { jfile.close(); } catch (IOException x) { }
			return null;
		}

		try {
			in = jfile.getInputStream(jentry);
		}
		catch(Exception ex) {
			System.out.println("Problem for           : "+FileName+ " in "+JarName);
			System.out.println("GetInputStream Problem \n"+ex);
			try { jfile.close(); } catch (IOException x) { }
			return null;
		}

		// Now read the properties from the InputStream "in"
		prop = new Properties();
		try {
			prop.load(in);        //--- load the properties ---
		}
		catch (IOException e) {
			System.out.println("Load of property "+FileName+" from "+JarName+" failed");
			try { jfile.close(); } catch (IOException x) { }
			return null;
		}

		try {
			// A failure to close only prints a stack trace; the loaded properties are still
			// returned.
			jfile.close();
		}
		catch
		(IOException e) {
			e.printStackTrace();
		}

		return prop;
	}
}
