/*
 * Keeps every store of one market type in memory, indexed three ways: by owner name, by shop id,
 * and as a list that sortData orders by total sales. loadMarketMap fills all three from the files
 * FileTool lists under the market type's name and skips any file whose load fails. createStore
 * adds a new store to all three and writes it at once. All three hold the same StoreData objects.
 */
package com.qq245949795.jdmarkets.Data;

import com.qq245949795.jdmarkets.Util.FileTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketData {
	private MarketType mt;
	/**按总营业额降序排序**/
	public List<StoreData> marketList = new ArrayList<StoreData>();
	//按理来说应该是同一个实例 但是用两个空间保存
	public Map<String,StoreData> marketMap = new HashMap<String,StoreData>();
	public Map<Integer,StoreData> marketIdMap = new HashMap<Integer,StoreData>();
	public MarketData(MarketType mt){
		this.mt = mt;
	}
	public MarketData(){}
	public void createStore(String pn){
		// The new id is the count of known ids plus one: with stores 1 to 3 loaded, the next one
		// is 4.
		int max = marketIdMap.size()+1;
		StoreData sd = new StoreData(pn,max,mt);
		marketMap.put(pn, sd);
		marketIdMap.put(max, sd);
		marketList.add(sd);
		sd.saveAll();
	}
	public StoreData getStrore(String pn){
		return marketMap.get(pn);
	}
	public StoreData getStrore(int shopid){
		return marketIdMap.get(shopid);
	}
	public boolean containsStore(String pn){
		return marketMap.containsKey(pn);
	}
	public void loadMarketMap(){
		Set<File> files = FileTool.getAllFile(mt.toString());
		for(File file:files){
			StoreData sd = new StoreData(file,mt);
			if(sd.loadAll()){
				marketMap.put(sd.playerName, sd);
				marketIdMap.put(sd.id, sd);
				marketList.add(sd);
			}
		}
	}
	public void sortData(){

		Collections.sort(marketList,new Comparator<StoreData>(){
			@Override
			public int compare(StoreData o1, StoreData o2) {
				// Larger total first: totals 50 and 80 give 80-50=30 > 0, so the store with 80
				// comes before.
				return o2.allSellValue-o1.allSellValue;
			}});
	}
}
