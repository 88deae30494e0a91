package me.jet315.prisoncells;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Main;

/**
 * The README's server, run in this JVM: the stand-in host with the plug-in built to target/classes,
 * in a folder of the test's own. run() feeds it console lines and returns what they printed.
 */
final class TestServer {

    private final Main host;
    private final String startOutput;

    TestServer(Path folder) throws Exception {
        this(folder, true);
    }

    TestServer(Path folder, boolean economy) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            host = new Main(new File("target/classes"), folder.toFile(), economy);
        } finally {
            System.setOut(console);
        }
        startOutput = echo(buffer);
    }

    String startOutput() {
        return startOutput;
    }

    String run(String... lines) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream console = System.out;
        PrintStream errors = System.err;
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        // A task's or handler's exception is printed on the error stream; the tests see it too.
        System.setErr(System.out);
        try {
            for (String line : lines) {
                // A console line takes time, so a time computed on one line is past by the next.
                Thread.sleep(1);
                System.out.println("> " + line);
                host.exec(line);
            }
        } finally {
            System.setOut(console);
            System.setErr(errors);
        }
        return echo(buffer);
    }

    /** Fails unless out holds every text. */
    static void has(String out, String... texts) {
        for (String text : texts) {
            assertTrue(out.contains(text), text + " in\n" + out);
        }
    }

    /** How often part stands in text. */
    static int count(String text, String part) {
        int found = 0;
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            found++;
        }
        return found;
    }

    /** The text of a file in the server folder. */
    static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** Replaces from by to in a file, as an admin editing it would. */
    static void edit(Path file, String from, String to) throws Exception {
        Files.write(file, read(file).replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    private static String echo(ByteArrayOutputStream buffer) throws UnsupportedEncodingException {
        String text = buffer.toString("UTF-8");
        System.out.print(text);
        return text;
    }
}
