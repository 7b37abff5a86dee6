/*
 * A SQLite store of the accounts that have logged in, with one row per account text. saveUser
 * inserts a row, or replaces the row that has the same account. getAllUsers reads every row back
 * as a UserInfo, newest first. The schema is version 1 and onUpgrade does nothing, so a changed
 * table layout needs a new version number and upgrade code.
 */
package com.evbenia.layout.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evbenia.layout.bean.UserInfo;

import java.util.ArrayList;

/** The accounts that have logged in on this device, the last one first. */
public class AccountDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "users";

    public AccountDatabase(Context context) {
        super(context, "evbenia_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // account is the primary key, so saving the same account a second time conflicts, and
        // CONFLICT_REPLACE in saveUser resolves it by replacing the old row.
        db.execSQL("CREATE TABLE " + TABLE + " (account TEXT PRIMARY KEY, password TEXT, country_code TEXT,"
                + " user_name TEXT, token TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<UserInfo> getAllUsers() {
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();
        // The cursor closes with the try block; the helper's database stays open until close() is
        // called on it.
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"account", "password", "country_code", "user_name", "token"},
                null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                UserInfo user = new UserInfo();
                // The column indexes 0 to 4 follow the projection order above; reordering the
                // projection means renumbering these reads.
                user.setAccount(cursor.getString(0));
                user.setPassword(cursor.getString(1));
                user.setCountryCode(cursor.getString(2));
                user.setUserName(cursor.getString(3));
                user.setToken(cursor.getString(4));
                users.add(user);
            }
        }
        return users;
    }

    /** Saving an account again replaces it and makes it the last one. */
    public void saveUser(UserInfo user) {
        ContentValues values = new ContentValues();
        values.put("account", user.getAccount());
        values.put("password", user.getPassword());
        values.put("country_code", user.getCountryCode());
        values.put("user_name", user.getUserName());
        values.put("token", user.getToken());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
