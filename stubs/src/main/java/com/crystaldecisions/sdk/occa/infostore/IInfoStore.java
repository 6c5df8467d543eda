/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

/**
 * The CMS repository, read with query strings.
 */
public interface IInfoStore
{
    IInfoObjects query(String query) throws SDKException;
}
