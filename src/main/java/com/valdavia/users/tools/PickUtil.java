/*
 * Returns ten times the parsed long as text; null or non-numeric input gives "0".
 */
package com.valdavia.users.tools;

public class PickUtil
{
	public static String getPickTime(String time)
	{
		long timel = 0;
		try
		{
			timel = Long.parseLong(time);
			timel = timel * 10;
		}
		catch (Exception e)
		{
		}
		return String.valueOf(timel);
	}
}
