/*
 * Holds one player's store in one market (owner, shop id, slot limit, total sales and listed
 * goods), persisted as a YAML file. A store is built either from a name and id and then written by
 * saveAll, or from a file and then filled by loadAll. saveAll rewrites every key. saveGoods() and
 * saveDynamicValue() reload the current file and rewrite only their own keys, so the file must
 * first be set by saveAll or by the file constructor. The upgrade methods change maxLimit in
 * memory only.
 */
package com.qq245949795.jdmarkets.Data;

import com.qq245949795.jdmarkets.Util.ConfigData;
import com.qq245949795.jdmarkets.Util.Eco;
import com.qq245949795.jdmarkets.Util.FileTool;
import com.qq245949795.jdmarkets.Util.Points;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StoreData {
	private File f;
	public String playerName;
	public MarketType marketType;
	public int id;//商店id
	public int maxLimit;
	public int allSellValue;
	public Map<String,GoodsData> goods = new HashMap<String,GoodsData>();//商品所用id
	public int idMax;
	public StoreData(String pn,int id,MarketType marketType){
		this.playerName = pn;
		this.id = id;
		this.marketType = marketType;
		// A new store starts with 9 goods slots and no sales.
		this.maxLimit = 9;
		allSellValue = 0;
	}
	public StoreData(File f,MarketType marketType){
		this.f = f;
		this.marketType = marketType;
	}
	/**
	 * Returns false instead of throwing when any read fails, for example when a missing or unknown
	 * marketType makes valueOf throw; loadMarketMap then skips the file.
	 */
	public boolean loadAll(){
		try{
			FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
			this.id = fc.getInt("id");
			this.playerName = fc.getString("playerName");
			this.marketType = MarketType.valueOf(fc.getString("marketType"));
			this.maxLimit = fc.getInt("max");
			this.allSellValue = fc.getInt("allsell");
			this.goods = getGoods(fc.getConfigurationSection("goods"));
			this.idMax = fc.getInt("idmax");
			return true;
		}catch(Exception e){
			return false;
		}
	}
	private Map<String,GoodsData> getGoods(ConfigurationSection cs){
		Map<String,GoodsData> goods =new HashMap<String,GoodsData>();
		// Each top-level key is a goods id; a key that is not an integer, or whose read fails, is
		// left out rather than failing the whole load.
		for(String key:cs.getKeys(false)){
			try{
				goods.put(key, 
					new GoodsData(
						cs.getItemStack(key+".item"), 
						cs.getInt(key+".price"), 
						Integer.parseInt(key)));
			}catch(Exception e){
			}
		}
		return goods;
	}
	public void addGoods(ItemStack handitem, int price) {
		// Ids come from idMax, which is raised before use: with idMax 4, the new item gets id 5
		// and key "5".
		idMax++;
		goods.put(String.valueOf(idMax), new GoodsData(handitem, price,idMax));
	}

	/**保存全部**/
	public void saveAll(){
		try{
			// The path comes from FileTool for the market type and owner name, and is kept in f
			// for the partial save methods.
			f = FileTool.createFile(marketType.toString(), playerName);
			FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
			fc.set("playerName", playerName);
			fc.set("marketType", marketType.toString());
			fc.set("id", id);
			fc.set("idmax", idMax);
			saveDynamicValue(fc);
			saveGoods(fc);
			fc.save(f);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void saveGoods(FileConfiguration fc){
		YamlConfiguration gConfig = new YamlConfiguration();

		// Each item is written under its id as <id>.item and <id>.price, the layout that getGoods
		// reads back.
		for(Map.Entry<String, GoodsData> entry:goods.entrySet()){
			gConfig.set(entry.getKey()+".item", entry.getValue().item);
			gConfig.set(entry.getKey()+".price",entry.getValue().price);
		}
		fc.set("idmax", idMax);
		fc.set("goods",gConfig);
	}
	private void saveDynamicValue(FileConfiguration fc){
		fc.set("max" , maxLimit);
		fc.set("allsell" , allSellValue);
	}
	/**保存商品**/
	public void saveGoods(){
		try{
			FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
			saveGoods(fc);
			fc.save(f);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**保存动态数据**/
	public void saveDynamicValue(){
		try{
			FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
			saveDynamicValue(fc);
			fc.save(f);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Charges the configured points or money upgrade price through Points or Eco; maxLimit grows
	 * by one only when the payment succeeds.
	 */
	public boolean upgradeSize(boolean isPoints,String pn) {
		if(isPoints){
			if(Points.pay(pn, ConfigData.getInt("points.upgrade"))){
				maxLimit++;
				return true;
			}
		}else{
			if(Eco.pay(pn, ConfigData.getInt("money.upgrade"))){
				maxLimit++;
				return true;
			}
		}
		return false;
	}
	public boolean upgradeSize_UseItem(Player p, int amount) {
		ItemStack item = p.getItemInHand();
		// Uses up one item from the player's hand: with 1 in hand, left is 0 and the hand is
		// emptied; with 3, it drops to 2. The result is always true.
		int left = item.getAmount()-1;
		if(left<=0){
			p.setItemInHand(null);
		}else{
			item.setAmount(left);
			p.setItemInHand(item);
		}
		maxLimit+=amount;
		return true;
	}
}
