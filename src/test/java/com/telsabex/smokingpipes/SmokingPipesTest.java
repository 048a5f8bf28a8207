/*
 * Each test calls enable to build a fresh StandInServer over JUnit's temporary folder, which reads
 * plugin.yml and enables the plugin, then crafts, smelts, clicks or dispatches commands through
 * that server. Every helper uses the server and player fields, so enable has to run first. A test
 * that supplies its own config.yml writes it before enable. Results are read from live objects:
 * the player's message and effect lists, the inventory's slots and the world's played list.
 */
package com.telsabex.smokingpipes;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plugin as the stand-in server does, and drives it as a player or the console would. */
class SmokingPipesTest {

    /**
     * Crafting-grid rows from top to bottom, with - for an empty cell: a bowl at top right and two
     * sticks down the diagonal.
     */
    static final String[] STANDARD_PIPE = {"-,-,BOWL", "-,STICK,-", "STICK,-,-"};

    /**
     * JUnit gives each test a new empty folder, so no plugin data carries over between tests.
     */
    @TempDir
    Path dir;
    StandInServer server;
    Player player;

    /**
     * A second call builds a new server and plugin over the same folder, which acts as a restart
     * that must read the files the first run left.
     */
    void enable() throws Exception {
        server = new StandInServer(dir.resolve("plugins").toFile());
        player = server.player;
    }

    /**
     * Expects the plugin's data under plugins/SmokingPipes; dataFile("") is that folder itself.
     */
    File dataFile(String name) {
        return dir.resolve("plugins/SmokingPipes/" + name).toFile();
    }

