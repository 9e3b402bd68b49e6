/*
 * Each test enables the plug-in with chosen files and checks one feature by what console lines,
 * chat and timer ticks print, or by messages.yml on disk, from file creation and timed broadcast
 * through the commands to the update notice and leaving mid-edit.
 */
package fr.solrador.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** One test for each feature of the plug-in, through the stand-in server. */
public class FeaturesTest extends ServerTest {
    private static final String NO_PERMS = "§6[AutoMessage] §cYou do not have permission to do that.\n";

    @Test
    public void startWritesAbsentFilesLoadsMessagesAndStartsTheTimer() throws Exception {
        // Only messages.yml exists beforehand, so enabling must copy config.yml and lang.yml from
        // the jar and leave this file as written.
        file("messages.yml", "messages: [Hello]");
        assertTrue(load().contains("Unable to find the latest release version"));
        assertTrue(data("config.yml").exists() && data("lang.yml").exists());
        assertEquals("messages: [Hello]", disk("messages.yml"));
        assertTrue(run("automessage list").contains("ID : 0 - Hello"));
        run("join bob");
        // The timer's delay is 0, so the first message goes out on the first tick.
        assertEquals("[bob] Hello\n", ticks(1));
    }

    @Test
    public void broadcastSendsEachMessageInTurnFormattedForEachPlayer() throws Exception {
        start("&aHi %player%", "Two");
        run("join bob", "join ann");
        // &a becomes §a and %player% becomes each receiver's own name.
        assertEquals("[bob] §aHi bob\n[ann] §aHi ann\n", ticks(1));
        assertEquals("", ticks(19));
        // interval 1 times 20 gives a 20-tick period: nothing for 19 ticks, then the second
        // message on the next one.
        assertEquals("[bob] Two\n[ann] Two\n", ticks(1));
        // After Two the position equals the list size, 2, and wraps back to 0.
        assertEquals("[bob] §aHi bob\n[ann] §aHi ann\n", ticks(20));
    }

    @Test
    public void helpForTheConsoleAndForAPlayer() throws Exception {
        start();
        assertTrue(run("automessage").contains("[INFO] [AutoMessage] Version : 1.0\n"));
        run("join bob op");
        assertTrue(run("chat bob /automessage what").startsWith("[bob] §6---------- AutoMessage ----------\n"
                + "[bob] §a[add] {/automessage add} §b[reload] {/automessage reload}\n[bob] §eVersion : §a1.0\n"));
    }

    @Test
    public void listForTheConsoleAndCutAt25ForAPlayer() throws Exception {
        start("Short", "A message longer than 25 characters");
        assertTrue(run("automessage list").contains("ID : 0 - Short\n[INFO] [AutoMessage] ID : 1 - A message longer than 25 characters\n"));
        run("join bob op");
        String list = run("chat bob /automessage list");
        assertTrue(list.contains("[bob] ID : 0 - Short  §e[edit] {/automessage edit 0} - §c[delete] {/automessage delete 0}\n"));
        // The player view keeps the first 25 characters, here "A message longer than 25 " with its
        // trailing space, then adds [...]; the console shows the whole text.
        assertTrue(list.contains("[bob] ID : 1 - A message longer than 25 [...]  §e[edit] {/automessage edit 1}"));
        // The higher id goes first: after deleting 0 the other message would become id 0 and id 1
        // would not exist.
        run("automessage delete 1", "automessage delete 0");
        assertTrue(run("automessage list").contains("No message yet."));
    }

    @Test
    public void addFromTheConsoleAndThroughTheEditor() throws Exception {
        start();
        // ann is online so that any draft line leaking into chat would show; only the confirmation
        // is printed.
        run("automessage add Hello world", "join bob op", "join ann", "chat bob /automessage add");
        assertEquals("[bob] §aMessage added.\n", run("chat bob Good", "chat bob morning", "chat bob !save"));
        // The console form keeps a space after each word, so YAML quotes 'Hello world '; the
        // editor joins chat lines with one space.
        assertEquals("messages:\n- 'Hello world '\n- Good morning\n", disk("messages.yml"));
    }

    @Test
    public void editFromTheConsoleAndThroughTheEditor() throws Exception {
        start("One", "Two");
        run("automessage edit 1 Deux", "join bob op", "chat bob /automessage edit 0", "chat bob Un");
        assertEquals("[bob] §aMessage edited.\n", run("chat bob !save"));
        assertEquals("messages:\n- Un\n- 'Deux '\n", disk("messages.yml"));
    }

    @Test
    public void deleteNumbersTheRestAgainFromZero() throws Exception {
        start("A", "B", "C");
        run("join bob op");
        assertEquals("[bob] §aMessage deleted.\n", run("chat bob /automessage delete 0"));
        run("automessage edit 1 Z");
        // Deleting A renumbers B and C to 0 and 1, so edit 1 changes C.
        assertEquals("messages:\n- B\n- 'Z '\n", disk("messages.yml"));
        assertTrue(run("automessage list").contains("ID : 0 - B\n[INFO] [AutoMessage] ID : 1 - Z \n"));
    }

    @Test
    public void reloadReadsTheFilesAgainAndRestartsAtTheFirstMessage() throws Exception {
        start("A", "B");
        run("join bob");
        ticks(1);
        file("messages.yml", "messages: [X, Y]");
        file("lang.yml", "reload_success: Reloaded again");
        file("config.yml", "interval: 2");
        assertTrue(run("automessage reload").endsWith("[INFO] [AutoMessage] Reloaded again\n"));
        // X on the next tick, not Y, shows the timer restarted and the position went back to 0;
        // the new interval of 2 then gives a 40-tick period.
        assertEquals("[bob] X\n", ticks(1));
        assertEquals("", ticks(39));
        assertEquals("[bob] Y\n", ticks(1));
    }

    @Test
    public void aPlayerWithoutThePermissionIsRefused() throws Exception {
        start("A");
        run("join ann");
        // ann is not op, and each changing subcommand gets the same refusal.
        for (String command : new String[] {"add", "edit 0", "delete 0", "reload"}) {
            assertEquals("[ann] " + NO_PERMS, run("chat ann /automessage " + command));
        }
        assertEquals("messages: ['A']", disk("messages.yml"));
    }

    @Test
    public void aNewerVersionIsToldToOpsWhoJoin() throws Exception {
        System.setProperty("latest.version", "2.0");
        assertTrue(start().contains("The latest version is 2.0"));
        assertTrue(plugin.needUpdate);
        // 2.0 is newer than 1.0, so an op who joins is told; ann, not op, gets nothing.
        assertEquals("[bob] §6[AutoMessage] §eAn update is available on Spigot.\n", run("join bob op"));
        assertEquals("", run("join ann"));
    }

    @Test
    public void quitDropsTheDraftAndTheEditorState() throws Exception {
        start();
        run("join bob op", "chat bob /automessage add", "chat bob draft", "quit bob", "join bob op");
        // Quitting mid-draft clears the editor maps, so after rejoining chat is plain again and a
        // new add is allowed.
        assertTrue(plugin.editTool.isEmpty() && plugin.tempMsg.isEmpty());
        assertEquals("[bob] <bob> hello\n", run("chat bob hello"));
        assertFalse(run("chat bob /automessage add").contains("already"));
    }
}
