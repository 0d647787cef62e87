/*
 * Acts as the plugin's entry point and shared access point for the two markets. On enable it
 * registers the command and the listener, hooks the economy and points, and runs load() so the
 * config, language and GUIs are ready. Only then does it build, load and sort the money market and
 * then the points market. The static getters pick a market by a points flag and return stores or
 * goods either whole or in pages of 45. onDisable saves every store in both markets.
 */
package com.qq245949795.jdmarkets;

import com.qq245949795.jdmarkets.Data.GoodsData;
import com.qq245949795.jdmarkets.Data.MarketData;
import com.qq245949795.jdmarkets.Data.MarketType;
import com.qq245949795.jdmarkets.Data.StoreData;
import com.qq245949795.jdmarkets.GUI.Main;
import com.qq245949795.jdmarkets.GUI.Shops;
import com.qq245949795.jdmarkets.GUI.Store;
import com.qq245949795.jdmarkets.Util.Eco;
import com.qq245949795.jdmarkets.Util.Lang;
import com.qq245949795.jdmarkets.Util.Points;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class JD extends JavaPlugin {
	private static JD instance;
	public static FileConfiguration config;
	private static MarketData moneyMD;
	private static MarketData pointsMD;

	public static JD getInstance() {
		return instance;
	}

	@Override
	public void onDisable() {
		// Each store in both markets is saved in full on shutdown.
		for (StoreData sd : moneyMD.marketList) {
			sd.saveAll();
		}
		for (StoreData sd : pointsMD.marketList) {
			sd.saveAll();
		}
	}

	@Override
	public void onEnable() {
		instance = this;
		getCommand("jd").setExecutor(new CmdExecutor());
		getServer().getPluginManager().registerEvents(new EventListeners(),
				this);

		Eco.setupEconomy();
		Points.hookPlayerPoints();
		load();
		moneyMD = new MarketData(MarketType.money);
		moneyMD.loadMarketMap();
		moneyMD.sortData();
		pointsMD = new MarketData(MarketType.points);
		pointsMD.loadMarketMap();
		pointsMD.sortData();
	}

	/**
	 * Also run by /jd reload. saveResource with false leaves an existing lang.yml untouched, and
	 * Lang then reads it afresh. The GUIs and upgrade items are rebuilt from the fresh config.
	 */
	public void load() {
		saveDefaultConfig();
		reloadConfig();
		saveResource("lang.yml", false);
		Lang.reload();

		config = getConfig();
		Main.loadMainInv();
		Shops.loadShopsInv();
		Store.loadStoreInv();
		EventItem.loadItems();

	}

	public static MarketData getMarketData(boolean isPoints) {
		if (isPoints)
			return pointsMD;
		return moneyMD;
	}

	// index 0 returns every store; any other index selects a page of 45
	public static Collection<StoreData> getMarketsData(boolean isPoints,
			int index) {
		MarketData md;
		if (isPoints) {
			md = pointsMD;
		} else {
			md = moneyMD;
		}
		Collection<StoreData> temp = new ArrayList<StoreData>();
		// For index 2 the bounds are 45 and 90, so the stores at 1-based positions 46 to 90 are
		// copied. Index 0 instead returns the market's live list itself.
		if (index != 0) {
			final int maxAmount = index * 45;
			final int minAmount = (index - 1) * 45;
			int i = 1;
			for (StoreData sd : md.marketList) {
				if (i <= maxAmount && i > minAmount) {
					temp.add(sd);
				}
				i++;
			}
			return temp;
		}else{
			return md.marketList;
		}
	}

	/**
	 * Returns null when no store has this id. Pages are counted as in getMarketsData, but the
	 * result is a HashSet, so the goods lose their page order.
	 */
	public static Set<GoodsData> getStoresData(boolean isPoints, int shopId, int index) {
		StoreData sd = getMarketData(isPoints).getStrore(shopId);
		if(sd == null){
			return null;
		}
		Set<GoodsData> temp = new HashSet<GoodsData>();
		final int maxAmount = index * 45;
		final int minAmount = (index - 1) * 45;
		int i = 1;
		for (GoodsData gd : sd.goods.values()) {
			if (i <= maxAmount && i > minAmount) {
				temp.add(gd);
			}
			i++;
		}
		return temp;
	}
	
	/**
	 * Returns the store's own goods map, not a copy.
	 */
	public static Map<String, GoodsData> getGoodsData(boolean isPoints,int shopId) {
		StoreData sd = getMarketData(isPoints).getStrore(shopId);
		return sd.goods;
	}

}