    /**
     * getItemMeta returns a copy, so the name shows only after setItemMeta; a null name is passed
     * on unchanged.
     */
    static ItemStack named(Material type, int amount, String name) {
        ItemStack item = new ItemStack(type, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /** The player holds a standard pipe in slot 0 and gets the given items after it. */
    ItemStack holdPipe(ItemStack... items) {
        player.getInventory().addItem(server.craft(STANDARD_PIPE));
        player.getInventory().addItem(items);
        return player.getItemInHand();
    }

    PlayerInteractEvent click(Action action) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, action);
        server.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Clears first so only this command's replies are returned; the list is the player's live one,
     * so later messages land in it too.
     */
    List<String> command(String line) {
        player.messages.clear();
        server.dispatch(player, line);
        return player.messages;
    }

    @Test
    void firstRunMakesTheFilesAndAnEditedConfigIsKept() throws Exception {
        enable();
        assertTrue(dataFile("players").isDirectory());
        assertTrue(dataFile("config.yml").isFile());
        Path config = dataFile("config.yml").toPath();
        // Works only if the written default has the exact line standardPipeName: Pipe, else the
        // replace changes nothing.
        Files.writeString(config, Files.readString(config).replace("standardPipeName: Pipe", "standardPipeName: Briar"));
        // The restart must keep the edited file rather than rewrite it, or the name below stays
        // Pipe.
        enable();
        assertEquals(ChatColor.DARK_GRAY + "Briar", server.craft(STANDARD_PIPE).getItemMeta().getDisplayName());
    }

    @Test
    void craftsBothPipes() throws Exception {
        enable();
        ItemStack pipe = server.craft(STANDARD_PIPE);
        assertEquals(Material.WOODEN_HOE, pipe.getType());
        assertEquals(ChatColor.DARK_GRAY + "Pipe", pipe.getItemMeta().getDisplayName());
        assertEquals(List.of("A plain wooden pipe"), pipe.getItemMeta().getLore());
        ItemStack golden = server.craft("-,-,GOLD_NUGGET", "-,GOLD_INGOT,-", "GOLD_INGOT,-,-");
        assertEquals(Material.GOLDEN_HOE, golden.getType());
        assertEquals(ChatColor.DARK_GRAY + "Golden Pipe", golden.getItemMeta().getDisplayName());
        assertEquals(List.of("A fine golden pipe"), golden.getItemMeta().getLore());
    }

    @Test
    void smeltsTobacco() throws Exception {
        enable();
        ItemStack tobacco = server.smelt(Material.FERN);
        assertEquals(Material.DEAD_BUSH, tobacco.getType());
        // One fern gives a stack of two.
        assertEquals(2, tobacco.getAmount());
        assertEquals(ChatColor.DARK_GREEN + "Virginia", tobacco.getItemMeta().getDisplayName());
        assertEquals(List.of("A sweet, mild leaf"), tobacco.getItemMeta().getLore());
        // Sugar cane needs a furnace recipe as well; a later test smokes its result.
        assertNotNull(server.smelt(Material.SUGAR_CANE));
    }

    @Test
    void smokingUsesTobaccoAndWearsThePipe() throws Exception {
        enable();
        ItemStack tobacco = server.smelt(Material.FERN);
        ItemStack pipe = holdPipe(tobacco);
        // A smoke must cancel the click, here one on a block.
        assertTrue(click(Action.RIGHT_CLICK_BLOCK).isCancelled());
        // tobacco is the very stack put in slot 1, so the use shows on it: 2 down to 1.
        assertEquals(1, tobacco.getAmount());
        // Each smoke adds 2 to the pipe's durability value: 2 now, 4 after the second click.
        assertEquals(2, pipe.getDurability());
        assertEquals("[SPEED for 500 ticks, amplifier 1]", player.effects.toString());
        List<String> played = server.world.played;
        // Only the total of sixteen plays is fixed; the two checks below pin the smoke at the
        // player's eye height, 65.62, and the sound at the feet, 64.0.
        assertEquals(3 + 1 + 12, played.size());
        assertTrue(played.contains("particle SMOKE x3 at 0.0,65.62,0.0"));
        assertTrue(played.contains("sound BLOCK_FIRE_EXTINGUISH at 0.0,64.0,0.0"));
        // A click on air smokes too; it uses the last leaf, so slot 1 ends empty.
        click(Action.RIGHT_CLICK_AIR);
        assertNull(player.getInventory().getContents()[1]);
        assertEquals(4, pipe.getDurability());
    }

    @Test
    void outOfTobacco() throws Exception {
        enable();
        holdPipe();
        // Still cancelled with no tobacco at all, and the player is told once.
        assertTrue(click(Action.RIGHT_CLICK_AIR).isCancelled());
        assertEquals(List.of(ChatColor.DARK_GRAY + "SmokingPipes " + ChatColor.WHITE + "You have no tobacco to smoke"),
                player.messages);
    }

    @Test
    void pipesWithoutArgumentAndHelp() throws Exception {
        enable();
        assertEquals(List.of("Use /pipes help"), command("pipes"));
        List<String> help = command("pipes help");
        assertEquals(4, help.size());
        assertEquals(ChatColor.DARK_GRAY + "o--- SmokingPipes ---o", help.get(0));
    }

    @Test
    void debugTogglesOnlyWithPermission() throws Exception {
        enable();
        // Without op the player lacks the permission and gets no reply at all.
        assertEquals(List.of(), command("pipes debug"));
        player.op = true;
        assertEquals(List.of("Debugger enabled"), command("pipes debug"));
        holdPipe();
        click(Action.RIGHT_CLICK_AIR);
        // While on, the debugger reports the handler's steps to the player.
        assertTrue(player.messages.contains("checking inventory"));
        assertEquals(List.of("Debugger disabled"), command("pipes debug"));
    }

    @Test
    void listsPipesAndTobaccosWithPermission() throws Exception {
        enable();
        String refusal = "You do not have permission for this command";
        assertEquals(List.of(refusal), command("pipes pipes"));
        assertEquals(List.of(refusal), command("pipes tobaccos"));
        player.op = true;
        // Index 0 is the header, so index 2 is the second pipe.
        assertEquals(ChatColor.DARK_GRAY + "Golden Pipe: A fine golden pipe", command("pipes pipes").get(2));
        List<String> tobaccos = command("pipes tobaccos");
        assertEquals(ChatColor.DARK_GRAY + "Virginia: A sweet, mild leaf", tobaccos.get(1));
        assertEquals(ChatColor.DARK_GRAY + "Herbal: No tobacco at all", tobaccos.get(2));
        // Header, two tobaccos and the footer.
        assertEquals(4, tobaccos.size());
    }

    @Test
    void badTobaccoSectionsAreSkippedOrDisabled() throws Exception {
        // Makes the data folder so config.yml exists before enable; the plugin must read it and
        // not overwrite it.
        dataFile("").mkdirs();
        // Four sections: one without a name, two with an unknown material, and one valid; only the
        // valid one may be listed.
        Files.writeString(dataFile("config.yml").toPath(), String.join("\n", "prefix: P", "standardPipeName: Pipe",
                "goldenPipeName: Golden Pipe", "recipes: [nameless, badOut, badIn, good]",
                "nameless: {inputItem: FERN, outputItem: DEAD_BUSH, effect: none, particle: SMOKE}",
                "badOut: {name: Out, inputItem: FERN, outputItem: NOPE, effect: none, particle: SMOKE}",
                "badIn: {name: In, inputItem: NOPE, outputItem: DEAD_BUSH, effect: none, particle: SMOKE}",
                "good: {name: Good, lore: L, inputItem: SUGAR_CANE, outputItem: DRIED_KELP, effect: none, particle: SMOKE}"));
        enable();
        player.op = true;
        assertEquals(List.of(ChatColor.DARK_GRAY + "o--- P ---o", ChatColor.DARK_GRAY + "Good: L",
                ChatColor.DARK_GRAY + "o--------------------------------o"), command("pipes tobaccos"));
        // Three of the bad sections take FERN, so no fern recipe may exist.
        assertNull(server.smelt(Material.FERN));
    }

    @Test
    void wornOutPipeIsRemovedAndNoneGivesNoEffect() throws Exception {
        enable();
        ItemStack pipe = holdPipe(server.smelt(Material.SUGAR_CANE));
        // 59 is the wooden hoe's maximum durability, so this smoke wears the pipe out.
        pipe.setDurability((short) 59);
        assertTrue(click(Action.RIGHT_CLICK_AIR).isCancelled());
        assertNull(player.getItemInHand());
        // The tobacco is still used, leaving one item.
        assertEquals(1, player.getInventory().getContents()[1].getAmount());
        assertEquals(List.of(), player.effects);
    }

    @Test
    void onlyADarkGreenTobaccoNameIsSmokedIgnoringCase() throws Exception {
        enable();
        ItemStack plain = named(Material.DEAD_BUSH, 1, "Virginia");
        ItemStack other = named(Material.DEAD_BUSH, 1, ChatColor.DARK_GREEN + "Cherry");
        ItemStack upper = named(Material.DEAD_BUSH, 2, ChatColor.DARK_GREEN + "VIRGINIA");
        // Slot 1 gets no meta, then a meta without a name, a name without colour, another dark
        // green name, and dark green VIRGINIA with two items.
        holdPipe(new ItemStack(Material.DEAD_BUSH, 1), named(Material.DEAD_BUSH, 1, null), plain, other, upper);
        click(Action.RIGHT_CLICK_AIR);
        // Only the upper-case Virginia stack loses an item, 2 to 1; the others keep their one.
        assertEquals(List.of(1, 1, 1, 1), List.of(player.getInventory().getContents()[1].getAmount(),
                plain.getAmount(), other.getAmount(), upper.getAmount()));
    }

    @Test
    void leftClicksAndOtherItemsAreLeftAlone() throws Exception {
        enable();
        holdPipe(server.smelt(Material.FERN));
        assertFalse(click(Action.LEFT_CLICK_AIR).isCancelled());
        // Holding the tobacco in slot 1 instead of the pipe.
        player.getInventory().held = 1;
        assertFalse(click(Action.RIGHT_CLICK_AIR).isCancelled());
        player.getInventory().held = 2;
        // A wooden hoe named Pipe, without the dark grey colour, is not a pipe.
        player.getInventory().addItem(named(Material.WOODEN_HOE, 1, "Pipe"));
        assertFalse(click(Action.RIGHT_CLICK_BLOCK).isCancelled());
        assertEquals(2, player.getInventory().getContents()[1].getAmount());
        assertEquals(List.of(), server.world.played);
    }
}
