/*
 * Names the menu entries as plain constants with no fields or methods.
 */
package ch.ixdaro.smartlogin.test.enums;

public enum BEKBMenuItem {
    ADD_USER,
    INFORMATION,
    LANGUAGE,
    CONTACTUS,
    DELETE_USER,
    LEGAL,
    FACTORY_RESET
}
