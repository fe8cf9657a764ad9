/*
 * Moves the items a JEI recipe needs out of an open container into the player's inventory. On the
 * client, extractRequiredSlots turns the recipe's input slots into lists of acceptable stacks. On
 * the server, pullItemsOnServer merges those lists into requirements with counts and then moves
 * items in one of three modes: one recipe's worth, enough for 64 crafts, or as many whole recipes
 * as container plus inventory allow. Only slots that do not belong to the player inventory and
 * that allow pickup are read or emptied. Every path that moves items ends by syncing the menu and
 * sending the player one notification packet.
 */
package com.example.examplemod.transfer;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.ClientboundNotificationPayload;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class ContainerItemPuller {

    /**
     * Representa um requisito de ingrediente combinado com contagem.
     */
    public static class IngredientRequirement {
        /**
         * Any one of these stacks satisfies the requirement; matching compares item and components
         * and ignores stack counts.
         */
        public final List<ItemStack> alternatives;
        /** Quantidade exigida para 1 único craft base simples (ou multiplicada nos cálculos de lote). */
        public int count;

        public IngredientRequirement(List<ItemStack> alternatives, int count) {
            this.alternatives = alternatives;
            this.count = count;
        }

        /**
         * A null or empty stack never matches; otherwise the first alternative with the same item
         * and components decides.
         */
        public boolean matches(ItemStack stack) {
            if (stack == null || stack.isEmpty()) return false;
            for (ItemStack alt : alternatives) {
                if (ItemStack.isSameItemSameComponents(stack, alt)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Two requirements count as the same when their alternative lists have equal length and
         * their first entries share item and components; later entries are not compared, and two
         * empty lists match.
         */
        public boolean equalsRequirement(IngredientRequirement other) {
            if (other == null || this.alternatives.size() != other.alternatives.size()) return false;
            if (this.alternatives.isEmpty()) return true;
            return ItemStack.isSameItemSameComponents(this.alternatives.getFirst(), other.alternatives.getFirst());
        }

        /**
         * Uses the first alternative's hover name, or the fallback "item" when there are no
         * alternatives.
         */
        public String getDisplayName() {
            if (alternatives.isEmpty()) return "item";
            return alternatives.getFirst().getHoverName().getString();
        }
    }


    /**
     * Verifica se o slot pertence a um contêiner externo válido (como baú ou máquina),
     * ignorando o inventário do jogador e quaisquer slots especiais (como o slot de resultado ou output de craftamento).
     */
    private static boolean isExternalStorageSlot(Slot slot, Inventory playerInventory, Player player) {
        // A slot without a container cannot be pulled from.
        if (slot == null || slot.container == null) return false;
        if (slot.container == playerInventory) return false; // Ignora o inventário do jogador
        // Ignora slots onde o jogador não pode pegar itens (ex: slot de saída/resultado)
        if (!slot.mayPickup(player)) return false;
        // Ignora slots do inventário do jogador em nomes de classe
        String className = slot.container.getClass().getName().toLowerCase();
        // Also rejects containers whose class name contains both "inventory" and "player" in any
        // case, catching player-inventory wrappers that are not the same instance as
        // playerInventory.
        if (className.contains("inventory") && className.contains("player")) return false;

        return true;
    }

    /**
     * Passo 1 (Cliente): Extrai todas as opções de itens válidos para requisitos de receita sem combinar.
     */
    public static List<List<ItemStack>> extractRequiredSlots(IRecipeSlotsView slotsView) {
        // Returns an empty list, never null, when there is no slot view.
        List<List<ItemStack>> slotRequirements = new ArrayList<>();
        if (slotsView == null) {
            return slotRequirements;
        }
        try {
            // Only input slots are read, one entry per slot in JEI's order; two slots with the
            // same ingredient stay separate here and are merged later.
            for (IRecipeSlotView slotView : slotsView.getSlotViews(RecipeIngredientRole.INPUT)) {
                if (slotView == null) continue;
                // A failure on one slot skips only that slot, while the outer catch logs the error
                // and keeps the entries already collected.
                try {
                    List<ItemStack> itemStacks = slotView.getItemStacks().toList();
                    if (itemStacks.isEmpty()) continue;

                    List<ItemStack> choices = new ArrayList<>();
                    for (ItemStack s : itemStacks) {
                        if (s != null && !s.isEmpty()) {
                            // Copies each stack so the returned lists do not share stack objects
                            // with JEI.
                            choices.add(s.copy());
                        }
                    }
                    // Slots with nothing usable add no entry, so the result can be shorter than
                    // the slot count.
                    if (!choices.isEmpty()) {
                        slotRequirements.add(choices);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            ExampleMod.LOGGER.error("Error extracting required recipe slots", t);
        }
        return slotRequirements;
    }

    /**
     * Passo 2: Agrupa os requisitos JEI extraídos em blocos de IngredientRequirement, somando contagens.
     */
    public static List<IngredientRequirement> combineRequirements(List<List<ItemStack>> rawSlots) {
        // Each raw slot counts as one unit, and a slot equal to an earlier requirement raises that
        // requirement's count. For example, three slots starting with the same planks and one with
        // sticks give planks x3 and sticks x1, kept in first-seen order.
        List<IngredientRequirement> requirements = new ArrayList<>();
        if (rawSlots == null) return requirements;

        for (List<ItemStack> rawChoices : rawSlots) {
            if (rawChoices == null || rawChoices.isEmpty()) continue;

            // The raw choice list becomes the requirement's alternatives as is.
            IngredientRequirement newReq = new IngredientRequirement(rawChoices, 1);
            boolean merged = false;

            for (IngredientRequirement existing : requirements) {
                if (existing.equalsRequirement(newReq)) {
                    existing.count += newReq.count;
                    merged = true;
                    break;
                }
            }

            if (!merged) {
                requirements.add(newReq);
            }
        }
        return requirements;
    }


    /**
     * Passo 3 (Servidor): Executa a transferência de itens. Conta a quantidade real disponível na máquina/baú aberto.
     */
    public static void pullItemsOnServer(ServerPlayer player, List<List<ItemStack>> rawSlots, int transferMode) {
        // Without a player or an open menu there is nothing to do and no message is sent.
        if (player == null || player.containerMenu == null) return;

        AbstractContainerMenu menu = player.containerMenu;
        // The player's own inventory menu is open when no container is, so an error notification
        // with sound code 4 is sent instead.
        if (menu == player.inventoryMenu) {
            sendFeedback(player, "Nenhum baú ou contêiner está aberto!", 0xFF5555, 4); // ERROR
            return;
        }

        Inventory playerInventory = player.getInventory();
        List<IngredientRequirement> requirements = combineRequirements(rawSlots);

        // Mode 2 is the 64-craft pack and mode 1 the maximum; every other value, including
        // negatives, falls through to the single recipe.
        if (transferMode == 2) { // PACK (64)
            pullStackRecipesOnServer(player, menu, playerInventory, requirements);
        } else if (transferMode == 1) { // ALL (MAX)
            pullMaxRecipesOnServer(player, menu, playerInventory, requirements);
        } else { // SINGLE (1x)
            pullSingleRecipeOnServer(player, menu, playerInventory, requirements);
        }
    }

    /**
     * Moves each requirement's count from the container without subtracting what the player
     * already carries.
     */
    private static void pullSingleRecipeOnServer(ServerPlayer player, AbstractContainerMenu menu, Inventory playerInventory, List<IngredientRequirement> requirements) {
        int totalRequestedNet = 0;
        int totalPulled = 0;
        boolean inventoryWasFull = false;

        for (IngredientRequirement req : requirements) {
            // Requirements with no positive count are skipped and add nothing to the requested
            // total.
            if (req.count <= 0) continue;

            int neededAmount = req.count;
            totalRequestedNet += neededAmount;

            // Walks the menu slots in order, taking from each matching container slot until the
            // need is met.
            for (Slot slot : menu.slots) {
                if (neededAmount <= 0) break;
                if (!isExternalStorageSlot(slot, playerInventory, player)) continue;

                ItemStack containerStack = slot.getItem();
                if (containerStack.isEmpty()) continue;

                if (req.matches(containerStack)) {
                    // Takes at most what is still needed: needing 3 from a slot of 2 takes 2 and
                    // continues with 1 to the next slot.
                    int pullAmount = Math.min(neededAmount, containerStack.getCount());
                    ItemStack pulledStack = slot.remove(pullAmount);

                    // After add, pulledStack holds only what did not fit, so pulled minus leftover
                    // is what moved: 5 taken with 2 left over counts 3.
                    if (playerInventory.add(pulledStack)) {
                        int actualPulled = pullAmount - pulledStack.getCount();
                        totalPulled += actualPulled;
                        neededAmount -= actualPulled;
                    }
                    // Whatever did not fit, all of it or a remainder, goes back into the slot.
                    if (!pulledStack.isEmpty()) {
                        // Inventário totalmente lotado!
                        inventoryWasFull = true;
                        // The slot may be empty or partly filled after remove; the leftover is
                        // added to its current count. Breaking ends only this requirement's scan,
                        // and the next requirement is still tried.
                        slot.set(pulledStack.copyWithCount(slot.getItem().getCount() + pulledStack.getCount()));
                        slot.setChanged();
                        break;
                    }
                }
            }
        }
        // Sends the changed slot contents to the client.
        menu.broadcastChanges();
        sendFeedbackMessage(player, totalRequestedNet, totalPulled, inventoryWasFull);
    }

    /**
     * Modo PACK (64): Calcula as falhas de materials e traz todos os insumos para completar exatamente 1 pack de 64 itens.
     */
    private static void pullStackRecipesOnServer(ServerPlayer player, AbstractContainerMenu menu, Inventory playerInventory, List<IngredientRequirement> requirements) {
        // With no requirements it returns without any notification.
        if (requirements.isEmpty()) return;

        // The target is 64 crafts: an ingredient needed 3 times per craft with 50 already carried
        // needs 64 × 3 − 50 = 142 from the container.
        final int targetCrafts = 64;
        int totalRequestedNet = 0;
        int totalPulled = 0;
        boolean inventoryWasFull = false;

        for (IngredientRequirement req : requirements) {
            if (req.count <= 0) continue;

            // quantidade alvo: 64 * quantidade do ingrediente
            int totalTarget = targetCrafts * req.count;

            // quantos já estão na mochila player
            int alreadyInInv = countMatchingInInventory(playerInventory, req);
            // Carrying more than the target yields zero, never a negative need.
            int neededFromContainer = Math.max(0, totalTarget - alreadyInInv);
            totalRequestedNet += neededFromContainer;

            for (Slot slot : menu.slots) {
                if (neededFromContainer <= 0) break;
                if (!isExternalStorageSlot(slot, playerInventory, player)) continue;

                ItemStack containerStack = slot.getItem();
                if (containerStack.isEmpty()) continue;

                if (req.matches(containerStack)) {
                    int pullAmount = Math.min(neededFromContainer, containerStack.getCount());
                    ItemStack pulledStack = slot.remove(pullAmount);

                    if (playerInventory.add(pulledStack)) {
                        int actualPulled = pullAmount - pulledStack.getCount();
                        totalPulled += actualPulled;
                        neededFromContainer -= actualPulled;
                    }
                    if (!pulledStack.isEmpty()) {
                        // Inventário totalmente lotado! Parar aqui!
                        inventoryWasFull = true;
                        slot.set(pulledStack.copyWithCount(slot.getItem().getCount() + pulledStack.getCount()));
                        slot.setChanged();
                        break;
                    }
                }
            }
        }
        menu.broadcastChanges();

        // A full inventory takes precedence over a shortfall; if nothing was needed, nothing is
        // pulled and the success message is sent.
        if (inventoryWasFull) {
            sendFeedback(player, "Seu inventário encheu! Puxados materiais para o pack completo.", 0xFFA000, 3);
        } else if (totalPulled < totalRequestedNet) {
            sendFeedback(player, "Faltaram materiais no baú para completar 1 pack (64 itens)!", 0xFFFF55, 2);
        } else {
            sendFeedback(player, "Puxados materiais para 1 pack completo (64 itens) com sucesso!", 0x55FF55, 1);
        }
    }

    /**
     * Modo ALL (MAX): Verifica os envelopes de insumos presentes no baú e divide os recursos > recipes completas.
     */
    private static void pullMaxRecipesOnServer(ServerPlayer player, AbstractContainerMenu menu, Inventory playerInventory, List<IngredientRequirement> requirements) {
        // With no requirements it returns without any notification.
        if (requirements.isEmpty()) return;

        // A. Calcula o número máximo exato de receitas que podemos fazer juntando baú + invent player
        int maxRecipes = Integer.MAX_VALUE;
        String bottleneckItemName = "";
        boolean hasExcessOfSomeItem = false;

        for (IngredientRequirement req : requirements) {
            if (req.count <= 0) continue;
            int inContainer = countMatchingInContainer(menu, playerInventory, player, req);
            int inInv = countMatchingInInventory(playerInventory, req);

            int totalAvail = inContainer + inInv;
            int possibleForThisReq = totalAvail / req.count;

            if (possibleForThisReq < maxRecipes) {
                maxRecipes = possibleForThisReq;
                bottleneckItemName = req.getDisplayName();
            }
        }

        // If every count was zero or below, no quotient was taken and the sentinel becomes 0,
        // which reports the error.
        if (maxRecipes == Integer.MAX_VALUE) maxRecipes = 0;

        if (maxRecipes <= 0) {
            sendFeedback(player, "Materiais insuficientes no baú para completar 1 receita.", 0xFF5555, 4); // ERROR
            return;
        }

        // B. Verifica sobras e se houve itens não utilizados para o feedback técnico
        for (IngredientRequirement req : requirements) {
            int inContainer = countMatchingInContainer(menu, playerInventory, player, req);
            int inInv = countMatchingInInventory(playerInventory, req);
            int totalAvail = inContainer + inInv;
            int usedTotal = maxRecipes * req.count;
            if (totalAvail > usedTotal) {
                hasExcessOfSomeItem = true;
            }
        }

        // C. Puxa do container exatamente a diferença requerida
        int totalRequestedNet = 0;
        int totalPulled = 0;
        boolean inventoryWasFull = false;

        // Same pull loop as the other modes, but the target is maxRecipes crafts less what the
        // inventory already holds at the moment this requirement is reached.
        for (IngredientRequirement req : requirements) {
            int totalTarget = maxRecipes * req.count;
            int alreadyInInv = countMatchingInInventory(playerInventory, req);
            int neededFromContainer = Math.max(0, totalTarget - alreadyInInv);
            totalRequestedNet += neededFromContainer;

            for (Slot slot : menu.slots) {
                if (neededFromContainer <= 0) break;
                if (!isExternalStorageSlot(slot, playerInventory, player)) continue;

                ItemStack containerStack = slot.getItem();
                if (containerStack.isEmpty()) continue;

                if (req.matches(containerStack)) {
                    int pullAmount = Math.min(neededFromContainer, containerStack.getCount());
                    ItemStack pulledStack = slot.remove(pullAmount);

                    if (playerInventory.add(pulledStack)) {
                        int actualPulled = pullAmount - pulledStack.getCount();
                        totalPulled += actualPulled;
                        neededFromContainer -= actualPulled;
                    }
                    if (!pulledStack.isEmpty()) {
                        inventoryWasFull = true;
                        slot.set(pulledStack.copyWithCount(slot.getItem().getCount() + pulledStack.getCount()));
                        slot.setChanged();
                        break;
                    }
                }
            }
        }
        menu.broadcastChanges();

        // D. Retorna a notificação: inventário cheio ou baú curto? Itens demais sobraram? Materiais acabando?
        if (inventoryWasFull || totalPulled < totalRequestedNet) {
            sendFeedbackMessage(player, totalRequestedNet, totalPulled, inventoryWasFull);
        } else if (hasExcessOfSomeItem && !bottleneckItemName.isEmpty()) {
            sendFeedback(player, "Puxados materiais para " + maxRecipes + " receita(s)! Faltou " + bottleneckItemName + " para o resto das receitas.", 0x55FF55, 2);
        } else {
            sendFeedback(player, "Puxados materiais para " + maxRecipes + " receita(s) com sucesso!", 0x55FF55, 1);
        }
    }

    /** Retorna total de itens correspondentes ao requisito no inventário do player */
    private static int countMatchingInInventory(Inventory inventory, IngredientRequirement req) {
        // Sums matching counts over every slot index the inventory reports.
        int count = 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty() && req.matches(stack)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /** Retorna o total de itens correspondentes ao requisito dentro do contêiner aberto (máquina/baú) */
    private static int countMatchingInContainer(AbstractContainerMenu menu, Inventory playerInventory, Player player, IngredientRequirement req) {
        // Uses the same slot filter as pulling, so counted items are the ones that can be taken.
        int count = 0;
        for (Slot slot : menu.slots) {
            if (!isExternalStorageSlot(slot, playerInventory, player)) continue;
            ItemStack stack = slot.getItem();
            if (!stack.isEmpty() && req.matches(stack)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * When some items moved, the sound code is 3 for a full inventory, 2 for a shortfall and 1 for
     * success; when nothing moved, both messages use code 4, including the case where nothing was
     * requested.
     */
    private static void sendFeedbackMessage(Player player, int totalRequested, int totalPulled, boolean inventoryWasFull) {
        if (totalPulled > 0) {
            if (inventoryWasFull) {
                sendFeedback(player, "Itens puxados! O inventário ficou cheio.", 0xFFA000, 3); // FULL
            } else if (totalPulled < totalRequested) {
                sendFeedback(player, "Itens puxados! Faltaram materiais no baú.", 0xFFFF55, 2); // WARNING
            } else {
                sendFeedback(player, "Todos os itens foram puxados com sucesso!", 0x55FF55, 1); // SUCCESS
            }
        } else {
            if (inventoryWasFull) {
                sendFeedback(player, "Seu inventário está cheio!", 0xFF5555, 4); // ERROR
            } else {
                sendFeedback(player, "Nenhum item da receita foi encontrado no baú.", 0xFF5555, 4); // ERROR
            }
        }
    }

    /**
     * Packets go only to server players; any other player gets no message.
     */
    private static void sendFeedback(Player player, String message, int color, int soundType) {
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new ClientboundNotificationPayload(message, color, soundType));
        }
    }
}
