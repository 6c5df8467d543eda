/*
 * One named group of results, with its generic and unit IDs.
 */
package com.sap.blat.framework;

import java.util.List;

public interface IResults
{
    String getName();

    String getGenericID();

    String getUnitID();

    List<Result> getResults();
}
