// Stand-in for the server's player handle: the fields the plugin reads by reflection (/ping, the client locale).
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	public int ping;
	public String locale;

	public EntityPlayer(String locale) {
		this.locale = locale;
	}
}
