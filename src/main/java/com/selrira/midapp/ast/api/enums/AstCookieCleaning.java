/*
 * Two cookie cleaning modes with integer keys 1 and 2, read through getKey.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstCookieCleaning
{
    WITH_COOKIE_CLEANING( 1 ),
    WITHOUT_COOKIE_CLEANING( 2 );

    private int key;

    private AstCookieCleaning(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }
}
