/*
 * Base for result groups. It reads its name and IDs from the concrete class's ResultTags
 * annotation and keeps an append-only list of Result values.
 */
package com.sap.blat.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Results implements IResults
{
    private final ResultTags m_annotation;
    private final ArrayList<Result> m_results;

    protected Results()
    {
        // getClass() gives the runtime subclass, so each concrete subclass must carry @ResultTags;
        // without it, construction throws an Error.
        m_annotation = getClass().getAnnotation(ResultTags.class);

        if (m_annotation == null) {
            throw new Error();
        }

        m_results = new ArrayList<Result>();
    }

    public String getName()
    {
        return m_annotation.name();
    }

    public String getGenericID()
    {
        return m_annotation.genericID();
    }

    public String getUnitID()
    {
        return m_annotation.unitID();
    }

    public List<Result> getResults()
    {
        // Callers get a read-only view, so additions go only through addResult.
        return Collections.unmodifiableList(m_results);
    }

    protected void addResult(Result r)
    {
        m_results.add(r);
    }
}
