/*
 * Stand-in for the enterprise SDK and its CMS, written for BLAT's build and tests (see README); it
 * is not the real SDK.
 */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.properties.internal.PropertyIDs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The repository of the stand-in CMS: an XML file whose root element cms names the CMS and its
 * version, with one object element per InfoObject. An object's properties are its attributes and
 * its property bags are its child elements.
 */
public class InfoStore implements IInfoStore
{
    private static final String TABLE = "CI_SYSTEMOBJECTS";

    /**
     * One condition of a WHERE clause: a property, then a quoted text or a number.
     */
    private static final String CONDITION = "(\\w+)\\s*=\\s*(?:'([^']*)'|(-?\\d+))";

    private static final Pattern s_condition = Pattern.compile(CONDITION);

    /**
     * Groups: 1 TOP's limit, 2 COUNT's property, 3 the selected properties, 4 the table, 5 the
     * conditions.
     */
    private static final Pattern s_query = Pattern.compile(
        "\\s*SELECT\\s+(?:TOP\\s+(\\d+)\\s+)?" +
        "(?:COUNT\\(\\s*(\\w+)\\s*\\)|(\\w+(?:\\s*,\\s*\\w+)*))\\s+FROM\\s+(\\w+)" +
        "(?:\\s+WHERE\\s+(" + CONDITION + "(?:\\s+AND\\s+" + CONDITION + ")*))?\\s*",
        Pattern.CASE_INSENSITIVE);

    private final Document m_doc;

    /**
     * Reads the repository file.
     */
    public InfoStore(String path) throws SDKException
    {
        if (path == null) {
            throw new SDKException(
                "No CMS repository is set: start Java with -Dcms.repository=FILE.");
        }

        try {
            m_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                new File(path));
        }
        catch (IOException | SAXException | ParserConfigurationException e) {
            throw new SDKException("The CMS repository " + path + " can't be read: " +
                e.getMessage());
        }
    }

    /**
     * The CMS as host:port.
     */
    public String getName()
    {
        return m_doc.getDocumentElement().getAttribute("name");
    }

    public String getVersion()
    {
        return m_doc.getDocumentElement().getAttribute("version");
    }

    /**
     * @return  The User object with that name and password, or null when there is none.
     */
    public Element findUser(String name, String password)
    {
        for (Element object : objects()) {
            if (has(object, "SI_KIND", "User") && has(object, "SI_NAME", name) &&
                has(object, "password", password)) {
                return object;
            }
        }

        return null;
    }

    /**
     * Runs SELECT [TOP n] (COUNT(P) | P, P, ...) FROM CI_SYSTEMOBJECTS [WHERE P = value
     * [AND ...]]. A plain SELECT returns the matching objects with the selected properties only;
     * COUNT(P) returns one object whose SI_AGGREGATE_COUNT bag maps P to their number.
     */
    public IInfoObjects query(String query) throws SDKException
    {
        Matcher m = s_query.matcher(query);

        if (!m.matches()) {
            throw new SDKException("The query can't be parsed: " + query);
        }

        if (!TABLE.equalsIgnoreCase(m.group(4))) {
            throw new SDKException("No table is named " + m.group(4) + ".");
        }

        List<Element> found = objects();

        if (m.group(5) != null) {
            Matcher condition = s_condition.matcher(m.group(5));

            while (condition.find()) {
                String name = condition.group(1);
                String value = (condition.group(2) != null) ? condition.group(2)
                    : condition.group(3);

                found.removeIf(object -> !has(object, name, value));
            }
        }

        InfoObjects result = new InfoObjects();

        if (m.group(2) != null) {
            Element aggregate = m_doc.createElement("object");
            Element count = m_doc.createElement(PropertyIDs.SI_AGGREGATE_COUNT);

            count.setAttribute(m.group(2), Integer.toString(found.size()));
            aggregate.appendChild(count);
            result.add(new InfoObject(aggregate));
            return result;
        }

        int top = (m.group(1) == null) ? found.size() : Integer.parseInt(m.group(1));
        String[] names = m.group(3).split("\\s*,\\s*");

        for (Element object : found.subList(0, Math.min(top, found.size()))) {
            Element selected = m_doc.createElement("object");

            for (String name : names) {
                Element bag = InfoObject.child(object, name);

                if (object.hasAttribute(name)) {
                    selected.setAttribute(name, object.getAttribute(name));
                }
                if (bag != null) {
                    selected.appendChild(bag.cloneNode(true));
                }
            }

            result.add(InfoObject.of(object.getAttribute("SI_KIND"), selected));
        }

        return result;
    }

    /**
     * All objects of the repository, in file order, in a list of their own.
     */
    private List<Element> objects()
    {
        NodeList nodes = m_doc.getDocumentElement().getElementsByTagName("object");
        List<Element> objects = new ArrayList<Element>(nodes.getLength());

        for (int i = 0; i < nodes.getLength(); ++i) {
            objects.add((Element)nodes.item(i));
        }

        return objects;
    }

    private static boolean has(Element object, String name, String value)
    {
        return object.hasAttribute(name) && object.getAttribute(name).equals(value);
    }

    private static class InfoObjects extends ArrayList<Object> implements IInfoObjects
    {
    }
}
