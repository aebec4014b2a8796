package jp.selnorel.chan.imomushi.imomuctf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jp.selnorel.chan.imomushi.imomuctf.managers.GameManager;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plug-in, loaded by the stand-in server with the bundled config.yml. */
class ImomuCTFTest {
    /**
     * JUnit gives each test its own empty folder, so the default config is written again for every
     * test.
     */
    @TempDir
    File dataFolder;
    private Server server;
    private World world;
    private Player alice;
    private Player bob;

    @BeforeEach
    void enable() throws Exception {
        // Constructing the Server makes it the one Bukkit's static methods answer for, so this
        // must happen before the plug-in loads.
        server = new Server();
        // The world must exist before anyone logs in, because login puts each player at the first
        // created world's spawn, 0 64 0; with no world, login throws.
        world = server.createWorld("world");
        server.load(dataFolder);
        alice = server.login("Alice");
        bob = server.login("Bob");
    }

    /** Runs a console command line and returns the last line the console received. */
    private String console(String line) {
        // received keeps every line the console has ever got, so a command that sends nothing
        // returns the previous reply, and if nothing was ever sent this throws
        // IndexOutOfBoundsException.
        server.dispatchCommand(server.getConsoleSender(), line);
        List<String> received = server.getConsoleSender().received;
        return received.get(received.size() - 1);
    }

    /** Starts game1; Alice joins first, so she is on team A (Red) and Bob on team B (Blue). */
    private GameManager startWithAliceAndBob() {
        console("ImomuCTFStart game1");
        console("ImomuCTFJoin game1 Alice");
        console("ImomuCTFJoin game1 Bob");
        // The tests keep this reference and check it again after the game ends or restarts.
        return GameManager.getGameManager("game1");
    }

    private void click(Player player, int x, int y, int z) {
        // Fires a PlayerInteractEvent for that block; the player does not move.
        server.click(player, world.getBlockAt(x, y, z));
    }

    private static boolean got(Player player, String text) {
        // Matches a substring anywhere in all the player has received since login, titles
        // included.
        return player.received.stream().anyMatch(line -> line.contains(text));
    }

    /**
     * A flag counts as placed only when a banner of the given colour stands there with stone
     * directly below it.
     */
    private void assertBanner(DyeColor color, int x, int y, int z) {
        assertEquals(Material.STANDING_BANNER, world.getType(x, y, z));
        assertEquals(color, world.getBannerColor(x, y, z));
        assertEquals(Material.STONE, world.getType(x, y - 1, z));
    }

    @Test
    void enableWritesTheDefaultConfigAndLoadsItsGames() throws Exception {
        assertTrue(new String(Files.readAllBytes(new File(dataFolder, "config.yml").toPath()), "UTF-8").contains("game1:"));
        assertEquals("Oops. There's no such settings in config.yml.", console("ImomuCTFStart game9"));
    }

    @Test
    void startPlacesBothBannersOnce() {
        assertEquals("The game `game1` has started.", console("ImomuCTFStart game1"));
        assertBanner(DyeColor.RED, 10, 64, 0);
        assertBanner(DyeColor.BLUE, -10, 64, 0);
        assertEquals("Oops. The game has already started!", console("ImomuCTFStart game1"));
        // With no label, the executor declines and Command.execute shows the usage line instead.
        assertEquals("/ImomuCTFStart <label>", console("ImomuCTFStart"));
    }

    @Test
    void joinFillsTheTeamsInTurnAtTheirSpawns() {
        assertEquals("Oops. The game is not runnning.", console("ImomuCTFJoin game1 Alice"));
        GameManager game = startWithAliceAndBob();
        assertTrue(game.getPlayerManager().isTeamA(alice));
        assertTrue(game.getPlayerManager().isTeamB(bob));
        // Location.toString prints doubles, which gives the .0 forms; team A's spawn is 5 64 0 and
        // team B's is -5 64 0.
        assertEquals("5.0 64.0 0.0", alice.getLocation().toString());
        assertEquals("-5.0 64.0 0.0", bob.getLocation().toString());
        assertTrue(got(alice, "Bob has joined!"));
        assertEquals("Oops.Something is wrong.", console("ImomuCTFJoin game1 Alice"));
    }

    @Test
    void leaveTakesThePlayerOffTheTeamAndDropsTheFlag() {
        GameManager game = startWithAliceAndBob();
        // Alice takes Blue's flag, moves to 20 64 0, which is air in the flat world, and then
        // leaves; the flag is expected at 20 65 0, on stone at 20 64 0 that the world does not
        // hold by default.
        click(alice, -10, 64, 0);
        alice.teleport(world.getBlockAt(20, 64, 0).getLocation());
        console("ImomuCTFLeave game1 Alice");
        assertTrue(got(bob, "Alice has left."));
        assertTrue(got(bob, "Alice has lost Blue's flag!"));
        assertFalse(game.getPlayerManager().isTeamA(alice));
        assertBanner(DyeColor.BLUE, 20, 65, 0);
    }

    @Test
    void endTellsThePlayersAndResetsTheGame() {
        GameManager game = startWithAliceAndBob();
        click(alice, -10, 64, 0);
        assertEquals("The game `game1` has ended.", console("ImomuCTFEnd game1"));
        assertTrue(got(alice, "The game `game1` has ended."));
        assertTrue(got(bob, "The game `game1` has ended."));
        assertFalse(game.isOngoing());
        assertBanner(DyeColor.BLUE, -10, 64, 0);
        assertEquals("Oops. The game is not running!", console("ImomuCTFEnd game1"));
    }

