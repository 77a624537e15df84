/*
 * Holds one shopping list entry: quantity, price, name, description, picture, the name of the list
 * it belongs to, and whether it is done. Every field is public, so an entry can be built with the
 * empty constructor and filled field by field, or built in one step with the full constructor. The
 * getters and setters read and write the same fields.
 */
package com.syrodex.premiumbudget.shopingList;

public class ShopItem {

    public int id;
    public int position;
    public int pcs;
    public int frequency;
    public int price;
    public String itemName;
    public String itemDsc;
    public String itemPictureUri;
    public String listName;
    public boolean completed;

    /**
     * Leaves the numbers at 0, the strings at null and completed at false until the fields are
     * assigned.
     */
    public ShopItem() {
    }

    /**
     * Arguments follow field order. The five ints and the four Strings sit in runs of the same
     * type, so swapping two neighbours compiles without any error.
     */
    public ShopItem(int id, int position, int pcs, int frequency, int price, String itemName,
                    String itemDsc, String itemPictureUri, String listName, boolean completed) {
        this.id = id;
        this.position = position;
        this.pcs = pcs;
        this.frequency = frequency;
        this.price = price;
        this.itemName = itemName;
        this.itemDsc = itemDsc;
        this.itemPictureUri = itemPictureUri;
        this.listName = listName;
        this.completed = completed;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getPcs() {
        return pcs;
    }

    public void setPcs(int pcs) {
        this.pcs = pcs;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDsc() {
        return itemDsc;
    }

    public String getItemPictureUri() {
        return itemPictureUri;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
