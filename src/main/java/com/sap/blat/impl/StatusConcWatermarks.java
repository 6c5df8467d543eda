/*
 * Result group whose constructor adds one COMPLETE status Result; the probe adds it ahead of the
 * two watermark groups.
 */
package com.sap.blat.impl;

import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;

@ResultTags(name="Status - Concurrent User Watermarks", genericID="ENGS008300")
public class StatusConcWatermarks extends Results
{
    public StatusConcWatermarks()
    {
        addResult(new Result(null, Constants.STATUS_COMPLETE, null, null));
    }
}
