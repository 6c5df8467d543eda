/*
 * Annotation kept at runtime on a class; it supplies the name and IDs that Results reports, with
 * the unit ID defaulting to an empty string.
 */
package com.sap.blat.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResultTags
{
    String name();
    String genericID();
    String unitID() default "";
}
