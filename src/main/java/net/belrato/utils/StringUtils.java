/*
 * Text helpers for chat messages: & color codes, a 20-segment bar, and status message
 * placeholders.
 */
package net.belrato.utils;

import org.bukkit.ChatColor;

public class StringUtils {
	
	public static String replaceChatColors(String text){
		for(ChatColor c : ChatColor.values()){
			// Each '&' followed by a color code char is replaced with that ChatColor's string.
			text = text.replaceAll("&" + c.getChar(), "" + ChatColor.getByChar(c.getChar()));
		}
		return text;
	}
	
	public static String generateBar(int level, int max, ChatColor levelColor, ChatColor backgroundColor){
		String bar = "";
		int scaler = max / 20;
		for(int i = 0; i < 20; i++){
			// With max 100 the scaler is 5, so level 50 colors segments 0 to 10, which is eleven
			// of the twenty.
			if(i <= (level / scaler)){
				bar += (levelColor + "|");
			} else {
				bar += (backgroundColor + "|");
			}
		}
		return bar;
	}
	
	public static String parseStatusMessage(String message, Integer thirstLevel){
		message = replaceChatColors(message);
		message = message.replace("%i", thirstLevel.toString());
		message = message.replace("%b", generateBar(thirstLevel, 100, ChatColor.BLUE, ChatColor.GRAY));
		return message;
	}
}
