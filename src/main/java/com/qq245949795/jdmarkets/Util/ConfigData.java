/*
 * Reads settings from JD.config: integers under "general." with a default of 100, and item stacks
 * under "items.".
 */
package com.qq245949795.jdmarkets.Util;

import com.qq245949795.jdmarkets.JD;

import org.bukkit.inventory.ItemStack;

public class ConfigData {
	
	public static int getInt(String path){
		return JD.config.getInt("general."+path,100);
	}
	
	public static ItemStack getItemStack(String path){
		return JD.config.getItemStack("items."+path);
	}
}
