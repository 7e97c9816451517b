// Stand-in for the Bukkit API: colour codes.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) >= 0) {
				// Keeps the letter's case; Bukkit lowercases it.
				chars[i] = '\u00A7';
			}
		}
		return new String(chars);
	}
}
