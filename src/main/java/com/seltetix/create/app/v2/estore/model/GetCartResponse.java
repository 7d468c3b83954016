/*
 * Holds a cart response as a list of entries, each pairing a cart ID string with its
 * EstoreProductModel items; the fields are only read through getters.
 */
package com.seltetix.create.app.v2.estore.model;

import java.util.ArrayList;

public class GetCartResponse {

    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String cartId;
        private EstoreProductModel items;

        public String getCartId() {
            return cartId;
        }

        public EstoreProductModel getItems() {
            return items;
        }
    }
}
