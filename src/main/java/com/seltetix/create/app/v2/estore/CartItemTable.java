/*
 * Stores cart products in a SQLite table keyed by product id, with each product saved as Gson JSON
 * text. Inserts replace by id, reads deserialize every row back into a model, and deletes work by
 * id or on the whole table. Every method opens the database through this helper.
 */
package com.seltetix.create.app.v2.estore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;

import java.util.ArrayList;

/**
 * A guest's cart, kept on the device until checkout or login: one row per product.
 */
public class CartItemTable extends SQLiteOpenHelper {

    private static final String TABLE = "cart_item";

    public CartItemTable() {
        // Uses the application instance from CreateAppApplication as context, so the helper can be
        // built anywhere once the application exists; the database is at version 1.
        super(CreateAppApplication.getInstance(), "estore_cart.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // product_id is the primary key, so a product has at most one row; the whole model sits as
        // JSON in item.
        db.execSQL("CREATE TABLE " + TABLE + " (product_id INTEGER PRIMARY KEY, item TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the product, or replaces the row of the same product.
     */
    public void insertData(EstoreProductModel model) {
        ContentValues values = new ContentValues();
        values.put("product_id", model.getProductId());
        // The row stores the full model, so a replacement overwrites every stored field with the
        // new model's values.
        values.put("item", new Gson().toJson(model));
        // CONFLICT_REPLACE removes the row with the same product_id and inserts the new one, so
        // adding a product twice keeps only the latest.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The saved products, or null when there are none.
     */
    public ArrayList<EstoreProductModel> getDataFromDb() {
        ArrayList<EstoreProductModel> items = new ArrayList<>();
        // No ORDER BY is given, so callers should not rely on insertion order.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"item"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            items.add(new Gson().fromJson(cursor.getString(0), EstoreProductModel.class));
        }
        cursor.close();
        // Callers must handle null, not an empty list, when the cart is empty.
        return items.isEmpty() ? null : items;
    }

    public void deleteItem(EstoreProductModel model) {
        // Matches by product id only.
        getWritableDatabase().delete(TABLE, "product_id = ?", new String[]{String.valueOf(model.getProductId())});
    }

    public void deleteAllItems() {
        // A null where clause deletes every row.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
