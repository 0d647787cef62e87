// Stand-in for the LoanPoints plug-in (see README): each player's credit points, kept in memory.
// The real name of the type getPlayerData returns is not known here.
package com.qq245949795.loanpoints;

import java.util.HashMap;
import java.util.Map;

public class LoanPoints {
	private static final Map<String, PlayerData> players = new HashMap<String, PlayerData>();

	/** A player not seen before starts with no credit. */
	public static PlayerData getPlayerData(String name) {
		PlayerData data = players.get(name);
		if (data == null) {
			data = new PlayerData();
			players.put(name, data);
		}
		return data;
	}

	public static class PlayerData {
		public int xyPoints;
	}
}
