/*
 * Turns an image URL into the URL of a sized thumbnail by replacing its extension with a size
 * suffix and .jpg; head avatars and general images use separate size tables.
 */
package com.nordenex.mc.yule.util;

public class StringUtil {

	/**
	 * 
	 * @param url
	 * @param type 0表示32*32，1表示40*40，2表示80*80， 3表示180*0
	 * @return
	 */
	public static String getThumbnailHeadUrl(String url,int type){
		// The two placeholders take width then height; a height of 0 appears for types whose size
		// is given by width only.
		String temp  = "_%s_%s";
		String lastSize = "";
		switch (type) {
		case 0:
			lastSize = "32";
			temp = String.format(temp, lastSize,lastSize);
			break;
		case 1:
			lastSize = "40";
			temp = String.format(temp, lastSize, lastSize);
			break;
		case 2:
			lastSize = "80";
			temp = String.format(temp, lastSize, lastSize);
			break;
		case 3:
			lastSize = "180";
			temp = String.format(temp, lastSize, "0");
			
			break;
		default:
			break;
		}
		
		// Everything from the last dot on is dropped, so url must contain a dot; for example
		// "p/a.png" with type 0 yields "p/a_32_32.jpg".
		String lastLine = url.substring(0, url.lastIndexOf("."));
		lastLine = lastLine + temp + ".jpg";
		return lastLine;
	}
	
	/**
	 * 
	 * @param url
	 * @param type 0表示60*0，1表示72*72，2表示120*0， 3表示180*0，4表示220*0，5表示280,6表示300,7表示800
	 * @return
	 */
	
	public static String getThumbnailImageUrl(String url,int type){
			String   temp="_%s_%s";
			String lastSize ="";
			switch (type) {
			case 0:
				lastSize = "60";
				temp = String.format(temp, lastSize, "0");
				break;
			case 1:
				lastSize = "72";
				temp = String.format(temp, lastSize, lastSize);
				break;
			case 2:
				lastSize = "120";
				temp = String.format(temp, lastSize, "0");
				break;
			case 3:
				lastSize = "180";
				temp = String.format(temp, lastSize, "0");
				break;
			case 4:
				lastSize = "220";
				temp = String.format(temp, lastSize, "0");
				break;
			case 5:
				lastSize = "280";
				temp = String.format(temp, lastSize, "0");
				break;
			case 6:
				lastSize = "300";
				temp = String.format(temp, lastSize, "0");
				break;
			case 7:
				lastSize = "800";
				temp = String.format(temp, lastSize, "0");
				break;
			default:
				break;
				
			}
			
			// Type 3 on "p/a.gif" gives "p/a_180_0.jpg"; a url without a dot makes lastIndexOf
			// return -1 and substring throw.
			String lastLine = url.substring(0, url.lastIndexOf("."));
			lastLine = lastLine + temp + ".jpg";
			return lastLine;
	}

	

}
