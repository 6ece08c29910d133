/*
 * Creates the four tables of address.db on first open and rebuilds them whenever the version
 * changes.
 */
package cn.garvanor.express.user.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.garvanor.express.user.util.AppLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except express_description is NOT NULL, so an insert that misses any other
        // value fails.
        db.execSQL("CREATE TABLE address_sender (_id integer primary key autoincrement, sender_address text not null);");
        db.execSQL("CREATE TABLE address_recipient (_id integer primary key autoincrement, recipient_address text not null);");
        db.execSQL("CREATE TABLE message (_id integer primary key autoincrement, message text not null, message_title text not null, message_date text not null, message_status text not null);");
        db.execSQL("CREATE TABLE express (_id integer primary key autoincrement, express_name text not null, express_code text not null, express_last_address text not null, express_number text not null, express_description text, express_date text not null, express_status text not null);");

    }

    /**
     * On any upgrade all four tables are dropped and created again, so every saved address,
     * message and express row is lost; the old and new versions are only logged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLog.logDebug("SQLiteDatabase oldVersion: " + oldVersion);
        AppLog.logDebug("SQLiteDatabase newVersion: " + newVersion);

        db.execSQL("DROP TABLE IF EXISTS address_sender");
        db.execSQL("DROP TABLE IF EXISTS address_recipient");
        db.execSQL("DROP TABLE IF EXISTS message");
        db.execSQL("DROP TABLE IF EXISTS express");
        // Must come after the drops, because onCreate uses CREATE TABLE without IF NOT EXISTS.
        onCreate(db);
    }
}
