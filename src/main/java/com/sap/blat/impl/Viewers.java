/*
 * Result group holding, as one counter, the number of users whose license restriction is the
 * viewer CUID.
 */
package com.sap.blat.impl;

import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;

@ResultTags(name="Count of Inform Users", genericID="USRS0000EB")
public class Viewers extends Results
{
    public void addResult(int userCount)
    {
        addResult(new Result(userCount));
    }
}
