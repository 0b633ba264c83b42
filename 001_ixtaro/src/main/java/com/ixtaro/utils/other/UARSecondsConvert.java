/*
 * Turns a count of seconds into English text such as "1 Hour, 2 Minutes, and 5 Seconds" for 3725.
 * Each unit uses its singular or plural form, and zero units are left out. Zero or negative input
 * yields an empty string.
 */
package com.ixtaro.utils.other;

import java.util.concurrent.TimeUnit;

public class UARSecondsConvert {
	
	/** Converts seconds to a readable duration text
	 */
	public static String convert(int seconds) {
		long hoursParsed = TimeUnit.SECONDS.toHours(seconds);
		// Minutes and seconds are remainders. For 3725: toMinutes gives 62, minus 60 leaves 2, and
		// 3725 minus 3720 leaves 5.
		long minutesParsed = TimeUnit.SECONDS.toMinutes(seconds) - (hoursParsed*60);
		long secondsParsed = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds)*60);
		StringBuilder stringBuilder = new StringBuilder();
		if (hoursParsed > 0) {
			stringBuilder.append(hoursParsed + " ");
			if (hoursParsed > 1) {
				if (minutesParsed > 0 || secondsParsed > 0) {
					stringBuilder.append("Hours, ");
				} else {
					stringBuilder.append("Hours");
				}
			} else {
				if (minutesParsed > 0 || secondsParsed > 0) {
					stringBuilder.append("Hour, ");
				} else {
					stringBuilder.append("Hour");
				}
			}
		}
		if (minutesParsed > 0) {
			// Example: 7260 seconds gives 2 hours, 1 minute and 0 seconds, rendered as "2 Hours,
			// and 1 Minute".
			if (hoursParsed > 1 && secondsParsed == 0) {
				stringBuilder.append("and ");
			}
			stringBuilder.append(minutesParsed + " ");
			if (minutesParsed > 1) {
				if (secondsParsed > 0) {
					stringBuilder.append("Minutes, ");
				} else {
					stringBuilder.append("Minutes");
				}
			} else {	
				if (secondsParsed > 0) {
					stringBuilder.append("Minute, ");
				} else {
					stringBuilder.append("Minute");
				}
			}
		}
		if (secondsParsed > 0) {
			
			if (minutesParsed > 0 || hoursParsed > 0) {
				stringBuilder.append("and ");
			}
			stringBuilder.append(secondsParsed + " ");
			if (secondsParsed > 1) {
				stringBuilder.append("Seconds");
			} else {
				stringBuilder.append("Second");
			}
			
		}
		
		return stringBuilder.toString();
		
	}

}
