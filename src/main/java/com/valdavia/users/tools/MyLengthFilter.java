/*
 * Android input filter that limits text to mMax chars. It trims inserted text to the room that is
 * left, and calls the optional MaxLengthListener when there is no room at all.
 */
package com.valdavia.users.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 自定义输入框字符长度
 */
public class MyLengthFilter implements InputFilter
{
	private final int mMax;
	private   Context context;
	
    public MyLengthFilter(int max,Context context) 
    { 
        mMax = max;
        this.context=context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
    {
        // keep is the room left once the replaced range dest[dstart, dend) is removed. With mMax
        // 10, a dest of length 8 and nothing replaced, pasting "abcde" gives keep 2 and returns
        // "ab".
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) 
        {
        	if(getMaxLengthListener()!= null)
        	{
        		getMaxLengthListener().maxLength();
        	}
            return "";
        } 
        else if (keep >= end - start)
        {
            return null; // keep original
        } 
        else 
        {
            keep += start;
            // Backs off one char so a surrogate pair is not split; if that leaves nothing, the
            // input is rejected.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) 
            {
                --keep;
                if (keep == start)
                {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax()
    {
        return mMax;
    }
    
    /**
     * 注册接口回调
     */
    public interface MaxLengthListener
    {
    	void maxLength();
    }
    private MaxLengthListener maxLengthListener;

	public MaxLengthListener getMaxLengthListener()
	{
		return maxLengthListener;
	}

	public void setMaxLengthListener(MaxLengthListener maxLengthListener)
	{
		this.maxLengthListener = maxLengthListener;
	}
}
