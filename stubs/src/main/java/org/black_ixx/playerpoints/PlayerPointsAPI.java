// Stand-in for PlayerPoints' API (see README): points kept in memory by player id, a name standing
// for the id of the player of that name.
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.StandInPlayer;

public class PlayerPointsAPI {
	private final Map<UUID, Integer> points = new HashMap<UUID, Integer>();

	public int look(UUID playerId) {
		Integer balance = points.get(playerId);
		return balance == null ? 0 : balance;
	}

	public int look(String playerName) {
		return look(StandInPlayer.uuidOf(playerName));
	}

	public boolean give(String playerName, int amount) {
		points.put(StandInPlayer.uuidOf(playerName), look(playerName) + amount);
		return true;
	}

	/** Takes nothing and gives false when the balance is too low. */
	public boolean take(String playerName, int amount) {
		int balance = look(playerName);
		if (balance < amount) {
			return false;
		}
		points.put(StandInPlayer.uuidOf(playerName), balance - amount);
		return true;
	}
}
