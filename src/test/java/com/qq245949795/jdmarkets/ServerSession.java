package com.qq245949795.jdmarkets;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Runs the plug-in on the stand-in server in a temporary folder, as the start does, and plays
 * players' lines: commands, clicks, chat, right clicks.
 */
public abstract class ServerSession {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// Autoflush and UTF-8 match the decoding in play, so nothing printed is held back or
		// garbled.
		server = new StandInServer(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Disables the plug-in, which saves, and enables it anew on the same folder. */
	protected void restart() throws Exception {
		stop();
		start();
	}

	/** Plays the lines and returns what they printed. */
	protected String play(String... lines) {
		// Only what these lines print is returned.
		printed.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The server goes down without disabling the plug-in, as in a crash, and is started anew. */
	protected void crash() throws Exception {
		// The old server is never stopped, so only what the plug-in already wrote to the folder
		// survives.
		start();
	}

	protected File dataFile(String path) {
		return new File(folder.getRoot(), "plugins/JDMarkets/" + path);
	}

	/** An op gives the player a licence; the player, with money, points and credit, opens a shop from the main menu. */
	protected String openShop(String name, boolean points) {
		// This covers either shop's price, 1000 money or 100 points, and the 60 credit required.
		return play("admin op", name + " money 5000", name + " points 500", name + " credit 100", "admin /jd give " + name,
				name + " /jd open", name + " click " + (points ? 7 : 8));
	}

	/** The player holds an apple and lists it. */
	protected String list(String name, String market, Object price) {
		return play(name + " hold APPLE", name + " /jd add " + market + " " + price);
	}

	protected static int count(String text, String part) {
		// Quoting makes part literal. The -1 limit keeps trailing empty strings, so a match at the
		// very end still counts.
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
