package com.renvavo.loginuix.task;

// A server (panel) of the app, as the embedding app puts it in Ulits.itemList.
public class ItemModel {
    private String url;

    /**
     * The test panels pass their base address here, without /player_api.php.
     */
    public ItemModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
