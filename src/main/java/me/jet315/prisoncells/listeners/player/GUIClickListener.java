/*
 * Runs the plugin's cell menus by turning clicks into actions. A click counts only when the
 * clicker has an entry in the GUI manager's active-session map. The click is then cancelled, so no
 * item moves. A click inside that session's own inventory is matched by slot against the GUIItem
 * list configured for the session's InventoryType. The matched item's GUIAction picks a branch:
 * open another menu, teleport home, change the door delay, claim, unclaim or rent the cell, start
 * a timed add/remove-member prompt, or set a member's rank. The session map is shared with the
 * close listener, which drops the entry whenever an inventory closes.
 */
package me.jet315.prisoncells.listeners.player;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.gui.GUIAction;
import me.jet315.prisoncells.gui.GUIItem;
import me.jet315.prisoncells.gui.GUISession;
import me.jet315.prisoncells.gui.InventoryType;
import me.jet315.prisoncells.properties.Messages;
import me.jet315.prisoncells.properties.Properties;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.CellUser;
import me.jet315.prisoncells.users.permissions.CellPermission;
import me.jet315.prisoncells.utils.CacheUtils;
import me.jet315.prisoncells.utils.MaxCellsAllowedPermission;
import me.jet315.prisoncells.utils.NBTUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class GUIClickListener implements Listener {

	/**
	 * With ignoreCancelled set, a click already cancelled by an earlier listener never reaches
	 * this handler.
	 */
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onGUIClick(InventoryClickEvent e){
		// A click outside every inventory window has no clicked inventory, and the equality check
		// below needs a non-null one.
		if (e.getClickedInventory() == null) return;
		Player p = (Player) e.getWhoClicked();
		if (JetsPrisonCells.getInstance().getGuiManager().getActiveSessions().containsKey(p.getUniqueId())) {
			GUISession session = JetsPrisonCells.getInstance().getGuiManager().getActiveSessions().get(p.getUniqueId());
			// Denying and cancelling come before any filtering. Clicks in the player's own
			// inventory and shift-clicks are therefore blocked too for as long as a menu session
			// is open.
			e.setResult(Event.Result.DENY);
			e.setCancelled(true);
				/*
				We must make sure the click they have done is within the gui, and not in the players inventory
				 */
				if(!e.getClickedInventory().equals(session.getInventory())) return;
				// Shift-clicks inside the menu are blocked but trigger no action.
				if(e.getClick().isShiftClick()){
					return;
				}
				Messages messages =JetsPrisonCells.getInstance().getMessages();
				Properties properties = JetsPrisonCells.getInstance().getProperties();
				// In the member list, only slots that hold a configured GUI item fall through to
				// the action switch below. Every other slot is read as a member's head.
				if(session.getInventoryType() == InventoryType.MEMBERMANAGEMENTVIEW){
					/*
					When managing the members, a click on one of the gui items is handled below like in any other view
					 */
					boolean guiItemClicked = false;
					// The lookup takes the item list for the session's type, and each item's slot
					// is compared with the clicked slot.
					for(GUIItem item : JetsPrisonCells.getInstance().getGuiManager().getInventories().get(session.getInventoryType())) {
						if(item.getSlotID() == e.getSlot()){
							guiItemClicked = true;
							break;
						}
					}
					if(!guiItemClicked) {
						/*
						If they have managed to make it here, its a player we are managing.
						 */
						String uuidString = NBTUtils.getNBTValue(e.getCurrentItem(), "playeruuid");

						// Items without a playeruuid tag, such as filler items, are ignored.
						if(uuidString == null || uuidString.isEmpty()) return;
						UUID uuid = UUID.fromString(uuidString);
						// A player clicking their own head gets no menu, so they cannot open rank
						// management for themselves.
						if(uuid == null || uuid.equals(p.getUniqueId())) return;

						// Here user is the member whose head was clicked and otherUser is the
						// clicking player.
						CellUser user = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(uuid);
						CellUser otherUser = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(p.getUniqueId());
						if(user==null || otherUser == null) return;

						CellRank otherUserRank = otherUser.getCellRank(session.getCell());
						if(otherUserRank!=null && otherUserRank.hasPermission(CellPermission.CELL_MANAGE_MEMBERS)){
							// A lower priority number is the more senior rank, since priority 0 is
							// used as ownership below. The clicker is refused when their number is
							// higher than the member's. For example, clicker 2 against member 1 is
							// refused, while equal numbers pass.
							if(otherUserRank.getPriority() > user.getCellRank(session.getCell()).getPriority()) {
								p.sendMessage(messages.getMemberSpecificCannotSet().replaceAll("%PREFIX%", properties.getPluginPrefix()));
								return;
							}
							// Closing first fires the close listener, which clears the current
							// session before the next menu opens. The branches below follow the
							// same order.
							p.closeInventory();
							p.openInventory(JetsPrisonCells.getInstance().getGuiManager()
									.generateMemberManagementInventorySpecific(p,session.getCell(),user));
							
						} else{
							p.sendMessage(messages.getMemberSpecificNoPermissions().replaceAll("%PREFIX%", properties.getPluginPrefix())
									.replaceAll("%CELL%", session.getCell().getCellName()));
						}
						return;
					}
				}
					// Dispatch by slot. A break below only leaves the switch, so the loop goes on
					// checking later items in the same slot; a return ends the whole handling.
					for(GUIItem item : JetsPrisonCells.getInstance().getGuiManager().getInventories().get(session.getInventoryType())){
						if(item.getSlotID() == e.getSlot()){
							switch(item.getAction()){
								case NONE:
									return;
								// Where BACK leads depends on the current view: member list to the
								// main menu, player view to the member list, rental view to the
								// main menu. Any other view is just closed.
								case BACK:
									p.closeInventory();
									if(session.getInventoryType()==InventoryType.MEMBERMANAGEMENTVIEW){
										openMainGUI(p,session);
										return;
									}
									if(session.getInventoryType()==InventoryType.MEMBERMANAGEMENTPLAYERVIEW){
										p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p,
												InventoryType.MEMBERMANAGEMENTVIEW,session.getCell()));
										return;
									}
									if(session.getInventoryType() == InventoryType.RENTALVIEW) {
										openMainGUI(p, session);
										return;
									}


									break;
								case CLOSE:
									p.closeInventory();
									break;
								case VISIT:
									p.closeInventory();

									// The checks run in this order: the home is set, then the
									// teleport permission, then the warm-up.
									Location loc = session.getCell().getHomeLocation();
									if(loc==null){
										p.sendMessage(messages.getHomeTeleportNotSetup().replaceAll("%PREFIX%",properties.getPluginPrefix())
										.replaceAll("%CELL%",session.getCell().getCellName()));
										return;
									}
									if(!p.hasPermission("jetsprisoncells.player.tp")) {
										p.sendMessage(messages.getHomeTeleportNoPermission().replaceAll("%PREFIX%",properties.getPluginPrefix())
												.replaceAll("%CELL%",session.getCell().getCellName()));
										return;
									}

									// With no cooldown configured, or with the bypass permission,
									// the player is teleported straight away in the else branch.
									if(properties.getTeleportCooldown() >0 &&!p.hasPermission("jetsprisoncells.admin.bypass")){
										p.sendMessage(messages.getHomeTeleportMessage().replaceAll("%PREFIX%",properties.getPluginPrefix())
												.replaceAll("%CELL%",session.getCell().getCellName()).replaceAll("%TIMEOUT%", String.valueOf(properties.getTeleportCooldown())));
										// The task first runs after 20 ticks and then every 20
										// ticks, counting down from the cooldown. With a cooldown
										// of 3, the runs leave the counter at 2, 1 and 0, and the
										// teleport happens on the third run.
										new BukkitRunnable(){
											int counter = properties.getTeleportCooldown();
											// The start position is captured once, and each run
											// compares against it rather than the previous run's
											// position.
											Location lastLoc = p.getPlayer().getLocation();
											public void run(){
												counter--;
												// A player who logs out during the warm-up is
												// dropped without a message.
												if(!p.isOnline()){
													cancel();
													return;
												}
												// Only block X and Z are compared. Looking around or
												// jumping in place keeps the teleport, but stepping
												// into another block column cancels it.
												if(lastLoc.getBlockX() != p.getLocation().getBlockX() ||
														lastLoc.getBlockZ() != p.getLocation().getBlockZ()){
													p.sendMessage(messages.getHomeTeleportCancel().replaceAll("%PREFIX%",properties.getPluginPrefix())
															.replaceAll("%CELL%",session.getCell().getCellName()));
													cancel();
													return;
												}
												if(counter==0){
													p.teleport(loc);
													p.sendMessage(messages.getHomeTeleportMessage().replaceAll("%PREFIX%",properties.getPluginPrefix())
															.replaceAll("%CELL%",session.getCell().getCellName()));
													cancel();
												}
											}
										}.runTaskTimer(JetsPrisonCells.getInstance(), 20,20);
										break;
									} else{
										p.sendMessage(messages.getHomeTeleportMessage().replaceAll("%PREFIX%",properties.getPluginPrefix())
												.replaceAll("%CELL%",session.getCell().getCellName()));
										p.teleport(loc);
									}
									return;
								// Left-click raises the door delay by one and right-click lowers
								// it by one. Other click types change nothing.
								case DOOR:
									if (e.getClick() == ClickType.LEFT) {
										int newShutDelay = session.getCell().getDoorShutDelay() + 1;
										// The upper bound comes from properties. With the delay at
										// 5 and a maximum of 5, left-click gives 6, which is
										// refused.
										if (newShutDelay > properties.getMaxShutDelay()) {
											p.sendMessage(messages.getDoorMaxSeconds().replaceAll("%PREFIX%", properties.getPluginPrefix()).
													replaceAll("%TIMEOUT%", String.valueOf(properties.getMaxShutDelay())));
										} else {
											session.getCell().setDoorShutDelay(newShutDelay);
											p.sendMessage(messages.getDoorSecondsPlus().replaceAll("%PREFIX%", properties.getPluginPrefix())
													.replaceAll("%TIMEOUT%", String.valueOf(newShutDelay)));
											p.closeInventory();
											// Reopening the owner view rebuilds it so the new
											// delay is shown.
											p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p,
													InventoryType.OWNERVIEW, session.getCell()));

										}
									} else if (e.getClick() == ClickType.RIGHT) {
										int newShutDelay = session.getCell().getDoorShutDelay() - 1;
										// The lower bound is fixed at 1 here, unlike the
										// configurable upper bound.
										if (newShutDelay < 1) {
											p.sendMessage(messages.getDoorLowestSeconds().replaceAll("%PREFIX%", properties.getPluginPrefix()).
													replaceAll("%TIMEOUT%", "1"));
										} else {
											session.getCell().setDoorShutDelay(newShutDelay);
											p.sendMessage(messages.getDoorSecondsMinus().replaceAll("%PREFIX%", properties.getPluginPrefix())
													.replaceAll("%TIMEOUT%", String.valueOf(newShutDelay)));
											p.closeInventory();
											p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p,
													InventoryType.OWNERVIEW, session.getCell()));

										}
									}
									return;
								// Checks run in order: cell not owned, enough balance, below the
								// player's cell limit, the cell's own permission. Money is
								// withdrawn only after all of them pass.
								case CLAIM:
									//make sure cell isnt already owned
									if (session.getCell().isOwned()){
										p.sendMessage(messages.getErrorOccurred().replaceAll("%PREFIX%",properties.getPluginPrefix()));
										p.closeInventory();
										return;
									}


									long requiredFunds = session.getCell().getPrice();
									if (JetsPrisonCells.economy.getBalance(p) < requiredFunds) {
										p.sendMessage(messages.getClaimNotEnoughFunds().replaceAll("%PREFIX%", properties.getPluginPrefix()).
												replaceAll("%REQUIREDFUNDS%", String.valueOf(requiredFunds)));
										p.closeInventory();
										return;
									} else {
										CellUser user = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(p.getUniqueId());
										// The claim is refused when the player already owns as
										// many cells as their permission allows. For example,
										// owning 2 with a limit of 2 is refused.
										if (user.getOwnedCells().size() >= MaxCellsAllowedPermission.maxCellsAllowed(p)) {
											//max amount of cells have been reached
											p.sendMessage(messages.getClaimMaxCells().replaceAll("%PREFIX%",properties.getPluginPrefix()));
											p.closeInventory();
											return;
										}

										// A cell with no permission set can be claimed by any
										// player who passes the other checks.
										if(session.getCell().getCellPermission() != null) {
											if (!p.hasPermission(session.getCell().getCellPermission())) {
												p.sendMessage(messages.getNoPermissionToRentCell().replaceAll("%PREFIX%", properties.getPluginPrefix()));
												p.closeInventory();
												return;
											}
										}

										//player has enough funds
										JetsPrisonCells.economy.withdrawPlayer(p, requiredFunds);
										// The claim lasts from now plus the default rental time in
										// milliseconds.
										session.getCell().setClaimed(System.currentTimeMillis() + properties.getDefaultRentalTime(), user);

										p.closeInventory();
										p.sendMessage(messages.getClaimSuccessful().replaceAll("%PREFIX%", properties.getPluginPrefix()).
												replaceAll("%CELL%", session.getCell().getCellName()));
									}
									break;
								case UNCLAIM:
									long refund = 0;
									// Both factors use whole-hour long division. With a 168-hour
									// default rental and a price of 1680, the hourly rate is 10.
									// With 30 full hours left the refund is 300, and partial hours
									// are dropped.
									if (properties.isUnclaimRefund()){
										// The price pays for the default rental period, so each unused hour of it is paid back.
										refund = ((session.getCell().getPrice() / (properties.getDefaultRentalTime() / 1000/60/60)) * ((session.getCell().getOwnedUntil()-System.currentTimeMillis()) / 1000/60/60));
										JetsPrisonCells.economy.depositPlayer(p, refund);
									}
									// When refunds are disabled the message still goes out, with 0
									// as the amount.
									p.sendMessage(messages.getUnclaimedCell()
											.replaceAll("%PREFIX%", properties.getPluginPrefix())
											.replaceAll("%MONEYBACK%", String.valueOf(refund)));
									p.closeInventory();
									session.getCell().setUnclaimed();
									return;
								case MEMBERS:
									p.closeInventory();
									p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p,
											InventoryType.MEMBERMANAGEMENTVIEW,session.getCell()));
									return;
								// The two player-manager maps keyed by the clicker's UUID record a
								// pending add (true) or remove (false) and the target cell.
								case ADDMEMBER:
									p.closeInventory();

									CellUser user = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(p.getUniqueId());
									CellRank userRank = user.getCellRank(session.getCell());
									if(userRank==null || !userRank.hasPermission(CellPermission.CELL_MANAGE_MEMBERS)){
										p.sendMessage(messages.getMemberNoPermissions().replaceAll("%PREFIX%", properties.getPluginPrefix()).
												replaceAll("%CELL%", session.getCell().getCellName()));
										return;
									}

									p.sendMessage(messages.getMemberAddPlayer().replaceAll("%PREFIX%", properties.getPluginPrefix()).
											replaceAll("%CELL%", session.getCell().getCellName()));
									// The delayed task checks after 20*30 ticks, about 30 seconds
									// at 20 ticks per second. If the pending entry is still there
									// and the player is online, it clears both maps and tells the
									// player the time ran out.
									JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().put(p.getUniqueId(),true);
									JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMapCell().put(p.getUniqueId(),session.getCell());
									Bukkit.getScheduler().runTaskLater(JetsPrisonCells.getInstance(), new Runnable() {
										@Override
										public void run() {
											// If the pending entry has already been removed from
											// the map, this run does nothing.
											if(JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().containsKey(p.getUniqueId()) &&
													p.isOnline()){
												p.sendMessage(messages.getMemberTimeExpired().replaceAll("%PREFIX%", properties.getPluginPrefix()).
														replaceAll("%CELL%", session.getCell().getCellName()));
												JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().remove(p.getUniqueId());
												JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMapCell().remove(p.getUniqueId());
											}
										}
									},20*30);
									break;

								case REMOVEMEMBER:
									p.closeInventory();

									CellUser remover = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(p.getUniqueId());
									CellRank removerRank = remover.getCellRank(session.getCell());
									if(removerRank==null || !removerRank.hasPermission(CellPermission.CELL_MANAGE_MEMBERS)){
										p.sendMessage(messages.getMemberNoPermissions().replaceAll("%PREFIX%", properties.getPluginPrefix()).
												replaceAll("%CELL%", session.getCell().getCellName()));
										return;
									}


									p.sendMessage(messages.getMemberRemovePlayer().replaceAll("%PREFIX%", properties.getPluginPrefix()).
											replaceAll("%CELL%", session.getCell().getCellName()));
									// Same prompt as for adding, but with false marking a removal.
									JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().put(p.getUniqueId(),false);
									JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMapCell().put(p.getUniqueId(),session.getCell());
									Bukkit.getScheduler().runTaskLater(JetsPrisonCells.getInstance(), new Runnable() {
										@Override
										public void run() {
											if(JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().containsKey(p.getUniqueId()) &&
													p.isOnline()){
												p.sendMessage(messages.getMemberTimeExpired().replaceAll("%PREFIX%", properties.getPluginPrefix()).
														replaceAll("%CELL%", session.getCell().getCellName()));
												JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMap().remove(p.getUniqueId());
												JetsPrisonCells.getInstance().getPlayerManager().getCellAddOrRemovePlayerMapCell().remove(p.getUniqueId());
											}
										}
									},20*30);
									break;
								// The member being ranked is not in the clicked item. Their UUID
								// is read from the head placed in the slot of the
								// PLAYERMEMBERMANAGE item in the player-view layout. If no such
								// item is configured, slot 0 is read.
								case RANK:
									int slotid = 0;
									for(GUIItem infoItem : JetsPrisonCells.getInstance().getGuiManager().getInventories().get(InventoryType.MEMBERMANAGEMENTPLAYERVIEW)){
										if(infoItem.getAction()==GUIAction.PLAYERMEMBERMANAGE){
											slotid = infoItem.getSlotID();
											break;
										}
									}
									String memberuuidString = NBTUtils.getNBTValue(e.getClickedInventory().getItem(slotid), "playeruuid");

									if(memberuuidString == null){
										p.sendMessage(messages.getErrorOccurred().replaceAll("%PREFIX%", properties.getPluginPrefix()));
										p.closeInventory();
										return;
									}



									UUID memberuuid = UUID.fromString(memberuuidString);
									if(memberuuid == null || !JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().containsKey(memberuuid)){
										p.sendMessage(messages.getErrorOccurred().replaceAll("%PREFIX%", properties.getPluginPrefix()));
										p.closeInventory();
										return;
									}

									// The action metadata is either "remove", matched without
									// regard to case, which clears the member's rank in this cell,
									// or a rank name.
									String meta = item.getGuiActionMetaData();

									if(meta.equalsIgnoreCase("remove")){
										CellUser removeUser = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(memberuuid);
										removeUser.setCellRank(session.getCell(),null);
										p.closeInventory();
										p.sendMessage(messages.getGuiRemoveRank().replaceAll("%PREFIX%", properties.getPluginPrefix()).
												replaceAll("%PLAYER%",CacheUtils.getPlayerUsername(removeUser.getPlayersUUID())));
										p.closeInventory();
										return;
									}

									CellRank rank = JetsPrisonCells.getInstance().getCellRanksManager().getCellRankByName(meta);

									if(rank==null){
										p.sendMessage(messages.getErrorOccurred().replaceAll("%PREFIX%", properties.getPluginPrefix()));
										p.closeInventory();
										return;
									}

									CellRank currentPlayersRank =
											JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(session.getCell(), p.getUniqueId());
									// The clicker cannot grant a rank more senior than their own.
									// A clicker at priority 1 choosing a priority-0 rank is
									// refused, while equal priorities are allowed.
									if(rank.getPriority() < currentPlayersRank.getPriority()){
										p.sendMessage(messages.getMemberSpecificCannotSet().replaceAll("%PREFIX%", properties.getPluginPrefix()));
										p.closeInventory();
										return;
									}

									CellUser memberUser = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(memberuuid);

									// Granting priority 0 hands over ownership. The new owner must
									// be below their own cell limit, and the clicker is moved to
									// the priority-1 rank.
									if(rank.getPriority() == 0){
										if(memberUser.getOwnedCells().size() >= MaxCellsAllowedPermission.maxCellsAllowed(memberUser.getPlayersUUID())) {
											//max amount of cells have been reached
											p.sendMessage(messages.getMaxCellsOther().replaceAll("%PREFIX%", properties.getPluginPrefix()));
											p.closeInventory();
											return;
										}

										/*
										Ownership is being handed over, so the current player is moved to the rank with priority 1
										 */
										CellRank otherRank = null;
										// If several ranks have priority 1, the last one in the
										// list wins. If none does, the clicker keeps their current
										// rank.
										for(CellRank cellRank : JetsPrisonCells.getInstance().getCellRanksManager().getCellRanks()){
											if(cellRank.getPriority() == 1){
												otherRank = cellRank;
											}
										}
										if(otherRank != null) {
											JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(p.getUniqueId()).setCellRank(session.getCell(), otherRank);
										}

									}


									//Send success message
									p.sendMessage(messages.getGuiSetRankSuccessful().replaceAll("%PREFIX%", properties.getPluginPrefix()).
											replaceAll("%PLAYER%",CacheUtils.getPlayerUsername(memberUser.getPlayersUUID())).
											replaceAll("%RANK%",rank.getDisplayName()));
									memberUser.setCellRank(session.getCell(),rank);
									p.closeInventory();
									break;
								case RENT:
									// Empty metadata makes this item open the rental view.
									// Otherwise the metadata is the number of days to add.
									if("".equals(item.getGuiActionMetaData())){
										p.closeInventory();
										p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p,InventoryType.RENTALVIEW, session.getCell()));
										return;
									}
									int daysAdding = Integer.valueOf(item.getGuiActionMetaData());
									if (daysAdding <= 0){
										p.sendMessage(messages.getErrorOccurred().replaceAll("%PREFIX%",properties.getPluginPrefix()));
										p.closeInventory();
										return;
									}
									long timeAdditionMilli = TimeUnit.DAYS.toMillis(daysAdding);

									// The two current-time terms cancel, so this equals the
									// current expiry plus the added days. An expiry two days away
									// plus 3 days gives one five days away.
									long finalExpiry = System.currentTimeMillis() + timeAdditionMilli + (session.getCell().getOwnedUntil()-System.currentTimeMillis());

									// The new expiry may not lie beyond now plus the maximum
									// length. With a 7-day maximum, 5 days left plus 3 added is 8
									// and is refused, and the menu stays open.
									if (finalExpiry > System.currentTimeMillis() + properties.getDefaultMaxLengthTime()){
										p.sendMessage(messages.getRentOverMaximumAllowed().replaceAll("%PREFIX%", properties.getPluginPrefix()));
										return;
									} else{
										// The cost is the days times the per-day rate, for example
										// 3 × 100 = 300. It is charged before the expiry is
										// updated.
										long rentalCost = daysAdding  * session.getCell().getRentalPerDay();
										if (JetsPrisonCells.economy.getBalance(p) < rentalCost) {
											p.sendMessage(messages.getRentNotEnoughMoney().replaceAll("%PREFIX%", properties.getPluginPrefix()).
													replaceAll("%REQUIREDFUNDS%", String.valueOf(rentalCost)));
											p.closeInventory();
											return;
										} else {
											JetsPrisonCells.economy.withdrawPlayer(p, rentalCost);

											p.sendMessage(messages.getRentExtended().replaceAll("%PREFIX%",properties.getPluginPrefix()).
													replaceAll("%DAYS%", String.valueOf(daysAdding)));

											session.getCell().setOwnedUntil(finalExpiry);

										}
									}

									break;
								// Clicking the member's head in the player view ends handling
								// without an action.
								case PLAYERMEMBERMANAGE:
									if(session.getInventoryType()==InventoryType.MEMBERMANAGEMENTPLAYERVIEW){
										return;

									}


									return;
								// Any other action simply closes the menu.
								default:
									p.closeInventory();
									break;
							}
						}
					}

		}

	}
	/**
	 * Opens the owner view when the player's rank in the session's cell includes CELL_GUI, and the
	 * visitor view otherwise, including when they have no rank there.
	 */
	private void openMainGUI(Player p, GUISession session){
		CellRank currentPlayersRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(session.getCell(), p.getUniqueId());
		if(currentPlayersRank != null && currentPlayersRank.hasPermission(CellPermission.CELL_GUI)) {
			p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p, InventoryType.OWNERVIEW, session.getCell()));
		} else{
			p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p, InventoryType.VISITORVIEW, session.getCell()));
		}
	}
}
