/*
 * Checks the nickname add-on through the test Server. Before each test, a fresh server loads the
 * plug-in with no config.yml, so the default file is written, and player Bob joins. Lines are
 * typed as Bob or as an operator, and the printed output is compared with what is expected.
 */
package com.ixtaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs EssentialsNicknameAddon in the stand-in server, the way the server loads it. */
class EssentialsNicknameAddonTest {
    private static final String NO_MATCH = "[Bob] §cYour nickname must be your own name!\n";
    /**
     * No plug-in here owns /nick, so a command that passes the check ends in the server's
     * unknown-command reply.
     */
    private static final String PASSED = "[Bob] Unknown command\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Path config = Paths.get("plugins/EssentialsNicknameAddon/config.yml");
    private Server server;

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(config);
        server = new Server(new PrintStream(out, true, "UTF-8"));
        server.load(Paths.get(EssentialsNicknameAddon.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
        server.run("join Bob");
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString("UTF-8");
    }

    /**
     * Rewrites config.yml on disk only; the plug-in sees the change only after a reload that goes
     * through.
     */
    private void edit(String from, String to) throws Exception {
        String yml = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        Files.write(config, yml.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void startupWritesConfigAndChecksNicknames() throws Exception {
        assertTrue(Files.exists(config));
        assertEquals(PASSED, run("chat Bob /nick &aBob"));
        assertEquals(NO_MATCH, run("chat Bob /nick Alice"));
    }

    @Test
    void everyNickCommandIsCheckedAndOtherFormsPass() throws Exception {
        assertEquals(NO_MATCH + NO_MATCH + NO_MATCH + NO_MATCH + NO_MATCH,
                run("chat Bob /nickname Al", "chat Bob /enick Al", "chat Bob /enickname &aAl", "chat Bob /NICK Al", "chat Bob /essentials:nick Al"));
        // OFF, no argument, two words and a name wrapped in style codes of either case all pass.
        assertEquals(PASSED + PASSED + PASSED + PASSED, run("chat Bob /nick OFF", "chat Bob /nick", "chat Bob /nick a b", "chat Bob /nick &lB&Lob"));
        assertEquals("[Bob] §cYour nickname holds a colour code that is not allowed!\n", run("chat Bob /nick &kBob"));
    }

    @Test
    void reloadByPermittedSenderMakesTheNextCheckFollowTheEdits() throws Exception {
        assertEquals(PASSED, run("chat Bob /nick &abob"));
        edit("caseSensitive: false", "caseSensitive: true");
        // Swaps the disallowed code &k for &a in the quoted list.
        edit("\"&k\"", "\"&a\"");
        // Bob lacks ena.reload, so the reload does nothing and the old settings still let &abob
        // pass.
        assertEquals(PASSED, run("chat Bob /ena reload", "chat Bob /nick &abob"));
        assertEquals("[Al] §aYou reloaded the EssentialsNicknameAddon configuration!\n" + NO_MATCH,
                run("join Al op", "chat Al /ena reload", "chat Bob /nick &abob"));
        // After the reload, &k is allowed and &a is refused.
        assertEquals(PASSED + "[Bob] §cYour nickname holds a colour code that is not allowed!\n", run("chat Bob /nick &kBob", "chat Bob /nick &aBob"));
    }
}
