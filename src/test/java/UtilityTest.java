/*
 * Tests Utility end to end in a child JVM on the test's classpath. Text encrypts to hex and
 * decrypts back, given either as an argument or as standard input lines (text, then output file
 * path), and mistakes print an ERROR: prefix.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs Utility as the program runs it, in a child JVM, since its main ends in System.exit. */
class UtilityTest {

    @TempDir
    Path dir;

    /** Runs Utility with the given arguments and standard input, and gives back what it printed. */
    private static String run(String stdin, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "Utility"));
        command.addAll(List.of(args));
        // Merging standard error means error messages show up in the returned text.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().write(stdin.getBytes());
        // Closing standard input sends end of file, so a child reading it does not wait forever.
        process.getOutputStream().close();
        // Output is read before waitFor, so a full pipe cannot stall the child.
        String out = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return out;
    }

    @Test
    void encryptPrintsHexThatDecryptTurnsBack() throws Exception {
        String hex = run("", "-encrypt", "s3cret pass");
        assertTrue(hex.matches("[0-9a-f]{32}"), hex);
        assertEquals("s3cret pass", run("", "-decrypt", hex));
    }

    @Test
    void encryptFromStandardInputReplacesTheOutputFile() throws Exception {
        Path out = dir.resolve("out.txt");
        // Longer than the new hex, so a leftover tail would show the file was not fully replaced.
        Files.writeString(out, "old content that is longer than the hex string will be");
        assertEquals("", run("s3cret\n" + out + "\n", "-encrypt"));
        String hex = Files.readString(out);
        // Equal output for the same secret shows encryption is deterministic.
        assertEquals(run("", "-encrypt", "s3cret"), hex);
    }

    @Test
    void decryptFromStandardInputReplacesTheOutputFile() throws Exception {
        Path out = dir.resolve("out.txt");
        Files.writeString(out, "old content");
        String hex = run("", "-encrypt", "s3cret");
        assertEquals("", run(hex + "\n" + out + "\n", "-decrypt"));
        assertEquals("s3cret", Files.readString(out));
    }

    @Test
    void mistakesAreReportedAsErrors() throws Exception {
        assertTrue(run("", "-decrypt", "abcd").startsWith("ERROR:"));
        assertTrue(run("").startsWith("ERROR:"));
    }
}
