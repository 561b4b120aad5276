// Stand-in for the Bukkit API's ChatColor (the real API is not served here).
package org.bukkit;

public enum ChatColor {
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Turn each colour code written with another character, such as "&c", into a chat colour.
     * @param altColorChar - The other character
     * @param textToTranslate - Text
     * @return The text with chat colours
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Unlike Bukkit, which lowercases the code letter and also takes x.
        return textToTranslate.replaceAll(altColorChar + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
