package com.qq245949795.jdmarkets.Util;

import com.qq245949795.jdmarkets.JD;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;

public class Eco {
	private static Economy economy;
	
	/**
	 * Must return true before canpay, pay or give are called, since economy stays null until a
	 * provider is found.
	 */
	public static boolean setupEconomy() {
		// The economy is whatever Vault's provider the server's ServicesManager holds.
		RegisteredServiceProvider<Economy> rsp = JD.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
		if(rsp == null)
			return false;
		economy = rsp.getProvider();
		return economy != null;
	}
	
	public static boolean canpay(String pn, int price){
		return economy.has(pn, price);
	}
	
	public static boolean pay(String pn, int price){
		// Takes the amount only when the player has it.
		if(!canpay(pn, price)){
			return false;
		}
		// The provider's response decides, because a withdrawal can still fail after has answered
		// true.
		return economy.withdrawPlayer(pn, price).transactionSuccess();
	}
	
	public static boolean give(String pn, int price){
		return economy.depositPlayer(pn, price).transactionSuccess();
	}
	
}
