/*
 * Wraps the PlayerPoints plugin held in pp. hookPlayerPoints must succeed before any other method
 * is called, because each one calls through pp. The name-based methods lower-case the name first.
 * pay takes points and returns whether that worked, give adds points, and canpay compares the
 * balance with a price.
 */
package com.qq245949795.jdmarkets.Util;

import com.qq245949795.jdmarkets.JD;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.entity.Player;

public class Points {
	private static PlayerPoints pp;
	
	public static boolean hookPlayerPoints() {
		// The cast lets a null through, so a missing PlayerPoints plugin gives false here rather
		// than an exception.
		pp = (PlayerPoints) JD.getInstance().getServer().getPluginManager().getPlugin("PlayerPoints");
		if(pp != null)
			return true;
		else
			return false;
	}
	
	public static PlayerPoints getPlayerPoints(){
		return pp;
	}
	
	public static int look(String pn){
		pn = pn.toLowerCase();
		return pp.getAPI().look(pn);
	}
	
	public static int look(Player p){
		return pp.getAPI().look(p.getUniqueId());
	}
	
	public static boolean give(String pn, int price){
		pn = pn.toLowerCase();
		return pp.getAPI().give(pn,price);
	}
	
	public static boolean pay(String pn, int price){
		pn = pn.toLowerCase();
		if(pp.getAPI().take(pn, price)){
			return true;
		}
		return false;
	}
	
	public static boolean canpay(Player p, int price){
		// True when the balance is at least the price; a balance of 50 against a price of 50
		// passes.
		if(look(p)>=price){
			return true;
		}
		return false;
	}
	
	public static boolean canpay(String pn, int price){
		if(look(pn)>=price){
			return true;
		}
		return false;
	}
	
}
