/*
 * Keeps the app's local SQLite data (sender and recipient addresses, messages and express tracking
 * entries) and maps rows to and from the model classes. Each public method calls openDatabase
 * first, runs its query, insert, update or delete, and then calls closeDatabase before returning.
 * The db field is therefore only non-null during a single call. The database is address.db at
 * schema version 3, and DatabaseHelper creates and upgrades it. The list methods return rows
 * newest first by _id, and they return null, not an empty list, when the table has no rows.
 */
package cn.garvanor.express.user.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.garvanor.express.user.model.AddressItem;
import cn.garvanor.express.user.model.ExpressRecord;
import cn.garvanor.express.user.model.ExpressSearchInfo;

import java.util.ArrayList;

public class AddressStore {
    /**
     * Only used to build the DatabaseHelper in openDatabase.
     */
    private Context context;
    /**
     * Set by openDatabase and reset to null by closeDatabase; every public method uses it only
     * between those two calls.
     */
    private SQLiteDatabase db;
    private DatabaseHelper helper;

    public AddressStore(Context context) {
        this.context = context;
    }

    /**
     * A new helper is built on every call, so the version 3 passed here decides on each open
     * whether DatabaseHelper.onCreate or onUpgrade runs.
     */
    private void openDatabase() {
        helper = new DatabaseHelper(this.context, "address.db", null, 3);
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }
    }

    /**
     * A second call does nothing, because db is nulled after it is closed.
     */
    private void closeDatabase() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Updates the row when express_number already exists, otherwise inserts one. If several rows
     * share the number, all of them are updated. express_date receives getDate's reformatted
     * value. With no id set, the result is the existing row's _id after an update, and the new
     * row's (max(_id)) after an insert.
     */
    public int saveExpress(ExpressSearchInfo expressSearchInfo) {
        openDatabase();
        int armsId;
        ContentValues cv = new ContentValues();
        cv.put("express_name", expressSearchInfo.getName());
        cv.put("express_code", expressSearchInfo.getCode());
        cv.put("express_last_address", expressSearchInfo.getLastAddress());
        cv.put("express_number", expressSearchInfo.getNumber());
        cv.put("express_date", expressSearchInfo.getDate());
        cv.put("express_status", expressSearchInfo.getStatus());
        cv.put("express_description", expressSearchInfo.getDescription());
        // 同一运单号已存在则更新，否则插入
        Cursor result = db.query("express",
                new String[]{"_id"}, "express_number=?",
                new String[]{expressSearchInfo.getNumber()}, null, null, null);

        // moveToFirst also leaves the cursor on the first matching row, and the id branch below
        // reads that row. This is why result stays open until after that branch.
        boolean exists = result.moveToFirst();
        if (exists) {
            db.update("express", cv, "express_number=?",
                    new String[]{expressSearchInfo.getNumber()});
        } else {
            db.insert("express", null, cv);
        }

        // The three branches are: no id with an existing row gives that row's _id; no id after an
        // insert gives max(_id); a set id is returned as given.
        if (expressSearchInfo.getId() == null && exists) {
            armsId = result.getInt(0);
        } else if(expressSearchInfo.getId() == null){
            // When the insert above stored a row, the largest _id is the new row's, because the
            // table uses autoincrement. For example, with rows 1 to 4 present, the new row and the
            // result are both 5.
            String sql = "select max(_id) from " + "express";
            Cursor cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            armsId = cursor.getInt(0);
            cursor.close();
        }else{
            // Integer.valueOf throws NumberFormatException when the id is not numeric text.
            armsId = Integer.valueOf(expressSearchInfo.getId());
        }

        result.close();
        closeDatabase();
        return armsId;
    }

    /**
     * Returns the new _id, or -1 without opening the database for a null record.
     * SQLiteDatabase.insert also returns -1 on failure, for example when any field is null, since
     * every message column is NOT NULL.
     */
    public long saveMessage(ExpressRecord expressRecord) {
        if (expressRecord == null)
            return -1;

        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("message", expressRecord.getBody());
        cv.put("message_title", expressRecord.getTitle());
        cv.put("message_status", expressRecord.getStatus());
        cv.put("message_date", expressRecord.getDate());
        long armsId = db.insert("message", null, cv);

        closeDatabase();
        return armsId;
    }

    /**
     * Returns the new row's _id, or -1 if the insert fails, as it does for a null address against
     * the NOT NULL column.
     */
    public long saveSenderAddress(String address) {
        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sender_address", address);
        long armsId = db.insert("address_sender", null, cv);
        closeDatabase();
        return armsId;
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has that _id. A null description
     * is accepted, since it is the express table's only nullable column.
     */
    public long updateExpressDescription(String expressId, String express_description) {
        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("express_description", express_description);
        long armsId = db.update("express", cv, "_id=?",
                new String[]{expressId});
        closeDatabase();
        return armsId;
    }

    /**
     * Returns a raw list of AddressItem, newest first, or null when the table is empty, so callers
     * must check for null.
     */
    public ArrayList listSenderAddresses() {
        openDatabase();
        ArrayList items = null;
        Cursor result;

        result = db.query("address_sender", new String[]{
                "_id",
                "sender_address"
        }, null, null, null, null, "_id DESC");
        // The loop is bounded by getCount, so moveToNext runs once per row and never past the end.
        int count = result.getCount();
        if (count != 0 && result.moveToFirst()) {
            items = new ArrayList();
            AddressItem item;
            for (int i = 0; i < count; i++) {
                item = new AddressItem();
                item.setAddress(result.getString(result.getColumnIndex("sender_address")));
                item.setId(result.getString(result.getColumnIndex("_id")));
                items.add(item);
                result.moveToNext();
            }
        }
        result.close();
        closeDatabase();
        return items;
    }

    /**
     * Deletes by _id and returns how many rows were removed, 0 when none matched. The table must
     * be one of the four created by DatabaseHelper, each of which has an _id column.
     */
    public int deleteRecord(String armsId, String table) {
        openDatabase();
        int id = db.delete(table, "_id=?",
                new String[]{armsId});
        closeDatabase();
        return id;
    }

    /**
     * Works like saveSenderAddress but writes to address_recipient.
     */
    public long saveRecipientAddress(String address) {

        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("recipient_address", address);
        long armsId = db.insert("address_recipient", null, cv);
        closeDatabase();
        return armsId;
    }

    /**
     * Mirrors listSenderAddresses over address_recipient: AddressItem entries, newest first, or
     * null when empty.
     */
    public ArrayList listRecipientAddresses() {
        openDatabase();
        ArrayList items = null;
        Cursor result;

        result = db.query("address_recipient", new String[]{
                "_id",
                "recipient_address"
        }, null, null, null, null, "_id DESC");
        int count = result.getCount();
        if (count != 0 && result.moveToFirst()) {
            items = new ArrayList();
            AddressItem item;
            for (int i = 0; i < count; i++) {
                item = new AddressItem();
                item.setAddress(result.getString(result.getColumnIndex("recipient_address")));
                item.setId(result.getString(result.getColumnIndex("_id")));
                items.add(item);
                result.moveToNext();
            }
        }
        result.close();
        closeDatabase();
        return items;
    }

    /**
     * Sets message_status to "1" for that _id and returns the count of rows changed, 0 if none
     * matched.
     */
    public long markMessageRead(String armsId) {

        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("message_status", "1");
        long id = db.update("message", cv, "_id=?",
                new String[]{armsId});
        closeDatabase();
        return id;
    }

    /**
     * Returns ExpressRecord objects, newest first, or null when there are no messages; the body is
     * read from the message column.
     */
    public ArrayList listMessages() {

        openDatabase();
        ArrayList items = null;
        Cursor result;

        String[] columns = new String[]{"_id",
                "message",
                "message_title",
                "message_status",
                "message_date"};
        result = db.query("message", columns, null,
                null, null, null, "_id DESC");
        int count = result.getCount();
        if (count != 0 && result.moveToFirst()) {
            items = new ArrayList();
            ExpressRecord items_news;
            for (int i = 0; i < count; i++) {
                items_news = new ExpressRecord();
                items_news.setId(result.getString(result.getColumnIndex("_id")));
                items_news.setBody(result.getString(result.getColumnIndex("message")));
                items_news.setTitle(result.getString(result.getColumnIndex("message_title")));
                items_news.setStatus(result.getString(result.getColumnIndex("message_status")));
                items_news.setDate(result.getString(result.getColumnIndex("message_date")));
                items.add(items_news);
                result.moveToNext();
            }
        }
        result.close();
        closeDatabase();
        return items;
    }

    /**
     * Returns ExpressSearchInfo objects, newest first, or null when empty. Each item carries its
     * _id as id, so passing it back to saveExpress returns that same id.
     */
    public ArrayList listExpresses() {
        openDatabase();
        ArrayList items = null;
        Cursor result;

        String[] columns = new String[]{"_id",
                "express_date",
                "express_name",
                "express_code",
                "express_number",
                "express_last_address",
                "express_status",
                "express_description"};
        result = db.query("express", columns, null,
                null, null, null, "_id DESC");
        int count = result.getCount();
        if (count != 0 && result.moveToFirst()) {
            items = new ArrayList();
            ExpressSearchInfo items_news;
            for (int i = 0; i < count; i++) {
                items_news = new ExpressSearchInfo();
                items_news.setId(result.getString(result.getColumnIndex("_id")));
                items_news.setName(result.getString(result.getColumnIndex("express_name")));
                items_news.setCode(result.getString(result.getColumnIndex("express_code")));
                items_news.setNumber(result.getString(result.getColumnIndex("express_number")));
                items_news.setLastAddress(result.getString(result.getColumnIndex("express_last_address")));
                items_news.setStatus(result.getString(result.getColumnIndex("express_status")));
                items_news.setDate(result.getString(result.getColumnIndex("express_date")));
                // May be null, since this is the only express column allowed to be.
                items_news.setDescription(result.getString(result.getColumnIndex("express_description")));
                items.add(items_news);
                result.moveToNext();
            }
        }
        result.close();
        closeDatabase();
        return items;
    }
}
