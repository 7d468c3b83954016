/*
 * Stores and reads beacon sightings in one SQLite table in beacons.db, schema version 1, opened
 * against the application instance. addBeacon and getBeaconHistory each open the database, do
 * their single operation and close the helper again, so no connection is held between calls.
 */
package com.seltetix.create.app.v2.kontakt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The history of beacons seen, newest first. Each row keeps the device id, its proximity text and
 * linked module, and the time it was seen ("yyyy-MM-dd HH:mm:ss").
 */
public class BeaconTable extends SQLiteOpenHelper {

    private static final String TABLE = "beacon_history";

    public BeaconTable() {
        super(CreateAppApplication.getInstance(), "beacons.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements, so ordering by it descending gives insertion order with the newest
        // first.
        db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, device_id text, proximity_text text, relation_id text, time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addBeacon(BeaconDeviceModel device) {
        ContentValues values = new ContentValues();
        values.put("device_id", device.getDeviceId());
        values.put("proximity_text", device.getProximityText());
        values.put("relation_id", device.getRelationId());
        // Uses the device's local time; Locale.ENGLISH keeps the digits ASCII whatever the user's
        // locale.
        values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        getWritableDatabase().insert(TABLE, null, values);
        close();
    }

    public ArrayList<BeaconDeviceModel> getBeaconHistory() {
        ArrayList<BeaconDeviceModel> history = new ArrayList<>();
        // There is no selection, so every row is read; an empty table gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id desc");
        while (cursor.moveToNext()) {
            BeaconDeviceModel device = new BeaconDeviceModel();
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. Status
            // is neither stored nor restored.
            device.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow("device_id")));
            device.setProximityText(cursor.getString(cursor.getColumnIndexOrThrow("proximity_text")));
            device.setRelationId(cursor.getString(cursor.getColumnIndexOrThrow("relation_id")));
            device.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            history.add(device);
        }
        cursor.close();
        close();
        return history;
    }
}
