/*
 * Keeps two search histories, newest first, in the "app" preferences file through AppCache. Each
 * good is stored as JSON under the key "good_" plus its item id, and the ordered key list is saved
 * as one comma-joined string. Item ids are kept as a comma-joined list capped at ten. A static
 * block loads both lists when the class is first used, so AppCache.init must already have run.
 */
package com.selsanix.buy.util;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.bean.Good;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistory {

    private static List<String> goodKeys;

    private static List<String> itemIds;

    /**
     * A key containing a comma would be split into several entries by loadHistory.
     */
    public static String join(List<String> keys) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < keys.size(); i++) {

            if (i == keys.size() - 1) {
                sb.append(keys.get(i));
            } else {
                sb.append(keys.get(i)).append(",");
            }

        }

        return sb.toString();
    }

    public static String historyKey = "history_list_key";

    public static String itemIdsKey = "history_list_numm_key";

    public static ArrayList<Good> getGoodHistory() {

        ArrayList<Good> goods = new ArrayList<Good>();

        for (int i = 0; i < goodKeys.size(); i++) {

            // Skips the empty entry that split leaves when no history has been saved yet.
            if (goodKeys.get(i).length() != 0) {

                Good good = JSON.parseObject(AppCache.getString("app", goodKeys.get(i)), Good.class);

                goods.add(good);
            }
        }

        return goods;

    }

    public static void addGood(Good good) {

        String key = "good_" + good.getNum_iid();

        // A good already in the list is neither moved nor rewritten, and this list has no size
        // limit.
        if (!goodKeys.contains(key)) {

            goodKeys.add(0, key);

            AppCache.putString("app", historyKey, join(goodKeys));

            AppCache.putString("app", key, JSON.toJSONString(good));

        }

    }

    /**
     * Keeps at most 10 item ids, newest first. A repeated id is moved to the front, and empty
     * entries are dropped on the way.
     */
    public static void addItemId(String key) {

        // For example, with ten ids a to j, adding k drops j and gives k followed by a to i.
        // Adding c instead removes c from its place and puts it at the front.
        if (itemIds.size() >= 10 && !itemIds.contains(key)) {

            itemIds.remove(itemIds.size() - 1);

        }

        if (itemIds.contains(key)) {

            for (Iterator<String> iter = itemIds.iterator(); iter.hasNext(); ) {

                String s = iter.next();

                // Empty strings are removed in the same pass.
                if (s.equals(key) || s.equals("")) {

                    iter.remove();

                }

            }
        }


        itemIds.add(0, key);

        // itemIdsKey holds the comma-joined item ids.
        AppCache.putString("app", itemIdsKey, join(itemIds));
    }

    /**
     * Returns the live list, so a caller's changes are not saved until the next addItemId.
     */
    public static List<String> getItemIds() {

        return itemIds;

    }

    static {

        loadHistory();

    }

    private static void loadHistory() {

        if (goodKeys == null) {

            goodKeys = new ArrayList<String>();

        }

        String joinedKeys = AppCache.getString("app", historyKey);

        // An empty stored string splits into a single empty key; it is kept here and filtered out
        // in getGoodHistory.
        String[] keys = joinedKeys.split(",");

        for (int i = 0; i < keys.length; i++) {
            goodKeys.add(keys[i]);
        }

        if (itemIds == null) {
            itemIds = new ArrayList<String>();
        }

        String joinedIds = AppCache.getString("app", itemIdsKey);

        String[] ids = joinedIds.split(",");

        for (int i = 0; i < ids.length; i++) {

            if (!ids[i].equals("")) {

                itemIds.add(ids[i]);

            }

        }
    }
}
