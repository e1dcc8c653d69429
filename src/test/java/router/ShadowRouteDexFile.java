/*
 * A Robolectric shadow of DexFile. Its constructor ignores the file, and entries lists the class
 * names found in the routes folder of every classpath root, turning each .class path into a dotted
 * name. close does nothing.
 */
package router;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Stands in for the app's dex files under Robolectric, which runs from class files: ARouter's
 * start (ClassUtils) lists the classes of its route package from the app's dex files, so here they
 * are listed from the class folders, where its annotation processor and the AAR step put them.
 */
@Implements(DexFile.class)
public class ShadowRouteDexFile {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    /**
     * The file name is ignored, so every DexFile gives the same list.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        try {
            // getResources returns one URL for each classpath root that holds the folder, so
            // routes spread over several class folders are all gathered.
            for (URL place : Collections.list(ShadowRouteDexFile.class.getClassLoader().getResources(ROUTES))) {
                // Only file URLs are listed, so a routes folder inside a jar adds nothing.
                // listFiles does not recurse, so only classes directly in the folder count.
                File[] files = "file".equals(place.getProtocol()) ? new File(place.toURI()).listFiles() : null;
                for (File file : files == null ? new File[0] : files) {
                    add(names, ROUTES + "/" + file.getName());
                }
            }
        } catch (Exception e) {
            // A bad URI or an I/O failure becomes an unchecked exception, since entries declares
            // no checked ones.
            throw new IllegalStateException(e);
        }
        return Collections.enumeration(names);
    }

    private static void add(List<String> names, String path) {
        if (path.endsWith(".class")) {
            // For example, com/alibaba/android/arouter/routes/X.class becomes
            // com.alibaba.android.arouter.routes.X. Other files in the folder are skipped.
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }

    @Implementation
    protected void close() {
    }
}
