/*
 * Exercises the server side of a pull: each test sends the payload the client sends, recipe slots
 * with their accepted stacks plus a mode, and checks the banner text that answers and the counts
 * left in inventory and container. Mode 0 moves one craft, 1 as many crafts as possible and 2 a
 * pack of 64 crafts; modes 1 and 2 count what the player already holds.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.network.PullFromContainerPayload;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerPullTest {
    static final String PLANKS = "minecraft:oak_planks", STICK = "minecraft:stick", COAL = "minecraft:coal";

    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
    }

    /** Sends the pull request as the client does and returns the banner that answers it. */
    String pull(int mode, String... inputs) {
        // Each input becomes one slot; "|" separates the stacks that may fill it, each of count
        // one.
        List<List<ItemStack>> slots = Arrays.stream(inputs).map(input -> Arrays.stream(input.split("\\|")).map(id -> new ItemStack(id, 1)).toList()).toList();
        PacketDistributor.sendToServer(new PullFromContainerPayload(slots, mode));
        // The banner is read on the next frame, so the answer must have arrived by the time
        // sendToServer returns.
        return game.message();
    }

    int held(String id) {
        return count(game.inventory(), id);
    }

    void fillInventory(int fromSlot) {
        // Full stacks of dirt from fromSlot to 35, leaving the earlier slots for the test's own
        // items.
        for (int slot = fromSlot; slot < 36; slot++) game.inventory().setItem(slot, new ItemStack("minecraft:dirt", 64));
    }

    @Test
    void singleModePullsOneCraftMergedByIngredient() {
        Game.fill(game.chest, PLANKS + "*5", STICK + "*5");
        // Planks appear in two slots and are merged: 2 planks and 1 stick move, leaving 3 planks
        // in the chest.
        assertEquals("Todos os itens foram puxados com sucesso!", pull(0, PLANKS, STICK, PLANKS));
        assertEquals(List.of(2, 1, 3), List.of(held(PLANKS), held(STICK), count(game.chest, PLANKS)));
    }

    @Test
    void singleModeTakesAnyAlternativeAndWarnsWhenTheChestIsShort() {
        Game.fill(game.chest, "minecraft:birch_planks*1");
        // Either plank fills each slot; the single birch plank covers one of the two, so the pull
        // succeeds partly and warns.
        assertEquals("Itens puxados! Faltaram materiais no baú.", pull(0, PLANKS + "|minecraft:birch_planks", PLANKS + "|minecraft:birch_planks"));
        assertEquals(1, held("minecraft:birch_planks"));
    }

    @Test
    void neverPullsFromThePlayerOrSlotsItCannotTakeFrom() {
        // Sticks in the player's own inventory are not a source.
        Game.fill(game.inventory(), STICK + "*5");
        assertEquals("Nenhum item da receita foi encontrado no baú.", pull(0, STICK));
        SimpleContainer result = new SimpleContainer(1);
        Game.fill(result, STICK + "*5");
        // The one container slot refuses pickup, so its sticks stay put too.
        game.mc.serverPlayer.containerMenu = new AbstractContainerMenu() {
            {
                addSlot(new Slot(result, 0, 0, 0) {
                    @Override
                    public boolean mayPickup(Player player) {
                        return false;
                    }
                });
                addPlayerSlots(game.inventory());
            }
        };
        assertEquals("Nenhum item da receita foi encontrado no baú.", pull(0, STICK));
        assertEquals(List.of(5, 5), List.of(held(STICK), count(result, STICK)));
        game.mc.serverPlayer.containerMenu = game.mc.serverPlayer.inventoryMenu;
        assertEquals("Nenhum baú ou contêiner está aberto!", pull(0, STICK));
    }

    @Test
    void fullInventoryLeavesTheItemsInTheChest() {
        fillInventory(0);
        Game.fill(game.chest, STICK + "*5");
        assertEquals("Seu inventário está cheio!", pull(0, STICK));
        assertEquals(5, count(game.chest, STICK));
        // Room for one of three: the other two go back into the chest.
        game.inventory().setItem(0, new ItemStack(STICK, 63));
        assertEquals("Itens puxados! O inventário ficou cheio.", pull(0, STICK, STICK, STICK));
        assertEquals(List.of(64, 4), List.of(held(STICK), count(game.chest, STICK)));
        // A machine's slot that is emptied holds EMPTY, as item handlers leave it: the rest must still go back.
        SimpleContainer machine = new SimpleContainer(1) {
            @Override
            public ItemStack removeItem(int slot, int amount) {
                ItemStack taken = super.removeItem(slot, amount);
                if (getItem(slot).isEmpty()) setItem(slot, ItemStack.EMPTY);
                return taken;
            }
        };
        Game.fill(machine, STICK + "*3");
        game.mc.serverPlayer.openMenu(new ChestMenu(machine, game.inventory()));
        game.inventory().setItem(0, new ItemStack(STICK, 63));
        assertEquals("Itens puxados! O inventário ficou cheio.", pull(0, STICK, STICK, STICK));
        assertEquals(2, count(machine, STICK));
        game.inventory().setItem(0, new ItemStack(STICK, 63));
        // Pack mode with room for one moves one more stick, and the banner reports the inventory
        // filling.
        assertEquals("Seu inventário encheu! Puxados materiais para o pack completo.", pull(2, STICK, STICK));
        assertEquals(1, count(machine, STICK));
        assertEquals("Seu inventário está cheio!", pull(1, STICK));
        assertEquals(1, count(machine, STICK));
    }

    @Test
    void maxModeNamesTheBottleneckAndPullsOnlyTheDifference() {
        Game.fill(game.inventory(), PLANKS + "*1");
        Game.fill(game.chest, PLANKS + "*10", STICK + "*2");
        // Two sticks allow 2 crafts of 2 planks and 1 stick, so 4 planks are needed; 1 is held, 3
        // come from the chest and 7 remain.
        assertEquals("Puxados materiais para 2 receita(s)! Faltou stick para o resto das receitas.", pull(1, PLANKS, PLANKS, STICK));
        assertEquals(List.of(4, 2, 7), List.of(held(PLANKS), held(STICK), count(game.chest, PLANKS)));
        // Two sticks already held cover one two-stick craft, so this succeeds though the chest has
        // no sticks left.
        assertEquals("Puxados materiais para 1 receita(s) com sucesso!", pull(1, STICK, STICK));
        assertEquals("Materiais insuficientes no baú para completar 1 receita.", pull(1, COAL));
        assertEquals(7, count(game.chest, PLANKS));
    }

    @Test
    void packModeCountsWhatTheInventoryHolds() {
        Game.fill(game.inventory(), STICK + "*60");
        Game.fill(game.chest, STICK + "*64", COAL + "*10");
        // A pack of one-stick crafts is 64 sticks; 60 are held, so only 4 are pulled and the chest
        // keeps 60.
        assertEquals("Puxados materiais para 1 pack completo (64 itens) com sucesso!", pull(2, STICK));
        assertEquals(List.of(64, 60), List.of(held(STICK), count(game.chest, STICK)));
        // The pack needs 64 coal and the chest has 10: all 10 are pulled and the banner warns.
        assertEquals("Faltaram materiais no baú para completar 1 pack (64 itens)!", pull(2, COAL));
        assertEquals(10, held(COAL));
        fillInventory(2);
        // With dirt from slot 2 onward no more sticks fit, so the chest keeps its 60.
        assertEquals("Seu inventário encheu! Puxados materiais para o pack completo.", pull(2, STICK, STICK));
        assertEquals(60, count(game.chest, STICK));
    }
}
