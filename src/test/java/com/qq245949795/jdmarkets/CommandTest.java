/*
 * Checks the /jd subcommands end to end through ServerSession. Each test plays scripted player
 * lines, then asserts on the printed output and on files in the plug-in's data folder. The tests
 * cover help by op status, the three give commands, reloading an edited lang.yml, sorting by total
 * sales, and shops surviving a restart. Every test starts on a fresh temporary folder, so shop ids
 * begin at 1 in the order openShop is called.
 */
package com.qq245949795.jdmarkets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class CommandTest extends ServerSession {

	@Test
	public void enableWritesConfigAndLangAndJdAnswers() {
		assertTrue(dataFile("config.yml").isFile());
		assertTrue(dataFile("lang.yml").isFile());
		// The bare /jd command answers with the help text, and each printed line carries the
		// receiving player's name in brackets.
		assertTrue(play("alice /jd").contains("[alice] /jd open"));
	}

	@Test
	public void helpShowsAdminLinesToOpsOnly() {
		String player = play("alice /jd");
		assertTrue(player.contains("/jd add money/points"));
		assertFalse(player.contains("/jd give"));
		// A plain player's help has no give line; once the admin line is run as op, the same help
		// includes it.
		assertTrue(play("admin op", "admin /jd").contains("/jd give <玩家ID>"));
	}

	@Test
	public void giveHandsOutLicenceAndUpgradeItems() {
		// The player plays a line before any give. The name nobody, further down, never does and
		// is reported as not online.
		play("alice show");
		String given = play("admin op", "admin /jd give alice", "admin /jd givem alice", "admin /jd givep alice", "alice show");
		// There is one success message per give command: the licence, the money-shop upgrade and
		// the points-shop upgrade.
		assertEquals(3, count(given, "[admin] 给与成功"));
		assertTrue(given.contains("PAPER x1 开业执照"));
		assertTrue(given.contains("IRON_INGOT x1 金币店铺扩容券"));
		assertTrue(given.contains("DIAMOND x1 点卷店铺扩容券"));
		assertTrue(play("admin /jd give nobody").contains("玩家不在线"));
		// A non-op who tries give gets the format error, not a permission message, and receives
		// nothing.
		String refused = play("alice /jd give alice");
		assertTrue(refused.contains("[alice] 命令格式不正确!请使用/jd 查看命令帮助"));
		assertFalse(refused.contains("给与成功"));
	}

	@Test
	public void reloadReadsEditedLang() throws Exception {
		openShop("alice", false);
		File lang = dataFile("lang.yml");
		String text = new String(Files.readAllBytes(lang.toPath()), StandardCharsets.UTF_8);
		// Only the lang_11 line is rewritten. The reply to a listing then shows the new text, so
		// that key holds the listing message and reload rereads lang.yml from disk.
		Files.write(lang.toPath(), text.replaceAll("lang_11: .*", "lang_11: §a已上架").getBytes(StandardCharsets.UTF_8));
		assertTrue(play("admin /jd reload").contains("重载成功"));
		assertTrue(list("alice", "money", 50).contains("[alice] 已上架"));
	}

	@Test
	public void sortOrdersShopsByTotalSales() {
		openShop("alice", false);
		openShop("bob", false);
		list("bob", "money", 50);
		// Market slot 1 here is shop 2, the second shop opened, so the buy gives it 50 in sales
		// while shop 1 has none.
		play("carol money 100", "carol /jd open", "carol click 1", "carol click 1", "carol click 0");
		// Before the sort, the market still lists shop 1 first, which shows that sort is what
		// reorders it.
		assertTrue(play("carol /jd open", "carol click 1").contains("0 ITEM_FRAME x1 店铺ID:1"));
		assertTrue(play("admin /jd sort").contains("排序成功"));
		assertTrue(play("carol /jd open", "carol click 1").contains("0 ITEM_FRAME x1 店铺ID:2 | 店主:bob"));
	}

	@Test
	public void shopsComeBackAfterRestart() throws Exception {
		openShop("alice", false);
		openShop("bob", true);
		// One money upgrade raises this shop's capacity from the base 9 to 11 before the restart.
		play("admin /jd givem alice", "alice use");
		list("alice", "money", 50);
		// The first listing is bought, so after the listing at 60 exactly one good is on sale.
		play("carol money 100", "carol /jd open", "carol click 1", "carol click 0", "carol click 0");
		list("alice", "money", 60);
		restart();
		// After the restart, the good on sale, the total sales of 50 and the capacity used by the
		// loop all come from saved data.
		assertTrue(play("carol /jd open", "carol click 1").contains("店主:alice | 在售商品:1个 | 总营业额:50金币"));
		assertTrue(play("carol /jd open", "carol click 0").contains("店主:bob | 在售商品:0个"));
		// capacity 11: ten more fit beside the one left, the eleventh does not
		for (int i = 0; i < 10; i++) {
			assertTrue(list("alice", "money", 1).contains("商品上架成功"));
		}
		assertTrue(list("alice", "money", 1).contains("店铺已满"));
	}
}
