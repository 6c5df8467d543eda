/*
 * One measured value: an optional integer counter plus up to three text attributes, any of which
 * may be null. The int constructor sets only the counter.
 */
package com.sap.blat.framework;

public class Result
{
    public final Integer counter;
    public final String attr1;
    public final String attr2;
    public final String attr3;

    public Result(int counter)
    {
        this(counter, null, null, null);
    }

    public Result(Integer counter, String attr1, String attr2, String attr3)
    {
        this.counter = counter;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
    }
}
