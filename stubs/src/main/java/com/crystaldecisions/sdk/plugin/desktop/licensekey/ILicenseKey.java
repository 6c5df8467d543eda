/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.plugin.desktop.licensekey;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

/**
 * An object of kind LicenseKey.
 */
public interface ILicenseKey extends IInfoObject
{
    String getLicenseKey();
}
