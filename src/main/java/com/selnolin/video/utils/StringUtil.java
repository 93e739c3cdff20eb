/*
 * Static helpers that turn dates, counts and millisecond durations into display text, parse a
 * minute-precision date string back to epoch milliseconds, build time-stamped media file names
 * from the current user id, and compare or mask strings. State is shared statics: three date
 * formatters, two decimal formatters with different rounding, one Random, and one StringBuilder
 * that getDurationText and contact each clear before use.
 */
package com.selnolin.video.utils;

import android.text.TextUtils;

import com.selnolin.video.CommonAppConfig;

import java.io.File;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtil {

    private static DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//日期格式

    private static DateFormat sddf = new SimpleDateFormat("yyyy-MM-dd");//日期格式

    private static DateFormat sdmf = new SimpleDateFormat("yyyy-MM");

    /**
     * One decimal place, rounded half up, with trailing zeros dropped: 1.25 becomes "1.3" and 2.0
     * prints "2".
     */
    private static DecimalFormat sDecimalFormat = new DecimalFormat("#.#");

    static {
        sDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Two decimal places cut toward zero: 1.2399 becomes "1.23", never "1.24".
     */
    private static DecimalFormat sDecimalFormat2 = new DecimalFormat("#.##");
    static {
        sDecimalFormat2.setRoundingMode(RoundingMode.DOWN);
    }
    private static Pattern sIntPattern = Pattern.compile("^[-\\+]?[\\d]*$");
    private static Random sRandom = new Random();
    private static StringBuilder sStringBuilder = new StringBuilder();

    public static String forDayTime(Date date) {
        return sddf.format(date);
    }

    public static String forMothTime(Date date) {
        return sdmf.format(date);
    }

    public static String format(double d) {
        return sDecimalFormat.format(d);
    }

    public static String forTime(long time) {
        return sdf.format(new Date(time));
    }

    /**
     * Values under 10000, negatives included, print unchanged; larger ones are divided by 10000
     * and given one decimal, so 15550 gives 1.555, rounded to "1.6W".
     */
    public static String toWan(long value) {
        if (value < 10000) {
            return String.valueOf(value);
        }
        return sDecimalFormat.format(value / 10000.0) + "W";
    }

    public static String toWan2(long value) {
        if (value < 10000) {
            return String.valueOf(value);
        }
        return sDecimalFormat.format(value / 10000.0);
    }

    /**
     * Like toWan but truncates to two decimals with a lowercase suffix: 12399 gives "1.23w".
     */
    public static String toWan3(long value) {
        if (value < 10000) {
            return String.valueOf(value);
        }
        return sDecimalFormat2.format(value / 10000.0) + "w";
    }

    public static String toWigit(long value) {
        if(value < 0)
            return "0";

        if (value < 10000) {
            return String.valueOf(value);
        } else if (value < 10000 * 10000) {
            // The limit 10000 * 10000 is 100000000, which still fits in int; 56789000 lands here
            // as "5678.9w", while 123456789 goes on to the last branch as "1.23亿".
            return sDecimalFormat2.format(value / 10000.0) + "w";
        } else {
            return sDecimalFormat2.format(value / (10000 * 10000.0)) + "亿";
        }
    }

    public static long dateToTime(String date){
        long times=0;
        try {
            // A string that does not fit the "yyyy-MM-dd HH:mm" pattern is caught here and 0 is
            // returned, so a result of 0 marks input that did not parse.
            times=sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    public static boolean isInt(String str) {
        // Sign and digits are both optional in the pattern, so "", "-" and "+" also match.
        return sIntPattern.matcher(str).matches();
    }

    /**
     * 毫秒转时长
     */
    public static String getDurationText(long duration) {
        // Hours are not capped at 24, while minute and second use remainders so each stays below
        // 60; for 3725000 ms, hour is 1, minute is 125000 / 60000 = 2 and second is 5000 / 1000 =
        // 5, giving "01:02:05".
        int hour = (int) (duration / 1000 / 3600);
        int minute = (int) ((duration % (1000 * 60 * 60)) / 1000 / 60);
        int second = (int) ((duration % (1000 * 60)) / 1000);
        sStringBuilder.delete(0, sStringBuilder.length());
        // The hour field is left out entirely when zero, so 65000 ms gives "01:05"; minutes and
        // seconds always appear, padded to two digits.
        if (hour > 0) {
            if (hour < 10) {
                sStringBuilder.append("0");
            }
            sStringBuilder.append(String.valueOf(hour));
            sStringBuilder.append(":");
        }
        if (minute > 0) {
            if (minute < 10) {
                sStringBuilder.append("0");
            }
            sStringBuilder.append(String.valueOf(minute));
            sStringBuilder.append(":");
        } else {
            sStringBuilder.append("00:");
        }
        if (second > 0) {
            if (second < 10) {
                sStringBuilder.append("0");
            }
            sStringBuilder.append(String.valueOf(second));
        } else {
            sStringBuilder.append("00");
        }
        return sStringBuilder.toString();
    }

    public static String generateVideoOutputPath() {
        String path = CommonAppConfig.VIDEO_PATH;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String timeName = DateFormatUtil.getVideoCurTimeString() + sRandom.nextInt(9999);//加随机数以防同一时间点生成的文件名重复
        return path + "android_" + CommonAppConfig.getInstance().getUid() + "_" + timeName + ".mp4";
    }

    public static String generateFileName() {
        String timeName = DateFormatUtil.getVideoCurTimeString() + sRandom.nextInt(9999);//加随机数以防同一时间点生成的文件名重复
        return "android_" + CommonAppConfig.getInstance().getUid() + "_" + timeName + ".jpg";
    }

    public static String contact(String... strings) {
        sStringBuilder.delete(0, sStringBuilder.length());
        for (String s : strings) {
            sStringBuilder.append(s);
        }
        return sStringBuilder.toString();
    }

    public static boolean compareString(String s1, String s2) {
        // Two nulls count as equal and a single null as unequal, so neither argument can cause a
        // NullPointerException.
        if (s1 == null && s2 == null) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }
    
    
    public static String hideMobile(String content) {
    	// Strings of seven or more characters get positions 3 to 6 replaced by four asterisks,
    	// e.g. "abcdefghij" becomes "abc****hij"; shorter, empty or null input is returned as
    	// given.
    	if (!TextUtils.isEmpty(content) && content.length() > 6) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < content.length(); i++) {
				char it = content.charAt(i);
				if (i >= 3 && i <= 6) {
					builder.append('*');
				} else {
					builder.append(it);
				}
			}
			return builder.toString();
		} else {
			return content;
		}
	}

}