    @Test
    void flagsAreStolenReturnedAndCaptured() {
        GameManager game = startWithAliceAndBob();
        click(alice, -10, 64, 0);
        assertEquals(Material.AIR, world.getType(-10, 64, 0));
        assertTrue(world.shown.contains("lightning at -10.0 64.0 0.0"));
        assertTrue(got(bob, "Alice has stolen Blue's flag!"));

        // Bob takes Red's flag and dies at his spawn, -5 64 0, so the flag falls to -5 65 0;
        // Alice's click there sends it home to 10 64 0.
        click(bob, 10, 64, 0);
        server.die(bob);
        click(alice, -5, 65, 0);
        assertTrue(got(bob, "Alice has got back Red's flag!"));
        assertBanner(DyeColor.RED, 10, 64, 0);

        // Alice, carrying Blue's flag, clicks stone at 8 63 0, two blocks from Red's home spot,
        // and the test expects this to capture.
        click(alice, 8, 63, 0);
        assertTrue(got(bob, "Red has won!"));
        // The reward lines match no plug-in command, so dispatchCommand records them in
        // ranCommands: a diamond for the winner and bread for the loser.
        assertEquals(Arrays.asList("give Alice diamond 1", "give Bob bread 1"), server.ranCommands);
        assertFalse(game.isOngoing());
        assertBanner(DyeColor.BLUE, -10, 64, 0);

        // Clearing here means the next assertion sees only the second game's rewards.
        server.ranCommands.clear();
        // The same label starts again after a win, so a finished game can be restarted.
        startWithAliceAndBob();
        click(bob, 10, 64, 0);
        click(bob, -8, 63, 0);
        assertTrue(got(alice, "Blue has won!"));
        assertEquals(Arrays.asList("give Alice bread 1", "give Bob diamond 1"), server.ranCommands);
    }

    @Test
    void aDeadCarrierDropsTheFlagOrSendsItHomeBelowZero() {
        startWithAliceAndBob();
        click(alice, -10, 64, 0);
        alice.teleport(world.getBlockAt(20, 64, 0).getLocation());
        server.die(alice);
        assertTrue(got(bob, "Alice has lost Blue's flag!"));
        assertBanner(DyeColor.BLUE, 20, 65, 0);

        click(alice, 20, 65, 0);
        // A carrier who dies below y 0 does not drop the flag where he fell; it is expected back
        // on its home spot.
        alice.teleport(world.getBlockAt(20, -5, 0).getLocation());
        server.die(alice);
        assertBanner(DyeColor.BLUE, -10, 64, 0);

        // A block on the home spot sends the flag above it, and the home spot stays where it was.
        click(alice, -10, 64, 0);
        world.getBlockAt(-10, 64, 0).setType(Material.STONE);
        server.die(alice);
        assertBanner(DyeColor.BLUE, -10, 66, 0);
        console("ImomuCTFEnd game1");
        assertBanner(DyeColor.BLUE, -10, 64, 0);
    }

    @Test
    void membersRespawnAtTheirTeamSpawn() {
        startWithAliceAndBob();
        Player carol = server.login("Carol");
        // Bob is moved away first to show that a team member respawns at the team spawn and not
        // where he was; Carol, on no team, keeps the world spawn that Server.respawn offers.
        bob.teleport(world.getBlockAt(30, 64, 0).getLocation());
        server.respawn(bob);
        server.respawn(carol);
        assertEquals("-5.0 64.0 0.0", bob.getLocation().toString());
        assertEquals("0.0 64.0 0.0", carol.getLocation().toString());
    }

    @Test
    void aPlayerWhoQuitsLeavesTheGame() {
        GameManager game = startWithAliceAndBob();
        server.quit(alice);
        assertTrue(got(bob, "Alice has left."));
        assertFalse(game.getPlayerManager().isTeamA(alice));
    }

    @Test
    void theTimerWarnsThenEndsInADraw() {
        GameManager game = startWithAliceAndBob();
        // 5 * 1200 ticks is five minutes at 20 ticks a second; the warning is expected at five
        // minutes and the draw, with no rewards, at ten.
        server.tick(5 * 1200);
        assertTrue(got(alice, "5 minutes remaining!"));
        assertFalse(got(alice, "Draw!"));
        server.tick(5 * 1200);
        assertTrue(got(bob, "Draw!"));
        assertTrue(server.ranCommands.isEmpty());
        assertFalse(game.isOngoing());
    }

    @Test
    void effectsShowOverFlagsAndCarriersWhileTheGameRuns() {
        startWithAliceAndBob();
        click(alice, -10, 64, 0);
        world.shown.clear();
        // Within 16 ticks, Red's flag at home is expected to show END_ROD at its spot and at +1 0
        // +1, and Alice, carrying Blue's flag, flames one block above her feet at 5 65 0; Blue's
        // empty home spot shows nothing.
        server.tick(16);
        assertTrue(world.shown.contains("END_ROD at 10.0 64.0 0.0"));
        assertTrue(world.shown.contains("END_ROD at 11.0 64.0 1.0"));
        assertTrue(world.shown.contains("MOBSPAWNER_FLAMES at 5.0 65.0 0.0"));
        assertFalse(world.shown.contains("END_ROD at -10.0 64.0 0.0"));

        console("ImomuCTFEnd game1");
        world.shown.clear();
        // Nothing shown over 32 ticks after the end means the effects stop with the game.
        server.tick(32);
        assertTrue(world.shown.isEmpty());
    }

    @Test
    void disableResetsARunningGame() {
        GameManager game = startWithAliceAndBob();
        // stop runs the plug-in's onDisable.
        server.stop();
        assertFalse(game.isOngoing());
        // The test expects the IMOMUCTF metadata key to be gone from players once the game resets.
        assertFalse(alice.hasMetadata("IMOMUCTF"));
    }
}
