/*
 * Helpers for YAML files in the plugin data folder. createFile builds the folder and an empty
 * name.yml when they are absent and returns the file. saveConfig writes a configuration and prints
 * IO errors instead of throwing them. getAllFile returns every entry in a subfolder.
 */
package com.qq245949795.jdmarkets.Util;

import com.qq245949795.jdmarkets.JD;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class FileTool {
	
	public static File createFile(String parentfile,String name) throws Exception {
		File file = new File(JD.getInstance().getDataFolder(), parentfile+File.separator+name+".yml");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		} 
		// An existing file is left as it is; only a missing one is created empty.
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
		
	}
	
	public static void saveConfig(FileConfiguration config, File file){
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void saveConfig(FileConfiguration config, String file){
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Set<File> getAllFile(String path) {
		Set<File> files = new HashSet<File>();
		File file = new File(JD.getInstance().getDataFolder()+File.separator+path);
		if(!file.exists()) file.mkdir();
		String paths[] = file.list();
		// Entries are collected into a set, so subfolders are included and the order is not
		// defined.
		for(String key:paths){
			files.add(new File(JD.getInstance().getDataFolder()+File.separator+path+File.separator+key));
		}
		return files;
	}
}
