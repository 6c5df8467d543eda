/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.occa.infostore;

/**
 * The objects a query returns, in repository order.
 */
public interface IInfoObjects extends Iterable<Object>
{
    Object get(int index);

    int size();
}
