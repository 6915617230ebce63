/*
 * Defines the continuous-update attribute as one shared INSTANCE; the private constructor prevents
 * any other object.
 */
package jattrib.attribs;

import jattrib.Attribute;

public class ContinuousUpdate extends Attribute {
    public static final ContinuousUpdate INSTANCE = new ContinuousUpdate();

    private ContinuousUpdate() {
        super("continuousUpdate", "Continuously update price", "The limit price follows the underlying while the order works");
    }
}
