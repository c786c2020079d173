// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit;

public final class Color {
	public static final Color WHITE = fromRGB(0xFFFFFF), RED = fromRGB(0xFF0000), MAROON = fromRGB(0x800000),
			LIME = fromRGB(0x00FF00), BLUE = fromRGB(0x0000FF), TEAL = fromRGB(0x008080), FUCHSIA = fromRGB(0xFF00FF),
			PURPLE = fromRGB(0x800080);
	private final int rgb;

	private Color(int rgb) {
		// Bits above 24 are dropped silently here, where Bukkit's Color throws
		// IllegalArgumentException for such a value.
		this.rgb = rgb & 0xFFFFFF;
	}

	public static Color fromRGB(int rgb) {
		return new Color(rgb);
	}

	public static Color fromRGB(int r, int g, int b) {
		return new Color(r << 16 | g << 8 | b);
	}

	public int asRGB() {
		return rgb;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}
}
