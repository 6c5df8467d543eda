package com.sap.blat.xml;

import com.sap.blat.framework.IAudit;
import com.sap.blat.framework.IResults;
import com.sap.blat.framework.PersonalData;
import com.sap.blat.framework.Result;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class to convert raw Audit to GXML.
 */
public class AuditWriter
{
    /**
     * Program constant.
     */
    private static final String PROGRAM = "BOLMT 4.0";

    /**
     * XML document version.
     */
    private static final String DOC_VERSION = "GXML1.0";

    /**
     * Part ID.
     */
    private static final String PART_ID = "1";

    /**
     * Part generic ID.
     */
    private static final String PART_GID = "PRTM0000000000";

    /**
     * Status of measured portion.
     */
    private static final String STATUS_MEASURED = "Measured";

    /**
     * Current date string.
     */
    private static final String s_currentDateStr =
        new SimpleDateFormat("yyyyMMdd").format(new Date());

    /**
     * Transformer for writing XML out.
     */
    private final Transformer m_xform;

    /**
     * Constructor.
     */
    public AuditWriter() throws Exception
    {
        // Each writer keeps one transformer and reuses it. writeXML also keeps its audit and
        // document in fields, so a writer must not be used by several threads at once.
        m_xform = TransformerFactory.newInstance().newTransformer();
        m_xform.setOutputProperty(OutputKeys.METHOD,   "xml");
        // Output is UTF-8 XML with indentation turned on.
        m_xform.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        m_xform.setOutputProperty(OutputKeys.INDENT,   "yes");
    }

    /**
     * Write out the Audit as XML.
     * <p>
     * @param   audit  The audit to write out
     * @param   out    The output stream to write to
     */
    public void writeXML(IAudit audit, OutputStream out)
    {
        // This must be set before createDOMDoc, because the builders read the audit from this
        // field.
        m_audit = audit;
        createDOMDoc();
        try
        {
            m_xform.transform(new DOMSource(m_doc), new StreamResult(out));
        }
        catch (TransformerException te)
        {
            // The checked exception is rethrown unchecked, with its message as the detail.
            throw XMLException.transformError(te, te.getMessage());
        }
    }

    /**
     * The audit being processed.
     */
    private IAudit m_audit;

    /**
     * The DOM model of the XML document.
     */
    private Document m_doc;

    /**
     * Create the DOM doc object.
     */
    private void createDOMDoc()
    {
        try
        {
            // A fresh document is built on every call, so nothing carries over from an earlier
            // write.
            m_doc = DocumentBuilderFactory.newInstance().
                                           newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException pce)
        {
            throw XMLException.transformError(pce, pce.getMessage());
        }

        // The call order below fixes the child order of Measurement: Header, Systems, Parts,
        // Results, then PersonalAttributes.
        Element docElement = m_doc.createElement("Measurement");
        m_doc.appendChild(docElement);
        createHeader(docElement);
        createSystems(docElement);
        createParts(docElement);
        convertResults(docElement, m_audit.getResults());
        convertPersonalData(docElement, m_audit.getPersonalData());
    }

    /**
     * Create the header information.
     * <p>
     * @param   parent The parent element
     */
    private void createHeader(Element parent)
    {
        Element header = appendElement(parent, "Header");
        Element transfer = appendElement(header, "Transfer");
        // The date is an eight-digit yyyyMMdd string computed once when the class loads. Writes
        // made later in the same run keep that date.
        appendElement(transfer, "Date", s_currentDateStr);
        appendElement(transfer, "Version", DOC_VERSION);
        appendElement(transfer, "Program", PROGRAM);
        // Sender and Receiver are always written as empty elements.
        appendElement(header, "Sender");
        appendElement(header, "Receiver");
    }

    /**
     * Create the systems information.
     * <p>
     * @param   parent The parent element
     */
    private void createSystems(Element parent)
    {
        Element systems = appendElement(parent, "Systems");
        Element system = appendElement(systems, "System");
        // SystemNo and InstallationNo are always written empty; only Release carries audit data.
        appendElement(system, "SystemNo");
        appendElement(system, "InstallationNo");
        appendElement(system, "Release", m_audit.getEnterpriseVersion());
    }

