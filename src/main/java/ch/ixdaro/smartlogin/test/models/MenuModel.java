/*
 * Pairs an int title, an int image resource id and a BEKBMenuItem into one menu entry; all three
 * are fixed by the constructor, as the class offers getters but no setters.
 */
package ch.ixdaro.smartlogin.test.models;

import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;

public class MenuModel {

    // LOCAL VARIABLES ------------------------------------------------------------------------------------------------

    private int title;
    private int imageResourceId;
    private BEKBMenuItem menuItem;

    // CONSTRUCTOR ----------------------------------------------------------------------------------------------------

    public MenuModel(int title, int imageResourceId, BEKBMenuItem menuItem) {
        // The ints are stored unchecked, so zero or any other value is accepted as is.
        this.title = title;
        this.imageResourceId = imageResourceId;
        this.menuItem = menuItem;
    }

    // GETTER & SETTER ------------------------------------------------------------------------------------------------

    public int getTitle() {
        return title;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public BEKBMenuItem getMenuItem() {
        return menuItem;
    }
}
