/*
 * Holds one URLClassLoader in a static field, shared by all instances and replaced on each
 * addURLToLoader call.
 */
import java.net.URL;
import java.net.URLClassLoader;

public class ClassLoad {

    private static URLClassLoader ucl = null;

    public void addURLToLoader(java.net.URL[] urls) {
        ucl = new URLClassLoader(urls);
    }

    public URLClassLoader getLoader() {
        return ucl;
    }

}
