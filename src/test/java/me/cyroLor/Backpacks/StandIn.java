/*
 * Runs one server process per call, in a JVM started from the tests' own Java home and class path,
 * with its working directory in a temp folder under target/servers. The script lines go to its
 * standard input, which is then closed. Everything it prints is returned once its output ends.
 * Calling run again on one instance reuses the folder, so files from an earlier run stay.
 */
package me.cyroLor.Backpacks;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** Runs the stand-in server with Backpacks in a server folder of its own, each start in a fresh JVM. */
final class StandIn {
    final Path folder;

    StandIn() throws IOException {
        // createTempDirectory needs the parent folder to exist.
        Files.createDirectories(Path.of("target/servers"));
        folder = Files.createTempDirectory(Path.of("target/servers"), "server");
    }

    /** Starts the server, types the lines at its console, and returns what it printed. */
    String run(String... lines) throws IOException, InterruptedException {
        return start(List.of(), lines);
    }

    String runWithoutEconomy(String... lines) throws IOException, InterruptedException {
        return start(List.of("--no-economy"), lines);
    }

    private String start(List<String> options, String... lines) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.StandInServer"));
        command.addAll(options);
        // Relative paths such as plugins/Backpacks resolve inside this folder, and error output
        // goes straight to the test's own.
        Process server = new ProcessBuilder(command).directory(folder.toFile())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (Writer console = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
            console.write(String.join("\n", lines) + "\n");
        }
        // Reading to the end before waitFor keeps a full output pipe from stalling the server.
        String printed = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(server.waitFor(60, TimeUnit.SECONDS), "the server stops");
        return printed;
    }

    String file(String path) throws IOException {
        return Files.readString(folder.resolve(path));
    }

    /** How many times the text stands in what the server printed. */
    static int count(String printed, String text) {
        // split with limit -1 keeps trailing empty pieces, so pieces minus one is the count even
        // for a match at the end: "ab-" split on "-" gives ["ab", ""], a count of 1. quote makes
        // "[" and "$" match literally.
        return printed.split(Pattern.quote(text), -1).length - 1;
    }

    static UUID uuid(String name) {
        // Builds the name-based UUID of "OfflinePlayer:" plus the name, the scheme Bukkit uses for
        // offline-mode players.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
