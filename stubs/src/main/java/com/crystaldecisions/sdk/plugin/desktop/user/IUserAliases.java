/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.plugin.desktop.user;

import java.util.Iterator;

/**
 * The aliases by which a user logs on, in their repository order.
 */
public interface IUserAliases
{
    Iterator<IUserAlias> iterator();
}
