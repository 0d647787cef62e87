package com.qq245949795.jdmarkets.Util;

import com.qq245949795.jdmarkets.JD;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Lang {
	private static File file = new File(JD.getInstance().getDataFolder(), "lang.yml");
	/**
	 * Loaded when the class is first used, and again by reload(), which JD.load (so /jd reload)
	 * calls. A missing key makes get() return null.
	 */
	private static FileConfiguration langConfig = YamlConfiguration.loadConfiguration(file);
	
	public static void reload(){
		file = new File(JD.getInstance().getDataFolder(), "lang.yml");
		langConfig = YamlConfiguration.loadConfiguration(file);
	}
	
	public static String get(int id){
		return langConfig.getString("lang_"+id);
	}
}
