/*
 * Build step (run by exec-maven-plugin in generate-sources): Maven can put no AAR on a class
 * path, so this unpacks each AAR that dependency:copy-dependencies copied to target/aars, puts
 * its classes into target/classes (test AARs into target/test-classes), copies its res/ (with
 * the rewrites that aapt v1 needs) and runs Debian's aapt once, which writes R for the app, for
 * every R package that the code uses and for every AAR, and the resource apk that Robolectric loads.
 * SmartRefreshLayout's and ARouter's AARs are built against the old support library: their class files'
 * names are rewritten to AndroidX, as Jetifier does in a Gradle build.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {
    /**
     * Project directory and build output directory. main sets them from its first two arguments
     * before calling anything else, and every other method resolves paths against them.
     */
    static Path base, target;

    /**
     * The arguments are, in order: the project directory, the target directory, the framework
     * resource package handed to aapt with -I, the app's package, and the colon-separated R
     * packages passed on to --extra-packages.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        String frameworkRes = args[2], appPackage = args[3], rPackages = args[4];
        List<String> aarPackages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        Map<String, String> macros = new HashMap<>();
        Path resOut = target.resolve("aar-res");
        // This must run before the loop, because it decides whether readAar extracts files or only
        // reads manifests.
        boolean fresh = unpackAll(resOut);
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorting makes the order of the -S directories and the order in which classes are
                // written the same on every run.
                for (Path aar : s.sorted().collect(Collectors.toList())) {
                    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                    // A test AAR with the same file name as a main AAR is skipped, so its classes
                    // are not unpacked a second time into test-classes.
                    if (scope.equals("test") && Files.exists(target.resolve("aars/main").resolve(aar.getFileName()))) continue;
                    Path out = resOut.resolve(name);
                    String pkg = readAar(aar, out, scope.equals("main") ? target.resolve("classes") : target.resolve("test-classes"), fresh, macros,
                            name.startsWith("io.github.scwang90") || name.startsWith("com.alibaba.arouter-api"));
                    // Only main AARs with a manifest package and a res directory take part in
                    // aapt; test AARs supply classes only.
                    if (pkg != null && scope.equals("main") && Files.isDirectory(out.resolve("res"))) {
                        resDirs.add(out.resolve("res"));
                        // The app's own package is left out because aapt already writes R for it
                        // from the manifest; each other package is listed once.
                        if (!aarPackages.contains(pkg) && !pkg.equals(appPackage)) aarPackages.add(pkg);
                    }
                }
            }
        }
        // Macros are inlined only after every AAR has been read, because a macro defined in one
        // AAR may be used in another's XML. When nothing is fresh, the files on disk were already
        // inlined on an earlier run.
        if (fresh) for (Path res : resDirs) inlineMacros(res, macros);
        Path extras = extrasApk(frameworkRes);
        // -m puts R.java in package directories under -J. --auto-add-overlay lets the AAR res
        // directories that follow add resources the app does not declare.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-I", extras.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        cmd.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.apk").toString(),
                "--extra-packages", String.join(":", aarPackages) + ":" + rPackages));
        run(cmd, true);
    }

    /** True when the AARs or this step changed since the last run (the stamp lists their names and sizes). */
    static boolean unpackAll(Path resOut) throws IOException {
        // The stamp begins with the size of this source file, so any edit that changes its size
        // forces a new unpack. After that comes one line per AAR, such as "main x.aar 1024".
        StringBuilder sb = new StringBuilder("tool " + Files.size(base.resolve("tools/PrepareAndroid.java")) + "\n");
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.list(dir)) {
                for (Path p : s.sorted().collect(Collectors.toList())) sb.append(scope).append(' ').append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
            }
        }
        Path stamp = target.resolve("aar-res.stamp");
        // If classes/androidx is missing, the classes are treated as gone, for example after
        // target/classes was deleted. Then the AARs are unpacked again even when the stamp
        // matches.
        boolean classesThere = Files.isDirectory(target.resolve("classes/androidx"));
        if (classesThere && Files.exists(stamp) && Files.readString(stamp).equals(sb.toString())) return false;
        // Old resource trees are removed so that files from an AAR that has since been dropped or
        // changed cannot linger. Class files are only overwritten.
        deleteTree(resOut);
        Files.createDirectories(resOut);
        Files.writeString(stamp, sb.toString());
        return true;
    }

    static String readAar(Path aar, Path out, Path classes, boolean fresh, Map<String, String> macros, boolean jetify) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
            if (manifest != null) {
                String text = new String(zip.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
                if (m.find()) pkg = m.group(1);
            }
            // On a run that is not fresh, only the package is needed; the extracted res and
            // classes from the earlier run are reused.
            if (!fresh) return pkg;
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unjar(zip.getInputStream(e), classes, jetify);
                } else if (n.startsWith("res/")) {
                    // The folder is the path segment after "res/". For example,
                    // "res/layout-v21/a.xml" gives "layout-v21".
                    String folder = n.substring(4, n.indexOf('/', 4));
                    Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
                    // The first "-vN" qualifier decides. "values-v31" is skipped, while
                    // "layout-sw600dp-v13" is kept.
                    if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Non-XML files, such as images, are copied byte for byte.
                    if (n.endsWith(".xml")) data = rewrite(folder, new String(data, StandardCharsets.UTF_8), macros).getBytes(StandardCharsets.UTF_8);
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    Files.write(dest, data);
                }
            }
        }
        return pkg;
    }

    /**
     * This only matches a macro whose body has no child elements; its text becomes the value that
     * inlineMacros substitutes.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    /** The rewrites that aapt v1 needs to read newer AARs' resources. */
    static String rewrite(String folder, String xml, Map<String, String> macros) {
        if (folder.startsWith("values")) {
            Matcher m = MACRO.matcher(xml);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            xml = MACRO.matcher(xml).replaceAll("");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        } else {
            // Outside values folders, every "@id/x" reference becomes "@+id/x", so the id is
            // created where it is used even if no values file declares it.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void inlineMacros(Path res, Map<String, String> macros) throws IOException {
        if (macros.isEmpty()) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = Files.readString(p);
                if (!xml.contains("@macro/")) continue;
                // Each "@macro/name" is replaced by the stored value. An unknown name becomes
                // "@null". quoteReplacement keeps any '$' or '\' in a value literal.
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                Files.writeString(p, sb.toString());
            }
        }
    }

    /** A second framework package that declares android:lStar (API 31), which androidx.core needs. */
    static Path extrasApk(String frameworkRes) throws Exception {
        Path dir = target.resolve("android-extras");
        Path apk = dir.resolve("extras.apk");
        // The package is built once and then reused from the target directory on later runs.
        if (Files.exists(apk)) return apk;
        Files.createDirectories(dir.resolve("res/values"));
        // The package attribute is "android", so the attribute resolves as android:lStar alongside
        // the framework package.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n<attr name=\"lStar\" format=\"float\"/>\n<public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), false);
        return apk;
    }

    static void unjar(InputStream in, Path dest, boolean jetify) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Each jar's manifest is skipped so that jars do not overwrite each other's copy. A
            // later entry with the same path replaces an earlier one.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path p = dest.resolve(e.getName()).normalize();
            Files.createDirectories(p.getParent());
            byte[] data = z.readAllBytes();
            Files.write(p, jetify && e.getName().endsWith(".class") ? jetify(data) : data);
        }
    }

    /**
     * The pairs are applied top to bottom, each to the result of the one before, so specific
     * classes must come before the package prefix they share. For example,
     * "android/support/v4/app/ActivityCompat" goes to androidx/core/app, while
     * "android/support/v4/app/Fragment" falls through to androidx/fragment/app.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
    };

    /** Rewrites the support library's names in a class file's constant pool (its UTF-8 entries). */
    static byte[] jetify(byte[] b) throws IOException {
        // This quick check decodes each byte as one character, so a plain ASCII search finds the
        // name anywhere in the file. Class files without it are returned unchanged.
        if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // These 8 bytes are the magic number and the minor and major version, copied unchanged.
        out.write(in.readNBytes(8));
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices start at 1 and run to count - 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same length-prefixed modified UTF-8 as a class
                    // file's Utf8 entries. Only these entries change length, and everything else
                    // refers to the pool by index, so the rest of the file stays valid.
                    String text = in.readUTF();
                    for (String[] m : SUPPORT_TO_ANDROIDX) text = text.replace(m[0], m[1]);
                    out.writeUTF(text);
                    break;
                // Long and double entries take two pool slots, hence the extra i++.
                case 5: case 6: out.write(in.readNBytes(8)); i++; break;
                // Integer, Float, the field and method references, NameAndType, Dynamic and
                // InvokeDynamic each carry 4 bytes of data.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.write(in.readNBytes(4)); break;
                // MethodHandle is a 1-byte kind plus a 2-byte index.
                case 15: out.write(in.readNBytes(3)); break;
                // The rest (Class, String, MethodType, Module, Package) hold a single 2-byte
                // index.
                default: out.write(in.readNBytes(2));
            }
        }
        // Once the pool ends, all following bytes refer to it only by index and are copied as they
        // are.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // In reverse path order, a directory's contents come before the directory itself, so
            // each directory is empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static void run(List<String> cmd, boolean quietWarnings) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so the process cannot stall on a full pipe.
        List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().collect(Collectors.toList());
        int rc = p.waitFor();
        // When quietWarnings is set and aapt succeeds, lines that mention ResourceType or start
        // with "W/" are dropped. On failure, every line is printed.
        for (String l : lines) if (!quietWarnings || rc != 0 || !(l.contains("ResourceType") || l.startsWith("W/"))) System.out.println(l);
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + ")");
    }
}
