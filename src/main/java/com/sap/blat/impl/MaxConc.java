/*
 * Result group holding, as a counter, the concurrent-user peak since deployment. It shares its
 * generic ID with MaxConcSinceReset and differs only by unit ID.
 */
package com.sap.blat.impl;

import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;

@ResultTags(name="Max Concurrent Users Since Deployment", genericID="ENGC008300", unitID="UNT0008300")
public class MaxConc extends Results
{
    public void addResult(int licenseCount)
    {
        addResult(new Result(licenseCount));
    }
}
