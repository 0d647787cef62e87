/*
 * Drives the market menus as a player would. The main menu's slots 0 and 1 open the points and
 * money markets, a shop icon opens that shop, and clicking a good's slot buys it. The tests check
 * browsing and going back, searching a shop by an id typed in chat, buying with both currencies,
 * refusal when the buyer cannot pay, dropping a good when the inventory is full, and paging at 45
 * entries. Balances are set by the money and points lines, so every expected number can be traced
 * from them.
 */
package com.qq245949795.jdmarkets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MarketTest extends ServerSession {

	@Test
	public void openShowsMainMenu() {
		String menu = play("alice /jd open");
		assertTrue(menu.contains("[alice] opens 京东商城"));
		assertTrue(menu.contains("0 IRON_INGOT x1 进入点卷商城"));
		assertTrue(menu.contains("1 GOLD_INGOT x1 进入金币商城"));
		assertTrue(menu.contains("7 IRON_BLOCK x1 >>>点击开设点卷店铺"));
		assertTrue(menu.contains("8 GOLD_BLOCK x1 >>>点击开设金币店铺"));
	}

	@Test
	public void browseMarketShopAndBack() {
		openShop("alice", false);
		list("alice", "money", 50);
		// Main-menu slot 1 is the money market, and its slot 0 is the first shop.
		String market = play("bob /jd open", "bob click 1");
		assertTrue(market.contains("opens 金币商城"));
		assertTrue(market.contains("0 ITEM_FRAME x1 店铺ID:1 | 店主:alice | 在售商品:1个"));
		String shop = play("bob click 0");
		assertTrue(shop.contains("opens 金币店铺ID:1"));
		assertTrue(shop.contains("总价: 50金币 | 识别id:1"));
		// Slot 49 of a shop leads back to the market it was opened from.
		assertTrue(play("bob click 49").contains("opens 金币商城"));
	}

	@Test
	public void searchOpensShopByIdTypedInChat() {
		openShop("alice", true);
		// In the points market, slot 49 asks for a shop id in chat instead of leading back.
		assertTrue(play("bob /jd open", "bob click 0", "bob click 49").contains("请在聊天栏输入要打开的店铺ID"));
		String found = play("bob chat 1");
		assertTrue(found.contains("opens 点卷店铺ID:1"));
		// A number typed after the prompt is consumed by the search and not broadcast. Text that
		// is not a number is refused and still goes out as ordinary chat.
		assertFalse(found.contains("<bob>"));
		assertTrue(play("bob /jd open", "bob click 0", "bob click 49", "bob chat 7").contains("该店铺不存在"));
		String text = play("bob /jd open", "bob click 0", "bob click 49", "bob chat hello");
		assertTrue(text.contains("请输入正确数字") && text.contains("<bob> hello"));
	}

	@Test
	public void buyWithMoneyAndPoints() {
		openShop("alice", false);
		openShop("alice", true);
		list("alice", "money", 50);
		list("alice", "points", 30);
		// The buyer starts with 100 of each currency and pays 50 and 30, leaving 50 and 70. The
		// second openShop reset the seller to 5000 and 500 and then took 100 points for the points
		// shop. The sales therefore bring the seller to 5050 and 430.
		String bought = play("bob money 100", "bob points 100", "bob /jd open", "bob click 1", "bob click 0", "bob click 0",
				"bob /jd open", "bob click 0", "bob click 0", "bob click 0", "bob show", "alice show");
		assertTrue(bought.contains("[bob] 购买成功,花费50金币"));
		assertTrue(bought.contains("[alice] 你的商品已售出,获得50金币"));
		assertTrue(bought.contains("[bob] 购买成功,花费30点卷"));
		// Both bought apples land in the buyer's empty hand, stacked as x2.
		assertTrue(bought.contains("[bob] hand APPLE x2"));
		assertTrue(bought.contains("[bob] money 50.0 points 70"));
		assertTrue(bought.contains("[alice] money 5050.0 points 430"));
		assertTrue(play("bob /jd open", "bob click 1").contains("在售商品:0个 | 总营业额:50金币"));
		assertTrue(play("bob /jd open", "bob click 0").contains("在售商品:0个 | 总营业额:30点卷"));
	}

	@Test
	public void fullInventoryGetsGoodAtFeetAndSaleOutlastsCrash() throws Exception {
		openShop("alice", false);
		list("alice", "money", 50);
		// The fill STONE line leaves no free slot, so the bought apple is dropped in the world
		// instead.
		String bought = play("bob money 100", "bob fill STONE", "bob /jd open", "bob click 1", "bob click 0", "bob click 0");
		assertTrue(bought.contains("[bob] 购买成功,花费50金币"));
		assertTrue(bought.contains("[world] APPLE x1 dropped"));
		// crash starts anew without disabling the plug-in, so the sale and its total must have
		// been saved when the purchase happened.
		crash();
		assertTrue(play("bob /jd open", "bob click 1").contains("在售商品:0个 | 总营业额:50金币"));
	}

	@Test
	public void buyerWhoCannotPayKeepsMoneyAndListingStays() {
		openShop("alice", false);
		list("alice", "money", 50);
		// A balance of 10 is below the price of 50, so the buy is refused.
		String refused = play("bob money 10", "bob /jd open", "bob click 1", "bob click 0", "bob click 0", "bob show");
		assertTrue(refused.contains("你的金币不足50,无法购买"));
		assertTrue(refused.contains("[bob] 购买失败"));
		assertTrue(refused.contains("[bob] hand nothing"));
		assertTrue(refused.contains("money 10.0"));
		// The refused buy leaves the listing on sale.
		assertTrue(play("bob /jd open", "bob click 1").contains("在售商品:1个"));
	}

	@Test
	public void marketPagesHoldFortyFiveShops() {
		// There are 46 shops, one more than a page holds.
		for (int i = 1; i <= 46; i++) {
			openShop("p" + i, false);
		}
		String page1 = play("bob /jd open", "bob click 1");
		assertEquals(45, count(page1, "ITEM_FRAME x1 店铺ID:"));
		// Page 1 fills slots 0 to 44 with shops and puts the next-page button at 53.
		assertTrue(page1.contains("53 PAPER x1 下一页: 2"));
		String page2 = play("bob click 53");
		assertEquals(1, count(page2, "ITEM_FRAME x1 店铺ID:"));
		assertTrue(page2.contains("0 ITEM_FRAME x1 店铺ID:46"));
		// Page 2 puts shop 46 in slot 0 and the previous-page button at 45.
		assertTrue(page2.contains("45 PAPER x1 上一页: 1"));
		assertEquals(45, count(play("bob click 45"), "ITEM_FRAME x1 店铺ID:"));
	}

	@Test
	public void shopPagesHoldFortyFiveGoods() {
		openShop("alice", false);
		for (int i = 0; i < 19; i++) {
			// The base capacity is 9, and 19 upgrades of 2 each give 47, enough for the 46 goods
			// below.
			play("admin /jd givem alice", "alice use");
		}
		for (int i = 1; i <= 46; i++) {
			list("alice", "money", i);
		}
		String page1 = play("bob /jd open", "bob click 1", "bob click 0");
		assertEquals(45, count(page1, "识别id:"));
		assertTrue(page1.contains("53 PAPER x1 下一页: 2"));
		String page2 = play("bob click 53");
		assertEquals(1, count(page2, "识别id:"));
		assertTrue(page2.contains("45 PAPER x1 上一页: 1"));
	}
}
