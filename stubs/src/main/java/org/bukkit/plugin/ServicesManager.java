// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.plugin;

public interface ServicesManager {
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
