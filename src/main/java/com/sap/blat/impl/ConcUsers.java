/*
 * Result group holding one user count; the probe fills it with the number of users whose
 * SI_NAMEDUSER is 0.
 */
package com.sap.blat.impl;

import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;

@ResultTags(name="Concurrent Users", genericID="ENGC008200")
public class ConcUsers extends Results
{
    public void addResult(int userCount)
    {
        addResult(new Result(userCount));
    }
}
