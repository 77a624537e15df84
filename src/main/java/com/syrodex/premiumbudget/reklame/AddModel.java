/*
 * Holds two strings, an image link and a link to go to, with getters and setters for each.
 */
package com.syrodex.premiumbudget.reklame;

public class AddModel {

    public String imageLink;
    public String goToLink;

    /**
     * Leaves both fields null until they are set; the public fields can also be assigned directly.
     */
    public AddModel() {
    }

    public AddModel(String imageLink, String goToLink) {
        this.imageLink = imageLink;
        this.goToLink = goToLink;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getGoToLink() {
        return goToLink;
    }

    public void setGoToLink(String goToLink) {
        this.goToLink = goToLink;
    }
}
