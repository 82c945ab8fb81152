package com.valdavia.users.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyUtils {

	/**
	 * 返回带货币符号的金额
	 * @param money 例如：1.2
	 * @return ￥1.2
	 */
	public static String formatMoneyWithSymbol(String money){
		try {
			// Text that is not a number, e.g. "abc", gives "￥0.0".
			BigDecimal bd = new BigDecimal(money);
			return formatMoneyWithSymbol(bd);
		} catch (NumberFormatException e) {
			return formatMoneyWithSymbol(0);
		}
	}
	
	/**
	 * 返回带货币符号的金额
	 * @param money 例如：1.2
	 * @return ￥1.2
	 */
	public static String formatMoneyWithSymbol(BigDecimal money){
		// Goes through double, so digits beyond double precision are lost.
		return formatMoneyWithSymbol(money.doubleValue());
	}
	
	/**
	 * 返回带货币符号的金额
	 * @param money 例如：1.2
	 * @return ￥1.2
	 */
	public static String formatMoneyWithSymbol(double money){
		// Uses the double's default text, e.g. 1 gives "￥1.0" and 12345678 gives "￥1.2345678E7".
		return "￥"+money;
	}

	/**
	 * 格式最多保留两位小数
	 * @param money 例如：1.2
	 * @return 1.2
	 */
	public static String formatMoney(String money){
		try {
			// Text that is not a number gives "0".
			BigDecimal bd = new BigDecimal(money);
			return formatMoney(bd);
		} catch (NumberFormatException e) {
			return formatMoney(0);
		}
	}
	
	/**
	 * 格式最多保留两位小数
	 * @param money 例如：1.2
	 * @return 1.2
	 */
	public static String formatMoney(BigDecimal money){
		return formatMoney(money.doubleValue());
	}
	
	/**
	 * 格式最多保留两位小数
	 * @param money 例如：1.2
	 * @return 1.2
	 */
	public static String formatMoney(double money){
		// At most two decimals with trailing zeros dropped: 2.0 gives "2" and 2.346 gives "2.35".
		// The decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("#.##");
		df.setRoundingMode(RoundingMode.HALF_UP);//设置使用中国的舍入法
		return df.format(money);
	}
	
	/**
	 * 获取数字字符串的BigDecimal，如果解析错误则返回0
	 * @param money 数字字符串
	 * @return BigDecimal 解析结果
	 */
	public static BigDecimal getBigDecimal(String money){
		try {
			BigDecimal bd = new BigDecimal(money);
			return bd;
		} catch (NumberFormatException e) {
			return new BigDecimal("0");
		}
	}
	
	/**
	 * 比较两个数字字符串是否相等
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean decimalEquals(String a,String b){
		// Two nulls are equal; a null never equals a non-null string.
		if(a == null){
			if(b == null){
				return true;
			}else{
				return false;
			}
		}else{
			if(b == null){
				return false;
			}else{
				// compareTo ignores scale, so "1.0" equals "1.00". Text that is not a number
				// counts as 0, so "abc" equals "0".
				BigDecimal bd_a = getBigDecimal(a);
				BigDecimal bd_b = getBigDecimal(b);
				if(bd_a.compareTo(bd_b) == 0){
					return true;
				}else{
					return false;
				}
			}
		}
	}
}
