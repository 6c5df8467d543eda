/*
 * Status text that the status result groups put in attr1.
 */
package com.sap.blat.impl;

interface Constants
{
    String STATUS_COMPLETE = "COMPLETE";
}
