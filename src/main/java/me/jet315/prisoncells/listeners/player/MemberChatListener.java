/*
 * Turns the next chat line of a player with a pending add-or-remove prompt into a cell membership
 * change. The pending state lives in two PlayerManager maps keyed by the player's UUID: a Boolean
 * mode (true adds, false removes) and the target cell. The chat event is cancelled at once. A
 * main-thread task then takes both entries out, resolves the typed name to a UUID, and sets or
 * clears that player's rank for the cell, answering with a configured message on success or
 * refusal.
 */
package me.jet315.prisoncells.listeners.player;

import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.CellUser;
import me.jet315.prisoncells.utils.CacheUtils;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MemberChatListener implements Listener {

    /**
     * With ignoreCancelled, a message already cancelled by another listener neither triggers nor
     * uses up a pending prompt.
     */
    @EventHandler(ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent e) {
        if(JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().containsKey(e.getPlayer().getUniqueId())) {
            // Cancelling keeps the typed player name out of public chat; this happens on the chat
            // thread, before the scheduled task runs.
            e.setCancelled(true);

            // AsyncPlayerChatEvent can fire off the main thread, so the map reads, the economy
            // calls and the rank change are handed to a main-thread task.
            Bukkit.getScheduler().runTask(JetsPrisonCells.getInstance(), new Runnable() {
                @Override
                public void run() {
                    // Both entries are read and then removed before any check, so the prompt is
                    // single use: a misspelled or refused name still ends it and the player must
                    // start a new prompt.
                    Boolean add = JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().get(e.getPlayer().getUniqueId());
                    Cell cell = JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMapCell().get(e.getPlayer().getUniqueId());
                    JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().remove(e.getPlayer().getUniqueId());
                    JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMapCell().remove(e.getPlayer().getUniqueId());

                    // With no cell stored, the prompt is consumed with no message. A second message
                    // whose prompt the first one already used finds neither entry and ends here.
                    if(cell == null) return;

                    String playername = e.getMessage();
                    // The whole chat text is used as the name; a lookup that yields null ends the
                    // task with the not-found message.
                    UUID uuid = CacheUtils.getPlayerUUID(playername);
                    if(uuid == null){
                        // quoteReplacement keeps characters such as $ or backslash in the typed
                        // name literal inside replaceAll.
                        e.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getMemberNotFound()
                                .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                                .replaceAll("%PLAYER%",Matcher.quoteReplacement(playername)));
                        return;
                    }

                    // A player with no CellUser yet gets an empty one in the shared map, so a rank
                    // can still be recorded for them.
                    CellUser playerToAlter = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(uuid);
                    if(playerToAlter == null){
                        JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().put(uuid,new CellUser(uuid,new HashMap<Cell, CellRank>()));
                        playerToAlter = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(uuid);
                    }
                    if(add){
                        if(cell.getCellUsers().contains(playerToAlter)){
                            e.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getMemberAddAlreadyAdded()
                                    .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                                    .replaceAll("%PLAYER%",Matcher.quoteReplacement(playername)));
                            return;
                        }
                        // The limit comes from the adding player, not the target. With a limit of
                        // 5, a cell holding 5 users still passes; the message is sent from 6
                        // upward.
                        if(cell.getCellUsers().size() > JetsPrisonCells.getInstance().getProperties().getAllowedMembers(e.getPlayer())){
                            e.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getMemberMaximumMembersAllowed()
                                    .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                                    .replaceAll("%PLAYER%",Matcher.quoteReplacement(playername)));
                            return;
                        }
                        // A cost of zero or less skips the balance check and the withdrawal;
                        // otherwise funds are taken only after the duplicate and size checks have
                        // passed.
                        if(JetsPrisonCells.getInstance().getProperties().getCostToAddMember() > 0){
                            if(JetsPrisonCells.economy.getBalance(e.getPlayer()) < JetsPrisonCells.getInstance().getProperties().getCostToAddMember()){
                                e.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getMemberNotEnoughFundsToAdd()
                                        .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                                        .replaceAll("%REQUIREDFUNDS%",String.valueOf(JetsPrisonCells.getInstance().getProperties().getCostToAddMember())));
                                return;
                            }else{
                                JetsPrisonCells.economy.withdrawPlayer(e.getPlayer(), JetsPrisonCells.getInstance().getProperties().getCostToAddMember());
                            }
                        }
                        // Membership is recorded by giving the target the lowest-ranking entry,
                        // the one with the largest priority number.
                        playerToAlter.setCellRank(cell,JetsPrisonCells.getInstance().getCellRanksManager().getLowestRank());

                        e.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getMemberAddAdded()
                                .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                                .replaceAll("%PLAYER%",Matcher.quoteReplacement(playername))
                                .replaceAll("%LOWESTRANK%",JetsPrisonCells.getInstance().getCellRanksManager().getLowestRank().getRankName()));
                    }else{
                        if(!cell.getCellUsers().contains(playerToAlter)){
                            e.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getMemberRemoveNotFound()
                                    .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                                    .replaceAll("%PLAYER%",Matcher.quoteReplacement(playername)));

                            return;
                        }
                        CellRank playerRank = playerToAlter.getCellRank(cell);
                        CellRank usersRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(cell, e.getPlayer().getUniqueId());
                        // A smaller priority number is a higher rank (priority 0 is the highest).
                        // Removal goes ahead only when the target's number is strictly larger,
                        // e.g. a priority-1 player can remove priority 2 but not another priority
                        // 1.
                        if(playerRank.getPriority() > usersRank.getPriority()){
                            playerToAlter.setCellRank(cell,null);
                            e.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getMemberRemoveRemoved()
                                    .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                                    .replaceAll("%PLAYER%",Matcher.quoteReplacement(playername)));
                        }else{
                            e.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getCannotRemovePlayerWithHigherRank()
                                    .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
                            return;
                        }
                    }

                }
            });

        }
    }
}
