/*
 * A mutable start/end pair whose ordering uses start alone.
 */
package com.valdavia.users.beans;

/**
 * 一段文字样式的起止位置，按起点排序（作 TreeMap 的键）
 */
public class SpanIndex implements Comparable<SpanIndex> {

    private int start;
    private int end;

    public SpanIndex(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public int compareTo(SpanIndex that) {
        // Two spans with the same start compare as 0, so a TreeMap keeps one key and a second put
        // only replaces its value; changing start on a key already in the map breaks the map's
        // ordering.
        return this.start - that.start;
    }
}
