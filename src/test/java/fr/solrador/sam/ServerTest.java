package fr.solrador.sam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Enables the plug-in on the stand-in server, as the start does, and reads what it printed. */
public abstract class ServerTest {
    /**
     * A fresh folder per test; the plug-in's files go to AutoMessage under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected StandInServer server;
    protected Main plugin;

    /**
     * System properties are shared by the whole JVM, so one test's version must not reach the
     * next.
     */
    @After
    public void clearLatestVersion() {
        System.clearProperty("latest.version");
    }

    protected File data(String name) {
        return new File(folder.getRoot(), "AutoMessage/" + name);
    }

    protected void file(String name, String text) throws IOException {
        data(name).getParentFile().mkdirs();
        Files.write(data(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected String disk(String name) throws IOException {
        return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
    }

    /** Enables the plug-in and returns what it logged. */
    protected String load() throws Exception {
        server = new StandInServer(new PrintStream(out, true, "UTF-8"));
        plugin = (Main) server.load(getClass().getClassLoader(), folder.getRoot());
        return take();
    }

    /** Enables the plug-in with these messages and a broadcast every second (20 ticks). */
    protected String start(String... messages) throws Exception {
        file("config.yml", "interval: 1");
        // Messages go in a single-quoted flow list, so one holding ' must double it.
        file("messages.yml", messages.length == 0 ? "messages: []" : "messages: ['" + String.join("', '", messages) + "']");
        return load();
    }

    /** Carries out console lines and returns what they printed. */
    protected String run(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        return take();
    }

    protected String ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return take();
    }

    private String take() {
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Cleared so each call returns only what was printed since the last.
        out.reset();
        return text;
    }
}
