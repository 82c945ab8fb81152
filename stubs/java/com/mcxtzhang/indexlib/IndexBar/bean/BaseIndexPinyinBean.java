/* Stand-in for SuspensionIndexBar (mcxtzhang, not served): a list item indexed by the first letter of the pinyin of
   getTarget(). */
package com.mcxtzhang.indexlib.IndexBar.bean;

import java.text.Collator;
import java.util.Locale;

public abstract class BaseIndexPinyinBean {

    // first characters of the pinyin syllables A..Z (no I, U, V) in the Chinese collation order
    private static final String BOUNDARIES = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String baseIndexTag;

    /** The text the index letter is taken from. */
    public abstract String getTarget();

    /** "A".."Z", or "#" when the target starts with neither a Latin letter nor a Chinese character. */
    public String getSuspensionTag() {
        if (baseIndexTag == null) baseIndexTag = initialOf(getTarget());
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    static String initialOf(String text) {
        if (text == null || text.isEmpty()) return "#";
        char c = text.charAt(0);
        if (c < 128) {
            char u = Character.toUpperCase(c);
            return u >= 'A' && u <= 'Z' ? String.valueOf(u) : "#";
        }
        if (c < 0x4E00 || c > 0x9FA5) return "#";
        Collator collator = Collator.getInstance(Locale.CHINA);
        for (int i = LETTERS.length() - 1; i >= 0; i--) {
            if (collator.compare(String.valueOf(c), BOUNDARIES.substring(i, i + 1)) >= 0) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "#";
    }
}
