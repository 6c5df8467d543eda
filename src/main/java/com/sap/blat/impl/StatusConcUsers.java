/*
 * Result group whose constructor adds one Result that marks the concurrent-user measurement
 * COMPLETE in attr1.
 */
package com.sap.blat.impl;

import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;

@ResultTags(name="Status - Concurrent Users", genericID="ENGS008200")
public class StatusConcUsers extends Results
{
    public StatusConcUsers()
    {
        addResult(new Result(null, Constants.STATUS_COMPLETE, null, null));
    }
}