    /**
     * Create the parts information.
     * <p>
     * @param   parent The parent element
     */
    private void createParts(Element parent)
    {
        Element parts = appendElement(parent, "Parts");
        Element part = appendElement(parts, "Part");
        // The same PartId, "1", is written under Parts, PartResults and UsersPerPart.
        appendPartID(part);
        appendGenericID(part, PART_GID);
        appendElement(part, "Status", STATUS_MEASURED);
        appendElement(part, "SystemNo");
        appendElement(part, "Executor", m_audit.getExecutorUsername());
        appendElement(part, "Date", s_currentDateStr);
    }

    /**
     * Convert the personal data.
     * <p>
     * @param  parent       The parent element.
     * @param  personalData The personal data array to convert
     */
    private void convertPersonalData(Element    parent,
                                     PersonalData[] personalData)
    {
        Element personalAttributes = appendElement(parent, "PersonalAttributes");
        Element usersPerPart = appendElement(personalAttributes, "UsersPerPart");
        appendPartID(usersPerPart);
        // An empty array still writes UsersPerPart with its PartId, but no UserAttributes.
        for (PersonalData pd: personalData)
        {
            Element userAttributes = appendElement(usersPerPart, "UserAttributes");
            // Null or empty fields are left out. The fields that are present keep this order.
            appendIfNotEmpty(userAttributes, "SAPUserId", pd.sapID);
            appendIfNotEmpty(userAttributes, "FirstLastName", pd.fullName);
            appendIfNotEmpty(userAttributes, "EMail", pd.email);
            appendIfNotEmpty(userAttributes, "LicenseType", pd.licenseType);
        }
    }

    /**
     * Convert the results.
     * <p>
     * @param  parent      The parent element.
     * @param  resultArray The result array to convert
     */
    private void convertResults(Element    parent,
                                IResults[] resultArray)
    {
        Element resultsElem = appendElement(parent, "Results");
        Element partResults = appendElement(resultsElem, "PartResults");
        appendPartID(partResults);
        // Each Result element repeats the generic and unit IDs of its IResults group.
        for (IResults results: resultArray)
        {
            String genericID = results.getGenericID();
            String unitID = results.getUnitID();
            for (Result r: results.getResults())
            {
                Element resultElement = appendElement(partResults, "Result");
                // GenericID is always written, even when null, and then it is empty. The fields
                // below are left out when empty.
                appendGenericID(resultElement, genericID);
                appendIfNotEmpty(resultElement, "Unit",       unitID);
                appendIfNotEmpty(resultElement, "Counter",    r.counter);
                appendIfNotEmpty(resultElement, "Attribute1", r.attr1);
                appendIfNotEmpty(resultElement, "Attribute2", r.attr2);
                appendIfNotEmpty(resultElement, "Attribute3", r.attr3);
            }
        }
    }

    /**
     * Create element and append to parent.
     * <p>
     * @param    parent  The parent.
     * @param    name    The name of the element to be created.
     * @param    text    The text for the element; may be null.
     * @return   The element that was appended.
     */
    private Element appendElement(Element parent, String name, String text)
    {
        Element e = m_doc.createElement(name);
        // A null text leaves the element with no content, so it is written as an empty tag.
        e.setTextContent(text);
        parent.appendChild(e);
        return e;
    }

    /**
     * Create element with no "intrinsic value" (i.e. no text field--only child
     * elements) and append to parent.
     * <p>
     * @param    parent  The parent.
     * @param    name    The name of the element to be created.
     * @return   The element that was appended.
     */
    private Element appendElement(Element parent, String name)
    {
        return appendElement(parent, name, null);
    }

    /**
     * Append a child element if the supplied text is not empty.
     * <p>
     * @param    parent The parent element.
     * @param    name   Name of the element to create.
     * @param    text   The text for the element; may be null or empty string.
     * @return   The newly created element, or null if no element created.
     */
    private Element appendIfNotEmpty(Element parent, String name, Object text)
    {
        if (text != null)
        {
            // Non-string values such as a numeric counter are written with toString, e.g. 5
            // becomes "5".
            String textStr = text.toString();
            if (textStr.length() != 0)
                return appendElement(parent, name, textStr);
        }
        return null;
    }

    /**
     * Append generic ID.
     * <p>
     * @param    parent    The parent.
     * @param    genericID The generic ID to append.
     */
    private void appendGenericID(Element parent, String genericID)
    {
        appendElement(parent, "GenericID", genericID);
    }

    /**
     * Append part ID.
     * <p>
     * @param    parent    The parent.
     */
    private void appendPartID(Element parent)
    {
        appendElement(parent, "PartId", PART_ID);
    }

}
