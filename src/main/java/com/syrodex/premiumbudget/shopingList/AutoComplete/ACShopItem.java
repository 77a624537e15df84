/*
 * Holds one autocomplete suggestion for the shopping list: its id, how often it is used, its
 * price, its name and its picture. Only the price and the name can be changed after construction.
 */
package com.syrodex.premiumbudget.shopingList.AutoComplete;

public class ACShopItem {

    /**
     * id is public as well as readable through getId, so code can also assign it directly.
     */
    public int id;
    private int frequency;
    private int price;
    private String itemName;
    private String itemPictureUri;

    /**
     * The two ints after id are frequency and then price; swapping them still compiles.
     */
    public ACShopItem(int id, int frequency, int price, String itemName, String itemPictureUri) {
        this.id = id;
        this.frequency = frequency;
        this.price = price;
        this.itemName = itemName;
        this.itemPictureUri = itemPictureUri;
    }

    public int getId() {
        return id;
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

    public String getItemPictureUri() {
        return itemPictureUri;
    }
}
