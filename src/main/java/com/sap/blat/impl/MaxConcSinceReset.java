/*
 * Result group holding, as a counter, the concurrent-user peak since reset. Only its unit ID sets
 * it apart from MaxConc.
 */
package com.sap.blat.impl;

import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;

@ResultTags(name="Max Concurrent Users Since Reset", genericID="ENGC008300", unitID="UNT0008310")
public class MaxConcSinceReset extends Results
{
    public void addResult(int licenseCount)
    {
        addResult(new Result(licenseCount));
    }
}
