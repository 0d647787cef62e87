/*
 * Covers opening shops and listing goods. It checks the fee for each shop kind, each refusal and
 * that a refusal takes nothing, listing the held item, and the capacity upgrade. Shop data is
 * checked in the data folder, where a money shop is written to money/<name>.yml and a points shop
 * to points/<name>.yml.
 */
package com.qq245949795.jdmarkets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShopTest extends ServerSession {

	@Test
	public void createMoneyAndPointsShops() {
		// openShop sets money to 5000, and opening a money shop takes 1000, leaving 4000 and using
		// up the licence.
		assertTrue(openShop("alice", false).contains("金币店铺开设成功,花费1000金币"));
		String alice = play("alice show");
		assertTrue(alice.contains("money 4000.0"));
		assertFalse(alice.contains("开业执照"));
		assertTrue(dataFile("money/alice.yml").isFile());
		assertTrue(openShop("bob", true).contains("点卷店铺开设成功,花费100点卷"));
		assertTrue(play("bob show").contains("points 400"));
		assertTrue(dataFile("points/bob.yml").isFile());
	}

	@Test
	public void createRefusedTakesNothing() {
		// The refusals are tried one at a time: no licence, then credit 10 under the 60 needed,
		// then money 999 under the 1000 fee.
		assertTrue(play("alice money 5000", "alice credit 100", "alice /jd open", "alice click 8").contains("你没有开业执照"));
		play("admin op", "admin /jd give alice", "alice credit 10");
		assertTrue(play("alice /jd open", "alice click 8").contains("你的信用点不足60"));
		play("alice credit 100", "alice money 999");
		assertTrue(play("alice /jd open", "alice click 8").contains("你的金币不足1000"));
		String kept = play("alice show");
		// After all three refusals, the licence and the 999 are untouched and no shop file exists.
		assertTrue(kept.contains("PAPER x1 开业执照") && kept.contains("money 999.0"));
		assertFalse(dataFile("money/alice.yml").exists());
		openShop("alice", false);
		assertTrue(play("admin /jd give alice", "alice /jd open", "alice click 8").contains("你已经拥有一家金币店铺了"));
		kept = play("alice show");
		// She keeps one licence, openShop gives one and uses one, and the admin gives one more,
		// making two. The refused second money shop keeps both, and money stays at 5000 minus
		// 1000.
		assertTrue(kept.contains("PAPER x2 开业执照") && kept.contains("money 4000.0"));
	}

	@Test
	public void addListsHeldItemAndEmptiesHand() {
		openShop("alice", false);
		assertTrue(list("alice", "money", 50).contains("[alice] 商品上架成功"));
		assertTrue(play("alice show").contains("hand nothing"));
		assertTrue(play("bob /jd open", "bob click 1", "bob click 0").contains("0 APPLE x1 |"));
	}

	@Test
	public void addRefusals() {
		assertTrue(list("bob", "money", 50).contains("你还没有开设money店铺"));
		openShop("alice", false);
		// A price of zero and a non-numeric price get the same refusal.
		assertTrue(list("alice", "money", 0).contains("价格必须是大于0的整数"));
		assertTrue(list("alice", "money", "abc").contains("价格必须是大于0的整数"));
		assertTrue(play("alice hold AIR", "alice /jd add money 50").contains("请把要上架的物品拿在手上"));
		assertTrue(list("alice", "gold", 50).contains("命令格式不正确"));
		// Nine listings fill a new shop, and the tenth is refused with the apple left in hand.
		for (int i = 0; i < 9; i++) {
			list("alice", "money", 50);
		}
		assertTrue(list("alice", "money", 50).contains("店铺已满"));
		assertTrue(play("alice show").contains("hand APPLE x1"));
	}

	@Test
	public void upgradeItemAddsTwoToCapacity() throws Exception {
		play("alice show");
		// Using a money upgrade before owning a money shop is refused.
		assertTrue(play("admin op", "admin /jd givem alice", "alice use").contains("你还没有开设金币店铺"));
		play("alice hold AIR");
		openShop("alice", false);
		String used = play("admin /jd givem alice", "admin /jd givem alice", "alice use", "alice show");
		assertTrue(used.contains("店铺扩容成功"));
		// Two upgrades are given and one is used, so one stays in hand.
		assertTrue(used.contains("hand IRON_INGOT x1"));
		play("alice hold AIR", "admin /jd givep alice");
		assertTrue(play("alice use").contains("你还没有开设点券店铺"));
		// crash skips the save on disable, so the capacity of 9 plus 2 must already have been
		// saved when the upgrade was used.
		crash();
		for (int i = 0; i < 11; i++) {
			assertTrue(list("alice", "money", 50).contains("商品上架成功"));
		}
		assertTrue(list("alice", "money", 50).contains("店铺已满"));
	}
}
