// Stand-in for a Bukkit server (see README), with a Vault economy, PlayerPoints and LoanPoints: it
// enables the plug-in that plugin.yml names as main in the folder it runs in, plays the lines it is
// given as players' actions, and disables the plug-in (which saves) at "stop" or the end of input.
// Chat events are called on a thread of their own, as the host does; tasks handed to its scheduler
// run on the main thread once the line is done, as at the host's next tick.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import com.qq245949795.loanpoints.LoanPoints;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
	private static final String USAGE = "lines: <name> /jd ... | click <slot> | chat <text> | hold <MATERIAL> [n] | fill <MATERIAL> | use | op"
			+ " | money <n> | points <n> | credit <n> | show; or stop";
	private final File folder;
	private final PrintStream out;
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Money economy = new Money();
	private final PlayerPoints playerPoints = new PlayerPoints();
	private final StandInWorld world;
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	private JavaPlugin plugin;

	/** A server running in folder, printing what players see to out. */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		world = new StandInWorld(out);
		plugins.put("PlayerPoints", playerPoints);
		Bukkit.setServer(this);
	}

	/** Runs in the folder named by the first argument, or the current one. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.handle(line);
		}
		server.stop();
	}

	/** Loads the class that plugin.yml names as main and enables it. */
	public void start() throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, folder, description);
		plugins.put((String) description.get("name"), plugin);
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** One line: a player's name, who joins when first named, then what the player does. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+", 3);
		if (words.length < 2) {
			out.println(USAGE);
			return;
		}
		String name = words[0];
		String rest = words.length > 2 ? words[2] : "";
		StandInPlayer player = players.get(name);
		if (player == null) {
			player = new StandInPlayer(name, out, world);
			players.put(name, player);
		}
		try {
			switch (words[1]) {
			case "click":
				if (player.open == null) {
					out.println("[" + name + "] has no inventory open");
				} else {
					callEvent(new InventoryClickEvent(player, player.open, Integer.parseInt(rest), ClickType.LEFT, InventoryAction.PICKUP_ALL));
				}
				break;
			case "chat":
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, rest);
				FutureTask<Void> chatThread = new FutureTask<Void>(() -> callEvent(chat), null);
				new Thread(chatThread).start();
				chatThread.get();
				if (!chat.isCancelled()) {
					out.println("<" + name + "> " + rest);
				}
				break;
			case "hold":
				String[] item = rest.split(" ");
				player.setItemInHand(new ItemStack(Material.valueOf(item[0].toUpperCase()), item.length > 1 ? Integer.parseInt(item[1]) : 1));
				break;
			case "fill":
				// Full stacks go in until one no longer fits.
				while (player.getInventory().addItem(new ItemStack(Material.valueOf(rest.toUpperCase()), 64)).isEmpty()) {
				}
				break;
			case "use":
				callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
				break;
			case "op":
				player.op = true;
				break;
			case "money":
				economy.balances.put(name, Double.parseDouble(rest));
				break;
			case "points":
				PlayerPointsAPI api = playerPoints.getAPI();
				api.take(name, api.look(name));
				api.give(name, Integer.parseInt(rest));
				break;
			case "credit":
				LoanPoints.getPlayerData(name).xyPoints = Integer.parseInt(rest);
				break;
			case "show":
				out.print("[" + name + "] hand " + StandInInventory.describe(player.getItemInHand()) + "\n" + player.getInventory()
						+ "[" + name + "] money " + economy.getBalance(name) + " points " + playerPoints.getAPI().look(name)
						+ " credit " + LoanPoints.getPlayerData(name).xyPoints + "\n");
				break;
			default:
				if (words[1].startsWith("/")) {
					dispatchCommand(player, (words[1].substring(1) + " " + rest).trim());
				} else {
					out.println(USAGE);
				}
			}
			for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
				task.run();
			}
		} catch (RuntimeException | InterruptedException | ExecutionException e) {
			out.println("error: " + e);
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	/** Online players are those named so far. */
	@Override
	public Player getPlayerExact(String name) {
		// Case matters here, unlike the host's lookup, which ignores it.
		return players.get(name);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is taken here; the host throws unless it is a multiple of 9.
		return new StandInInventory(size, title);
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public BukkitTask runTask(Plugin owner, Runnable task) {
		// The owner is ignored here; Bukkit refuses a task from a disabled plug-in.
		tasks.add(task);
		return new BukkitTask() {
		};
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		listeners.add(listener);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Each @EventHandler method of a registered listener whose parameter takes the event gets it. */
	@Override
	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			// Handlers run in registration order here, whatever their priority, and
			// ignoreCancelled is not honoured, unlike Bukkit.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler's exception stops the remaining handlers and reaches the
						// caller here; Bukkit logs it and goes on.
						throw new IllegalStateException(e.getCause() == null ? e : e.getCause());
					}
				}
			}
		}
	}

	/** The economy's service is the only one registered. */
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service == Economy.class ? new RegisteredServiceProvider<T>(service.cast(economy)) : null;
	}

	/** The Vault economy: balances kept in memory by player name. */
	static class Money implements Economy {
		final Map<String, Double> balances = new HashMap<String, Double>();

		@Override
		public boolean has(String playerName, double amount) {
			return getBalance(playerName) >= amount;
		}

		@Override
		public double getBalance(String playerName) {
			Double balance = balances.get(playerName);
			return balance == null ? 0 : balance;
		}

		@Override
		public EconomyResponse withdrawPlayer(String playerName, double amount) {
			if (!has(playerName, amount)) {
				return new EconomyResponse(false);
			}
			balances.put(playerName, getBalance(playerName) - amount);
			return new EconomyResponse(true);
		}

		@Override
		public EconomyResponse depositPlayer(String playerName, double amount) {
			balances.put(playerName, getBalance(playerName) + amount);
			return new EconomyResponse(true);
		}
	}
}
