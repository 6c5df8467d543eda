/*
 * Stand-in for the enterprise SDK and its CMS, written for BLAT's build and tests (see README); it
 * is not the real SDK.
 */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.plugin.desktop.licensekey.ILicenseKey;
import com.crystaldecisions.sdk.plugin.desktop.user.IUser;
import com.crystaldecisions.sdk.plugin.desktop.user.IUserAlias;
import com.crystaldecisions.sdk.plugin.desktop.user.IUserAliases;
import com.crystaldecisions.sdk.properties.IProperties;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An object returned by a query, over its repository element: properties are attributes,
 * property bags are child elements.
 */
class InfoObject implements IInfoObject
{
    protected final Element m_element;

    InfoObject(Element element)
    {
        m_element = element;
    }

    /**
     * Users come back as IUser and license keys as ILicenseKey.
     */
    static InfoObject of(String kind, Element element)
    {
        switch (kind) {
            case "User":
                return new User(element);
            case "LicenseKey":
                return new LicenseKey(element);
            default:
                return new InfoObject(element);
        }
    }

    /**
     * @return  The first element of that name below the parent, or null.
     */
    static Element child(Element parent, String name)
    {
        return (Element)parent.getElementsByTagName(name).item(0);
    }

    public IProperties properties()
    {
        return new Properties(m_element);
    }

    /**
     * @return  The property's text, or null when the object has no such property.
     */
    protected String getString(String name)
    {
        return m_element.hasAttribute(name) ? m_element.getAttribute(name) : null;
    }

    private static class Properties implements IProperties
    {
        private final Element m_element;

        Properties(Element element)
        {
            m_element = element;
        }

        public IProperties getProperties(String name)
        {
            Element bag = child(m_element, name);
            return (bag == null) ? null : new Properties(bag);
        }

        public int getInt(String name)
        {
            return Integer.parseInt(m_element.getAttribute(name));
        }

        public boolean getBoolean(String name)
        {
            return Boolean.parseBoolean(m_element.getAttribute(name));
        }
    }

    private static class User extends InfoObject implements IUser
    {
        User(Element element)
        {
            super(element);
        }

        /**
         * The alias elements of the SI_ALIASES bag, with attributes authentication and id.
         */
        public IUserAliases getAliases()
        {
            List<IUserAlias> aliases = new ArrayList<IUserAlias>();
            Element bag = child(m_element, "SI_ALIASES");

            if (bag != null) {
                NodeList nodes = bag.getElementsByTagName("alias");

                for (int i = 0; i < nodes.getLength(); ++i) {
                    aliases.add(new Alias((Element)nodes.item(i)));
                }
            }

            return aliases::iterator;
        }

        public String getFullName()
        {
            return getString("SI_USERFULLNAME");
        }

        public String getEmailAddress()
        {
            return getString("SI_EMAIL_ADDRESS");
        }

        public String getLicenseRestrictionCUID()
        {
            return getString("SI_USER_LICENSE_CUID");
        }
    }

    private static class Alias implements IUserAlias
    {
        private final Element m_element;

        Alias(Element element)
        {
            m_element = element;
        }

        public String getAuthentication()
        {
            return m_element.getAttribute("authentication");
        }

        public String getID()
        {
            return m_element.getAttribute("id");
        }
    }

    private static class LicenseKey extends InfoObject implements ILicenseKey
    {
        LicenseKey(Element element)
        {
            super(element);
        }

        public String getLicenseKey()
        {
            return getString("SI_LICENSE_KEY");
        }
    }
}
