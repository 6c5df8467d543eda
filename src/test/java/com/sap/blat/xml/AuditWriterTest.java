/*
 * Writes one small audit through AuditWriter and reads it back with DOM to check the order of
 * child elements and which ones are left out. The Builder gets a version, an executor, one Results
 * subclass whose ResultTags give the generic and unit IDs, and one PersonalData with two null or
 * empty fields. The children helper lists the element names under a node in document order.
 */
package com.sap.blat.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sap.blat.framework.IAudit;
import com.sap.blat.framework.Result;
import com.sap.blat.framework.ResultTags;
import com.sap.blat.framework.Results;
import com.sap.blat.framework.PersonalData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The element order of the GXML document and the fields it leaves out when they are empty.
 */
public class AuditWriterTest
{
    /**
     * genericID and unitID come out as each result's GenericID and Unit, as the assertions below
     * expect.
     */
    @ResultTags(name="Sample", genericID="GEN1", unitID="UNIT1")
    static class Sample extends Results
    {
        Sample()
        {
            // Only Counter and Attribute3 are expected, so the 7 and third are written while the
            // empty string and null give no element.
            addResult(new Result(7, "", null, "third"));
        }
    }

    @Test
    void elementsKeepTheirOrderAndEmptyFieldsAreLeftOut() throws Exception
    {
        IAudit.Builder builder = new IAudit.Builder();

        builder.setEnterpriseVersion("14");
        builder.setExecutorUsername("Administrator");
        builder.getResults().add(new Sample());
        // Two of the four fields are null or empty, and only FirstLastName and LicenseType are
        // expected.
        builder.getPersonalData().add(new PersonalData("Ann", null, "", "EA"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        new AuditWriter().writeXML(builder.createAudit(), out);

        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
            new ByteArrayInputStream(out.toByteArray())).getDocumentElement();

        assertEquals("Header Systems Parts Results PersonalAttributes", children(root));
        Element result = (Element)root.getElementsByTagName("Result").item(0);
        assertEquals("GenericID Unit Counter Attribute3", children(result));
        // Removing whitespace joins the texts in element order: GEN1, UNIT1, 7 and third.
        assertEquals("GEN1UNIT17third", result.getTextContent().replaceAll("\\s", ""));
        Element user = (Element)root.getElementsByTagName("UserAttributes").item(0);
        assertEquals("FirstLastName LicenseType", children(user));
    }

    private static String children(Element parent)
    {
        List<String> names = new ArrayList<String>();

        // Only Element nodes count, so whitespace text between them is skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                names.add(n.getNodeName());
            }
        }

        return String.join(" ", names);
    }
}
