/*
 * Result group holding, as one counter, the number of users whose license restriction is the
 * analyst CUID.
 */
package com.sap.blat.impl;

import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;

@ResultTags(name="Count of Analyst Users", genericID="USR0000EA")
public class Analysts extends Results
{
    public void addResult(int userCount)
    {
        addResult(new Result(userCount));
    }
}
