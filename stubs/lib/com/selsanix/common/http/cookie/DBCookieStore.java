// Stand-in for the maker's common library (com.selsanix.common): cookies kept in SQLite, serving OkHttp as its CookieJar.
package com.selsanix.common.http.cookie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class DBCookieStore extends SQLiteOpenHelper implements CookieJar {

    private volatile boolean enable;

    public DBCookieStore(Context context) {
        super(context.getApplicationContext(), "http_cookie.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cookie (name TEXT, domain TEXT, path TEXT, url TEXT, cookie TEXT, expires INTEGER,"
                + " PRIMARY KEY (name, domain, path))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (!enable) return;
        SQLiteDatabase db = getWritableDatabase();
        for (Cookie cookie : cookies) {
            String[] id = {cookie.name(), cookie.domain(), cookie.path()};
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                db.delete("cookie", "name = ? AND domain = ? AND path = ?", id);
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("name", id[0]);
            values.put("domain", id[1]);
            values.put("path", id[2]);
            values.put("url", url.toString());
            values.put("cookie", cookie.toString());
            values.put("expires", cookie.expiresAt());
            db.insertWithOnConflict("cookie", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        if (!enable) return cookies;
        SQLiteDatabase db = getWritableDatabase();
        String[] now = {Long.toString(System.currentTimeMillis())};
        db.delete("cookie", "expires <= ?", now);
        try (Cursor cursor = db.query("cookie", new String[]{"url", "cookie"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Cookie cookie = Cookie.parse(HttpUrl.get(cursor.getString(0)), cursor.getString(1));
                if (cookie != null && cookie.matches(url)) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }
}
