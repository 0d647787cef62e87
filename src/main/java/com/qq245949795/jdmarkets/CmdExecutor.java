/*
 * Handles the /jd command by branching first on the number of arguments and then on the first
 * word. Players can open the market GUI and list the item in their hand for sale in the money or
 * points market. Operators can reload the config, re-sort both markets, and give the licence or
 * upgrade items to an online player. Any branch that is not handled falls through to return false.
 */
package com.qq245949795.jdmarkets;

import com.qq245949795.jdmarkets.Data.MarketData;
import com.qq245949795.jdmarkets.Data.StoreData;
import com.qq245949795.jdmarkets.GUI.Main;
import com.qq245949795.jdmarkets.Util.Lang;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CmdExecutor implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		// The help branch always returns true, so a bare /jd never triggers Bukkit's usage
		// message.
		if (args.length == 0)
			return help(sender);
		if (args.length == 1) {
			if (args[0].equals("open")) {
				if (sender instanceof Player) {
					Main.open((Player) sender);
					return true;
				}
			} else if (args[0].equals("reload")) {
				// A sender who is not an operator skips this block and reaches the final return
				// false.
				if (sender.isOp()) {
					JD.getInstance().load();
					sender.sendMessage("§a重载成功");
					return true;
				}
			} else if (args[0].equals("sort")) {
				if (sender.isOp()) {
					// Both markets are re-sorted, points first and then money, with one message
					// for the pair.
					JD.getMarketData(true).sortData();
					JD.getMarketData(false).sortData();
					sender.sendMessage("§a排序成功");
					return true;
				}
			}
		} else if (args.length == 2) {
			if (args[0].equals("give")) {
				if (sender.isOp()) {
					Player gp = Bukkit.getPlayerExact(args[1]);
					if (gp != null) {
						// The licence is read from the config each time, so after /jd reload the
						// new definition is given.
						ItemStack license = JD.config.getItemStack("items.license");
						gp.getInventory().addItem(license);
						sender.sendMessage("§a给与成功");
					} else {
						sender.sendMessage("§c玩家不在线,无法给与执照!");
					}
					return true;
				}
			}else if (args[0].equals("givem")) {
				if (sender.isOp()) {
					Player gp = Bukkit.getPlayerExact(args[1]);
					if (gp != null) {
						gp.getInventory().addItem(EventItem.moneyup);
						sender.sendMessage("§a给与成功");
					} else {
						sender.sendMessage("§c玩家不在线,无法给与!");
					}
					return true;
				}
			}else if (args[0].equals("givep")) {
				if (sender.isOp()) {
					Player gp = Bukkit.getPlayerExact(args[1]);
					if (gp != null) {
						gp.getInventory().addItem(EventItem.pointsup);
						sender.sendMessage("§a给与成功");
					} else {
						sender.sendMessage("§c玩家不在线,无法给与!");
					}
					return true;
				}
			}
		} else if (args.length == 3) {
			if (args[0].equals("add")) {
				if (sender instanceof Player){
					// A price that is not a number becomes 0 and is then refused by the price
					// check below; for example "/jd add money abc" gives 0 and sends Lang message
					// 7.
					int price = getInteger(args[2]);
					ItemStack handitem = ((Player) sender).getItemInHand();
					boolean isPoints;
					// The market word is checked before the price, so "/jd add gold 0" gets the
					// format message rather than the price message.
					if(args[1].equals("money")){
						isPoints = false;
					}else if(args[1].equals("points")){
						isPoints = true;
					}else{
						sender.sendMessage("§c命令格式不正确!请使用/jd 查看命令帮助");
						return true;
					}
					if (price <= 0) {
						sender.sendMessage(Lang.get(7));
					}else if(handitem == null || handitem.getType() == Material.AIR){
						sender.sendMessage(Lang.get(8));
					}else{
						MarketData md = JD.getMarketData(isPoints);
						// The store is looked up by the sender's name, and null means this player
						// owns no store in the chosen market.
						StoreData sd = md.getStrore(sender.getName());
						if(sd == null){
							sender.sendMessage(Lang.get(9).replace("%t", args[1]));
							return true;
						}
						// A full store refuses the item: with maxLimit 10 and 10 goods already
						// listed, nothing is added.
						if (sd.goods.size() >= sd.maxLimit) {
							sender.sendMessage(Lang.get(10));
							return true;
						}
						// The goods are recorded from the hand item before the hand is cleared,
						// and they are saved only after both steps.
						sd.addGoods(handitem, price);
						((Player) sender).setItemInHand(null);
						sender.sendMessage(Lang.get(11));
						sd.saveGoods();
					}
					return true;
				}
			}
		}
		// Reached for an unknown subcommand, a wrong argument count, a console "open" or "add", or
		// a non-operator using an operator command.
		return false;
	}

	/**
	 * Overflowing input such as "99999999999" also fails to parse and gives 0.
	 */
	private int getInteger(String string) {
		try {
			return Integer.parseInt(string);
		} catch (Exception e) {
			// not a number: treated as 0
		}
		return 0;
	}

	private boolean help(CommandSender sender) {
		String[] mess = { "§e/jd open             - §7打开京东商城",
				"§e/jd add money/points - §7上架金币/点券商品" };
		sender.sendMessage(mess);
		if (sender.isOp()) {
			sender.sendMessage("§c/jd give <玩家ID>   - 给予玩家开业执照");
			sender.sendMessage("§c/jd givem <玩家ID>  - 给予玩家金币升级物品");
			sender.sendMessage("§c/jd givep <玩家ID>  - 给予玩家点券升级物品");
			sender.sendMessage("§c/jd reload        - 重载插件");
			sender.sendMessage("§c/jd sort          - 手动排序商店数据(建议使用重启方式排序.不建议使用该方法");
		}
		return true;
	}

}
