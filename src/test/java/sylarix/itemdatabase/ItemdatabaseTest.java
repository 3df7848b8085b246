package sylarix.itemdatabase;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.Console;

class ItemdatabaseTest {

    @TempDir
    File dir;
    /**
     * Replies to senders, plug-in log lines and console printouts all reach this one buffer.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Console server;
    String log;

    String run(String... lines) {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString(UTF_8);
    }

    String file(String name) throws Exception {
        return Files.readString(Path.of(dir.getPath(), "plugins/Itemdatabase", name));
    }

    @BeforeEach
    void start() throws Exception {
        // Redirected before the server starts so the enable messages end up in log.
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new Console(dir);
        server.start(true);
        log = out.toString(UTF_8);
        run("join Steve", "op Steve", "join Alex", "give Steve DIAMOND_SWORD", "as Steve idb save sword");
    }

    @Test
    void enableWritesDefaultsOnceAndRegistersExpansion() throws Exception {
        assertTrue(log.contains("INFO: PlaceholderAPI expansion registered!"));
        assertTrue(file("config.yml").startsWith("#"));
        Files.writeString(Path.of(dir.getPath(), "plugins/Itemdatabase/language.yml"), "usage: '&1edited'");
        // A new console on the same folder restarts the plug-in without PlaceholderAPI, and the
        // edited language.yml must be kept.
        server = new Console(dir);
        server.start(false);
        assertTrue(out.toString(UTF_8).contains("WARNING: PlaceholderAPI not found!"));
        assertEquals("[CONSOLE] §1edited\n", run("idb"));
    }

    @Test
    void save() throws Exception {
        assertTrue(file("items.yml").contains("type: DIAMOND_SWORD"));
        run("give Steve DIAMOND_SWORD");
        // The second sword tops up Steve's slot 0 to two, so saving again overwrites sword with
        // amount 2.
        assertEquals("[Steve] §aSaved item sword.\n", run("as Steve idb save sword"));
        assertTrue(file("items.yml").contains("amount: 2"));
        run("op Alex");
        assertEquals("[Alex] §cHold an item in your main hand.\n", run("as Alex idb save x"));
        assertTrue(run("idb save x", "as Steve idb save").matches("(\\[\\w+] §cUsage.*\n){2}"));
    }

    @Test
    void list() {
        assertEquals("[CONSOLE] §eStored items:\n[CONSOLE] §7- sword: DIAMOND_SWORD x1\n", run("idb list"));
    }

    @Test
    void give() {
        assertEquals("", run("idb give Alex sword", "idb give Alex nothing"));
        assertEquals("0 DIAMOND_SWORD 1\n", run("inv Alex"));
        assertTrue(run("idb give Nobody sword").contains("Player not found"));
        assertTrue(run("idb give Alex").contains("Usage"));
    }

    @Test
    void clearTakesAcrossStacks() {
        // Slot 0 fills with 64 swords and stone takes slot 1, so the last 10 swords open slot 2;
        // taking 70 empties slot 0 and leaves 10 - 6 = 4 in slot 2.
        run("give Alex DIAMOND_SWORD 64", "give Alex STONE", "give Alex DIAMOND_SWORD 10");
        run("idb clear Alex sword 70");
        assertEquals("1 STONE 1\n2 DIAMOND_SWORD 4\n", run("inv Alex"));
        assertTrue(run("idb clear Nobody sword 1").contains("Player not found"));
        assertTrue(run("idb clear Alex sword").contains("Usage"));
    }

    @Test
    void remove() throws Exception {
        assertEquals("[CONSOLE] §aDeleted item sword.\n", run("idb remove sword"));
        assertEquals("items: {}\n", file("items.yml"));
    }

    @Test
    void reloadRestoresDeletedDefaultsAndKeepsEdits() throws Exception {
        // items.yml is deleted and language.yml rewritten, so reload must recreate the first as
        // empty and keep the second as written.
        new File(dir, "plugins/Itemdatabase/items.yml").delete();
        Files.writeString(Path.of(dir.getPath(), "plugins/Itemdatabase/language.yml"), "reload: '&2again'");
        assertEquals("[CONSOLE] §2again\n", run("idb reload"));
        assertEquals("items: {}\n", file("items.yml"));
        assertEquals("reload: '&2again'", file("language.yml"));
    }

    @Test
    void guards() {
        assertEquals("[Alex] §cYou do not have permission.\n", run("as Alex idb list"));
        assertTrue(run("idb", "idb foo").matches("(\\[CONSOLE] §cUsage.*\n){2}"));
    }

    @Test
    void tabCompletion() {
        assertEquals("[reload, list, give, remove, save, clear]\n", run("tab idb "));
        assertEquals("[Steve, Alex]\n", run("tab idb clear "));
        // The trailing space leaves an empty last argument, so each line asks for completions of
        // the next word.
        assertEquals("[sword]\n[sword]\n[sword, itemId]\n[1, 32, 64, 128, 256]\n",
                run("tab idb give Steve ", "tab idb remove ", "tab idb save ", "tab idb clear Steve sword "));
    }

    @Test
    void placeholders() {
        // Steve holds one sword, giving true and 1; x is not stored, giving false and 0, and two
        // more swords raise the count to 3.
        String line = "papi parse Steve %itemdatabase_hasitem_sword% %itemdatabase_countitem_sword% %itemdatabase_hasitem_x% %itemdatabase_countitem_x%";
        assertEquals("true 1 false 0\n", run(line));
        run("give Steve DIAMOND_SWORD 2");
        assertEquals("true 3 false 0\n", run(line));
    }
}
