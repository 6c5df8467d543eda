/*
 * Holds one user's full name, email, alias ID and license code. The probe builds one per user when
 * sanitizing is off.
 */
package com.sap.blat.framework;

public class PersonalData
{
    public final String fullName;
    public final String email;
    public final String sapID;
    public final String licenseType;

    public PersonalData(String fullName, String email, String sapID, String licenseType)
    {
        this.fullName = fullName;
        this.email = email;
        this.sapID = sapID;
        this.licenseType = licenseType;
    }
}
