/*
 * Holds one listed item with its price and the numeric id that keys it in a store.
 */
package com.qq245949795.jdmarkets.Data;

import org.bukkit.inventory.ItemStack;

public class GoodsData {
	public int id;
	public ItemStack item;
	public int price;
	public GoodsData(ItemStack item,int price,int id){
		this.id=id;
		this.price=price;
		this.item=item;
	}

}
