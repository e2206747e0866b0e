/*
 * Builds chat colors from hex codes and colored underscore bars for chat separators. valueOf turns
 * a "#RRGGBB" string into a BungeeCord ChatColor. Each panelling method joins eight
 * three-underscore segments, each preceded by its own color, into a gradient bar chosen by a type
 * argument, and the four palettes share the same shape.
 */
package me.cyroLor.Backpacks;

import net.md_5.bungee.api.ChatColor;

public class HexColor {
	
	public static ChatColor valueOf(String hexCode) {
		// Callers concatenate the returned ChatColor straight into strings, so its text form is
		// what ends up in messages and item names.
		return ChatColor.of(hexCode);
	}
	
	public static String bluePannelling(String type) {
		// Both bars are built on every call, whatever type is requested. a uses the first color at
		// both ends and #04EDFE in the middle, and b reverses that order. Each bar is 8 x 3 = 24
		// underscores.
		String a = HexColor.valueOf("#006BFF") + "___" + HexColor.valueOf("#00A1FF") + "___" + HexColor.valueOf("#17D3F7") + "___" + HexColor.valueOf("#04EDFE") + "___" + HexColor.valueOf("#04EDFE") + "___" + HexColor.valueOf("#17D3F7") + "___" + HexColor.valueOf("#00A1FF") + "___" + HexColor.valueOf("#006BFF") + "___";
		String b = HexColor.valueOf("#04EDFE") + "___" + HexColor.valueOf("#17D3F7") + "___" + HexColor.valueOf("#00A1FF") + "___" + HexColor.valueOf("#006BFF") + "___" + HexColor.valueOf("#006BFF") + "___" + HexColor.valueOf("#00A1FF") + "___" + HexColor.valueOf("#17D3F7") + "___" + HexColor.valueOf("#04EDFE") + "___";
		
		// Matching ignores case, so "LD" returns b as well; type must not be null, since
		// equalsIgnoreCase is called on it.
		if(type.equalsIgnoreCase("ld")) {
			return b;
		}else if(type.equalsIgnoreCase("dl")) {
			return a;
		}else {
			// Any other type gives one solid bar of 25 underscores in a single color, one
			// character longer than the gradient bars.
			return HexColor.valueOf("#04EDFE") + "_________________________";
		}
	}
	
	public static String redPannelling(String type) {
		String a = HexColor.valueOf("#FF1B00") + "___" + HexColor.valueOf("#FC3C25") + "___" + HexColor.valueOf("#FB6250") + "___" + HexColor.valueOf("#FB998E") + "___" + HexColor.valueOf("#FB998E") + "___" + HexColor.valueOf("#FB6250") + "___" + HexColor.valueOf("#FC3C25") + "___" + HexColor.valueOf("#FF1B00") + "___";
		String b = HexColor.valueOf("#FB998E") + "___" + HexColor.valueOf("#FB6250") + "___" + HexColor.valueOf("#FC3C25") + "___" + HexColor.valueOf("#FF1B00") + "___" + HexColor.valueOf("#FF1B00") + "___" + HexColor.valueOf("#FC3C25") + "___" + HexColor.valueOf("#FB6250") + "___" + HexColor.valueOf("#FB998E") + "___";
		
		// Same selection rule as the blue bars: "ld" gives b, "dl" gives a, and anything else
		// gives the solid fallback.
		if(type.equalsIgnoreCase("ld")) {
			return b;
		}else if(type.equalsIgnoreCase("dl")) {
			return a;
		}else {
			return HexColor.valueOf("#FF1B00") + "_________________________";
		}
	}
	
	public static String greenPannelling(String type) {
		String a = HexColor.valueOf("#01D504") + "___" + HexColor.valueOf("#20EA22") + "___" + HexColor.valueOf("#40F542") + "___" + HexColor.valueOf("#69F96A") + "___" + HexColor.valueOf("#69F96A") + "___" + HexColor.valueOf("#40F542") + "___" + HexColor.valueOf("#20EA22") + "___" + HexColor.valueOf("#01D504") + "___";
		String b = HexColor.valueOf("#69F96A") + "___" + HexColor.valueOf("#40F542") + "___" + HexColor.valueOf("#20EA22") + "___" + HexColor.valueOf("#01D504") + "___" + HexColor.valueOf("#01D504") + "___" + HexColor.valueOf("#20EA22") + "___" + HexColor.valueOf("#40F542") + "___" + HexColor.valueOf("#69F96A") + "___";
		
		if(type.equalsIgnoreCase("ld")) {
			return b;
		}else if(type.equalsIgnoreCase("dl")) {
			return a;
		}else {
			return HexColor.valueOf("#01D504") + "_________________________";
		}
	}
	
	public static String yellowPanelling(String type) {
		String a = HexColor.valueOf("#FFE000") + "___" + HexColor.valueOf("#FFF300") + "___" + HexColor.valueOf("#FCFF00") + "___" + HexColor.valueOf("#FDFF48") + "___" + HexColor.valueOf("#FDFF48") + "___" + HexColor.valueOf("#FCFF00") + "___" + HexColor.valueOf("#FFF300") + "___" + HexColor.valueOf("#FFE000") + "___";
		String b = HexColor.valueOf("#FDFF48") + "___" + HexColor.valueOf("#FFF300") + "___" + HexColor.valueOf("#FCFF00") + "___" + HexColor.valueOf("#FFE000") + "___" + HexColor.valueOf("#FFE000") + "___" + HexColor.valueOf("#FCFF00") + "___" + HexColor.valueOf("#FFF300") + "___" + HexColor.valueOf("#FDFF48") + "___";
		
		if(type.equalsIgnoreCase("ld")) {
			return b;
		}else if(type.equalsIgnoreCase("dl")) {
			return a;
		}else {
			// The fallback bar uses #FFE000, the end color of a.
			return HexColor.valueOf("#FFE000") + "_________________________";
		}
	}

}
