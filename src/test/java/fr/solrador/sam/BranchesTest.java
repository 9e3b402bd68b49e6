/*
 * Starts the plug-in through ServerTest with a few messages, drives it with console and chat
 * lines, and compares the exact printed text or messages.yml on disk. The cases are refusals and
 * edge paths: bad arguments and ids, empty or doubled editor sessions, the two-step !exit, the
 * broadcast position after a delete, and a version check that finds nothing newer.
 */
package fr.solrador.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules and error paths that the features rest on. */
public class BranchesTest extends ServerTest {
    @Test
    public void consoleMistakesGetTheUsageOrUnknownId() throws Exception {
        start("A");
        // Console replies come back with log level and plug-in prefix and no colour codes.
        assertEquals("[WARNING] [AutoMessage] Usage : /automessage add <Text>\n", run("automessage add"));
        assertTrue(run("automessage edit 0").contains("/automessage edit <id> [text]"));
        assertTrue(run("automessage delete").contains("/automessage delete <id>"));
        // start("A") gives only id 0, so id 1 is unknown to both edit and delete.
        assertEquals("[INFO] [AutoMessage] No message has this id.\n", run("automessage edit 1 B"));
        assertEquals("[INFO] [AutoMessage] No message has this id.\n", run("automessage delete 1"));
        run("join bob op");
        assertEquals("[bob] §cNo message has this id.\n[bob] §cNo message has this id.\n",
                run("chat bob /automessage edit 1", "chat bob /automessage delete 1"));
        // start wrote this flow-style text, and a save would rewrite it in block style, so
        // equality shows nothing was saved.
        assertEquals("messages: ['A']", disk("messages.yml"));
    }

    @Test
    public void anEmptySaveIsRefusedAndEndsTheSession() throws Exception {
        start("A");
        run("join bob op", "chat bob /automessage add");
        assertEquals("[bob] §cThe message is empty, nothing was added.\n", run("chat bob !save"));
        run("chat bob /automessage edit 0");
        assertEquals("[bob] §cThe message is empty, nothing was edited.\n", run("chat bob !save"));
        // The line after the refused save reaches chat again, so the session ended.
        assertEquals("[bob] <bob> hi\n", run("chat bob hi"));
        assertEquals("messages: ['A']", disk("messages.yml"));
    }

    @Test
    public void exitWarnsOnceThenDropsTheDraftInEverySession() throws Exception {
        start();
        String warning = "[bob] §cType !exit again to leave without saving.\n";
        run("join bob op", "chat bob /automessage add", "chat bob Draft");
        assertEquals(warning, run("chat bob !exit"));
        assertEquals("[bob] §7Editing left, the message was not saved.\n", run("chat bob !exit"));
        run("chat bob /automessage add", "chat bob Kept");
        // The warning comes again in a new session, so a first !exit is not remembered past the
        // session it ended.
        assertEquals(warning, run("chat bob !exit"));
        run("chat bob !save", "chat bob /automessage add");
        assertEquals(warning, run("chat bob !exit"));
        // Draft was dropped; only Kept, saved between the warnings, reaches the file.
        assertEquals("messages:\n- Kept\n", disk("messages.yml"));
    }

    @Test
    public void aSecondAddOrEditInASessionIsRefused() throws Exception {
        start("A");
        run("join bob op", "chat bob /automessage edit 0");
        String already = "[bob] §cYou are already adding or editing a message.\n";
        assertEquals(already + already, run("chat bob /automessage add", "chat bob /automessage edit 0"));
    }

    @Test
    public void broadcastStartsAgainAtTheFirstWhenADeleteLeftItPastTheEnd() throws Exception {
        start("A", "B", "C");
        run("join bob");
        // With a 20-tick period starting on the first tick, 21 ticks send A and B and leave the
        // position at 2; deleting C shrinks the list to 2, so the next send wraps to A.
        assertEquals("[bob] A\n[bob] B\n", ticks(21));
        run("automessage delete 2");
        assertEquals("[bob] A\n", ticks(20));
    }

    @Test
    public void noUpdateNoticeForTheSameVersionOrWithoutAnAnswer() throws Exception {
        // 1.0 equals the version that help reports, so nothing is newer and no op gets a notice.
        System.setProperty("latest.version", "1.0");
        assertTrue(start().contains("Plugin is up to date"));
        assertEquals("", run("join bob op"));
        System.clearProperty("latest.version");
        assertTrue(start().contains("[WARNING] [AutoMessage] Unable to find the latest release version"));
        assertFalse(plugin.needUpdate);
        assertEquals("", run("join bob op"));
    }
}
