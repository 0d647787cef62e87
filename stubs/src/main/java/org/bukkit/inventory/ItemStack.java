// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private Material type;
	private int amount;
	/** null while the item has no name and no lore, as the host treats an empty meta as none. */
	private Meta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * The data is built from the type alone, whereas a Bukkit stack keeps the data value it was
	 * given.
	 */
	public MaterialData getData() {
		return new MaterialData(type);
	}

	/** A copy; null for air, as on the host. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? new Meta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		// Only the display name and lore are kept, unlike Bukkit, whose item meta also carries
		// enchantments and other properties that this stub drops.
		meta = itemMeta == null || ((Meta) itemMeta).isEmpty() ? null : ((Meta) itemMeta).clone();
		return true;
	}

	/** Equal in all but the amount. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && stack.type == type && Objects.equals(stack.meta, meta);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemStack && isSimilar((ItemStack) obj) && ((ItemStack) obj).amount == amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta);
	}

	/** The host's YAML form, less the "==" key that the YAML writer adds. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("type", type.name());
		if (amount != 1) {
			map.put("amount", amount);
		}
		if (meta != null) {
			Map<String, Object> metaMap = new LinkedHashMap<String, Object>();
			metaMap.put("==", "ItemMeta");
			metaMap.put("meta-type", "UNSPECIFIC");
			if (meta.name != null) {
				metaMap.put("display-name", meta.name);
			}
			if (meta.lore != null) {
				metaMap.put("lore", meta.lore);
			}
			map.put("meta", metaMap);
		}
		return map;
	}

	public static ItemStack deserialize(Map<String, Object> args) {
		Object amount = args.get("amount");
		// Keys other than type, amount and meta are ignored here, unlike Bukkit, which also reads
		// fields such as damage and enchantments.
		ItemStack item = new ItemStack(Material.valueOf((String) args.get("type")), amount == null ? 1 : ((Number) amount).intValue());
		Map<?, ?> metaMap = (Map<?, ?>) args.get("meta");
		if (metaMap != null) {
			Meta meta = new Meta();
			meta.name = (String) metaMap.get("display-name");
			if (metaMap.get("lore") != null) {
				meta.lore = new ArrayList<String>();
				for (Object line : (List<?>) metaMap.get("lore")) {
					meta.lore.add(String.valueOf(line));
				}
			}
			item.setItemMeta(meta);
		}
		return item;
	}

	/** The display name and lore; two metas are equal when both are. */
	private static final class Meta implements ItemMeta {
		private String name;
		private List<String> lore;

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}

		@Override
		public boolean hasLore() {
			return lore != null;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
		}

		boolean isEmpty() {
			return name == null && lore == null;
		}

		@Override
		public Meta clone() {
			Meta copy = new Meta();
			copy.name = name;
			copy.setLore(lore);
			return copy;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof Meta && Objects.equals(((Meta) obj).name, name) && Objects.equals(((Meta) obj).lore, lore);
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, lore);
		}
	}
}
