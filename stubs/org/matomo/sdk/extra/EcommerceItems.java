package org.matomo.sdk.extra;

import org.json.JSONArray;

/**
 * STAND-IN for the Matomo SDK's order items (see org.matomo.sdk.Matomo), in the JSON form of
 * Matomo's "ec_items" parameter: [sku, name, category, price, quantity] each.
 */
public class EcommerceItems {
    private final JSONArray mItems = new JSONArray();

    public void addItem(Item item) {
        mItems.put(new JSONArray().put(item.mSku).put(item.mName).put("").put(item.mPrice).put(1));
    }

    @Override
    public String toString() {
        return mItems.toString();
    }

    public static class Item {
        private final String mSku;
        private String mName = "";
        private int mPrice;

        public Item(String sku) {
            mSku = sku;
        }

        public Item price(int price) {
            mPrice = price;
            return this;
        }

        public Item name(String name) {
            mName = name;
            return this;
        }
    }
}
