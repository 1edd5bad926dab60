// Stand-in for GMA's content-fetch record (text sampled from a view tree).
package com.google.android.gms.internal.ads;

public class A6_2 {
    private final StringBuilder text = new StringBuilder();
    public int k;

    public A6_2(int maxWords, int maxLength, int maxHeight, int minLength, int granularity, int count, int signals, boolean global) {
    }

    void c(String s) { text.append(s).append(' '); }

    public void b() { k = text.toString().trim().length(); }

    @Override
    public boolean equals(Object o) { return o instanceof A6_2 && ((A6_2) o).text.toString().equals(text.toString()); }

    @Override
    public int hashCode() { return text.toString().hashCode(); }
}
