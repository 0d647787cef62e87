// Stand-in for Vault's Economy, with only what Eco calls (see README); StandInServer provides one.
package net.milkbowl.vault.economy;

public interface Economy {
	boolean has(String playerName, double amount);

	double getBalance(String playerName);

	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(String playerName, double amount);
}
