// Stand-in for the maker's common library (com.selsanix.common): answers kept in SQLite, keyed by request.
package com.selsanix.common.http.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsanix.common.http.Headers;

public class DBCacheStore extends SQLiteOpenHelper {

    public static class Entry {
        public final Headers headers;
        public final byte[] data;

        Entry(Headers headers, byte[] data) {
            this.headers = headers;
            this.data = data;
        }
    }

    private volatile boolean enable;

    public DBCacheStore(Context context) {
        super(context.getApplicationContext(), "http_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (cache_key TEXT PRIMARY KEY, code INTEGER, content_type TEXT, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public void put(String key, Headers headers, byte[] data) {
        if (!enable) return;
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("code", headers.getResponseCode());
        values.put("content_type", headers.getContentType());
        values.put("data", data);
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Entry get(String key) {
        if (!enable) return null;
        try (Cursor cursor = getReadableDatabase().query("cache", new String[]{"code", "content_type", "data"},
                "cache_key = ?", new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) return null;
            return new Entry(new Headers(cursor.getInt(0), cursor.getString(1)), cursor.getBlob(2));
        }
    }
}
