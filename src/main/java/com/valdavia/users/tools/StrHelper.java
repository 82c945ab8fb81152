/*
 * Stateless string helpers: extension and scheme checks, regex validators, an emptiness test,
 * separator splitting with padding, and lenient number parsing that falls back to a default. The
 * format checks split their comma lists through toArray, and toList relies on isEmpty to drop
 * blank pieces.
 */
package com.valdavia.users.tools;

import android.graphics.Paint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrHelper {


	private static final String mVideoFmt = "mp4,mkv,avi,3gp,rmvb,mov,flv";
	private static final String mImageFmt = "png,jpg,jpeg,gif,bmp";
	private static final String mHttpFmt = "http:,https:";

	/**
	 * Case-sensitive substring test that returns true if "." plus any listed extension appears
	 * anywhere in path. So "clip.MP4" is false, while "a.movie/b" is true because it contains
	 * ".mov"; a null path throws.
	 */
	public static boolean isVideoFmt(String path) {
		boolean isVideo = false;
		String[] array = toArray(mVideoFmt, ",");
		for (String fmt : array) {
			int pos = path.indexOf("." + fmt);
			if (pos != -1) {
				if (isEmpty(fmt)==false) {
					isVideo = true;
					break;
				}
			}
		}
		return isVideo;
	}

	public static boolean isImageFmt(String path) {
		boolean isImage = false;
		String[] array = toArray(mImageFmt, ",");
		for (String fmt : array) {
			int pos = path.indexOf("." + fmt);
			if (pos != -1) {
				if (isEmpty(fmt)==false) {
					isImage = true;
					break;
				}
			}
		}
		return isImage;
	}



	/**
	 * True if "http:" or "https:" appears anywhere in path, not only at the start; the comparison
	 * is case-sensitive.
	 */
	public static boolean isHttp(String path) {
		boolean isHttp = false;
		String[] array = toArray(mHttpFmt, ",");
		for (String fmt : array) {
			int pos = path.indexOf(fmt);
			if (pos != -1) {
				if (isEmpty(fmt)==false) {
					isHttp = true;
					break;
				}
			}
		}
		return isHttp;
	}


	//验证邮箱
	public static boolean isEmail(String strEmail) {
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}
	//验证手机号
	public static boolean isMobile(String strIsMobile) {
		// matches() needs the whole string to fit: 13812345678 passes, 12812345678 fails on its
		// second digit.
		Pattern p = Pattern.compile("^[1][3,4,5,6,7,8][0-9]{9}$");
		Matcher m = p.matcher(strIsMobile);
		return m.matches();
	}
	//验证是否是数字
	public static boolean isInt(String strInt) {
		// The star also accepts "", so an empty string counts as a number; signs and decimal
		// points do not.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(strInt);
		return m.matches();

	}
	//验证是否为英文字母
	public static boolean isAbcd(String strAbcd) {
		// Matches exactly one letter, so "ab" returns false; isChina below likewise accepts
		// exactly one character in its range.
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m = p.matcher(strAbcd);
		return m.matches();

	}
	//验证是否为为中文汉字
	public static boolean isChina(String strChina) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(strChina);
		return m.matches();
	}

	//为空返回 true 否则返回 false
	public static boolean isEmpty(String str) {
		// Treats null, blank text and the literal word "null" (with or without surrounding spaces)
		// as empty.
		if(str == null || "".equals(str) || "null".equals(str) ||"".equals(str.trim()) || "null".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * 根据小数点输出小数位数
	 */
	public static BigDecimal toDecimal(String strData, int Point_num){
		// Throws NumberFormatException when strData is not a decimal number; rounds half up, e.g.
		// "1.005" at scale 2 becomes 1.01.
		return new BigDecimal(strData).setScale(Point_num, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * new BigDecimal from a float or double keeps the exact binary value, so toDecimal(2.675, 2)
	 * gives 2.67, while the String overload gives 2.68 for "2.675".
	 */
	public static BigDecimal toDecimal(float strData, int Point_num){
		return new BigDecimal(strData).setScale(Point_num, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal toDecimal(double strData, int Point_num){
		return new BigDecimal(strData).setScale(Point_num, BigDecimal.ROUND_HALF_UP);
	}

	public static ArrayList<String> toList(String str, String strSplit) {
		ArrayList<String> array = new ArrayList<String>();
		int startIndex = 0;
		do {
			boolean isBreak = false;
			String value;
			// Trace of toList(" a, ,b,", ","): the pieces are " a", " ", "b" and the empty tail
			// after the last comma; after trimming, the blank ones are skipped and the result is
			// [a, b].
			int endIndex = str.indexOf(strSplit, startIndex);
			if (endIndex != -1) {
				value = str.substring(startIndex, endIndex).trim();
			} else {
				value = str.substring(startIndex).trim();
				isBreak = true;
			}
			if (isEmpty(value) == false) {
				array.add(value);
			}
			if (isBreak) {
				break;
			}
			// Moves one character past the match, so the separator is taken as a single character.
			startIndex = endIndex + 1;
		} while (true);
		return array;
	}

	public static String[] toArray(String str, String strSplit) {
		ArrayList<String> data = toList(str, strSplit);
		String[] array = new String[data.size()];
		return data.toArray(array);
	}


	/**
	 * Returns exactly splitCnt items: missing ones become "" through the caught index error and
	 * extra ones are dropped, e.g. ("a,b", ",", 3) gives [a, b, ""].
	 */
	public static String[] toArray(String value, String split,int splitCnt) {
		String[] array = new String[splitCnt];
		String[] tempArray = toArray(value, split);
		for(int i=0;i<splitCnt;i++) {
			try {
				array[i] = tempArray[i];
			}catch (Exception e) {
				array[i] = "";
			}
		}
		return array ;
	}

	public static int[] toIntArray(String value, String split,int splitCnt) {
		int[] array = new int[splitCnt];
		// String.split treats split as a regex and keeps empty middle pieces, unlike toArray;
		// unparsable or missing items become 0, e.g. ("1,x", ",", 3) gives [1, 0, 0].
		String[] tempArray = value.split(split);
		for(int i=0;i<splitCnt;i++) {
			try {
				array[i] = toInt(tempArray[i], 0);
			}catch (Exception e) {
				array[i] = 0;
			}
		}
		return array ;
	}


	public static int toInt(Object value, int defvalue) {
		try {
			return Integer.parseInt(value.toString());
		} catch (Exception e) {
		}
		return defvalue;
	}

	public static long toLong(Object value,int defvalue) {
		try {
			return Long.parseLong(value.toString());
		} catch (Exception e) {
		}
		return defvalue;
	}

	public static double toDouble(Object value,int defvalue) {
		try {
			return Double.parseDouble(value.toString());
		} catch (Exception e) {
		}
		return defvalue;
	}

	public static float toFloat(Object value,int defvalue) {
		try {
			return Float.parseFloat(value.toString());
		} catch (Exception e) {
		}
		return defvalue;
	}

	public static boolean toBool(String boolDes){
		try {
			// parseBoolean does not throw; it returns true only for "true" in any letter case, and
			// false for null.
			return Boolean.parseBoolean(boolDes);
		}catch (Exception e){

		}
		return false;
	}

	public static float toTextWidth(String displayText) {

		// A fresh Paint uses its default text size, so the width does not match text drawn at any
		// other size; the colour has no effect on the measurement.
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(0xFFFFFFFF);
		float mTextWidth = mPaint.measureText(displayText);
		return mTextWidth;
	}

}
