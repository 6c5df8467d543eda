/*
 * Result group with one Result per license key; each key is in attr1, with no counter.
 */
package com.sap.blat.impl;

import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;

@ResultTags(name="License Keys", genericID="CHKL000000BOBJ")
public class LicenseKeys extends Results
{
    public void addResult(String licenseKey)
    {
        addResult(new Result(null, licenseKey, null, null));
    }
}
