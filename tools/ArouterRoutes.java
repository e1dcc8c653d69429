/*
 * Build step (process-classes): runs ARouter's route processor (arouter-compiler) over the compiled
 * classes that carry @Route, as its Gradle/kapt set-up would over their sources (kapt is not served
 * here), and compiles the route table it writes into the app's classes.
 * Arguments: project dir, app sources dir, classes dir, processor jars dir, generated sources dir, module name.
 */
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class ArouterRoutes {
    public static void main(String[] args) throws Exception {
        // Missing arguments end the step with an index error; the project dir is used only to find
        // tools/arouter-v4 for javac's source path, and args[5] is passed to the processor as the
        // module name.
        Path base = Paths.get(args[0]), sources = Paths.get(args[1]), classes = Paths.get(args[2]), processor = Paths.get(args[3]), generated = Paths.get(args[4]);
        List<String> routed = new ArrayList<>();
        try (Stream<Path> s = Files.walk(sources)) {
            // A file counts as routed if "@Route(" appears anywhere in its text, so a match inside
            // a comment or string also counts.
            for (Path p : s.filter(f -> f.toString().endsWith(".kt") || f.toString().endsWith(".java")).collect(Collectors.toList())) {
                String text = Files.readString(p);
                if (!text.contains("@Route(")) continue;
                // The class name is the package declaration plus the file name, so the class is
                // taken to be named after its file; for example, package a.b in Foo.kt gives
                // a.b.Foo, and with no package the result is the bare Foo.
                Matcher m = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE).matcher(text);
                String name = p.getFileName().toString().replaceAll("\\.(kt|java)$", "");
                routed.add(m.find() ? m.group(1) + "." + name : name);
            }
        }
        // When nothing is routed, javac never runs and the generated directory is not created.
        if (routed.isEmpty()) return;
        Files.createDirectories(generated);
        String processorPath;
        try (Stream<Path> s = Files.list(processor)) {
            // Every entry in the processor directory goes on the processor path, whatever its
            // type.
            processorPath = s.map(Path::toString).collect(Collectors.joining(java.io.File.pathSeparator));
        }
        // Class names rather than source files are passed, so the processor reads the compiled
        // classes found on -cp. Because of -implicit:none, sources pulled in through -sourcepath
        // produce no class files. Generated sources go to -s, and the compiled route table goes
        // into the classes dir.
        List<String> cmd = new ArrayList<>(List.of("javac", "-nowarn", "-implicit:none",
                "-processorpath", processorPath,
                "-cp", classes + java.io.File.pathSeparator + System.getProperty("java.class.path"),
                "-sourcepath", base.resolve("tools/arouter-v4").toString(),
                "-AAROUTER_MODULE_NAME=" + args[5], "-s", generated.toString(), "-d", classes.toString()));
        cmd.addAll(routed);
        // The child process shares this process's input and output, so javac's messages show up in
        // the build output. A nonzero exit fails the step.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("ARouter route processing failed");
    }
}
