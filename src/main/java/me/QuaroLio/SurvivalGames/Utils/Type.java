/*
 * Five constants, each pairing a display name, a short sign label and a material. get maps a
 * material back to its constant by material id and falls back to NORMAL. getNext steps from NORMAL
 * to QUICK, TEAM and LUCKY and back to NORMAL, and sends VOTE to NORMAL as well.
 */
package me.QuaroLio.SurvivalGames.Utils;

import org.bukkit.Material;

public enum Type {

	NORMAL("Normal","SG",Material.CHEST),
	QUICK("Quick","QSG",Material.WATCH),
	TEAM("Team","TSG",Material.SKULL_ITEM),
	LUCKY("Lucky","LSG",Material.SPONGE),
	VOTE("Vote","VSG",Material.PAPER);
	
	private String name;
	private String sign;
	private Material material;
	
	private Type(String name, String sign, Material material) {
		this.name = name;
		this.sign = sign;
		this.material = material;
	}
	
	public String getName() {
		return name;
	}
	
	public Material getMaterial() {
		return material;
	}
	
	public static Type get(Material m) {
		for (Type t : values()) {
			if (m.getId() == t.getMaterial().getId()) {
				return t;
			}
		}
		return NORMAL;
	}
	
	public String getSign() {
		return sign;
	}
	
	public static Type getNext(Type t) {
		switch (t) {
		case NORMAL:
			return QUICK;
		case QUICK:
			return TEAM;
		case TEAM:
			return LUCKY;
		case LUCKY:
			return NORMAL;
		default:
			return NORMAL;
		}
	}
	
}
