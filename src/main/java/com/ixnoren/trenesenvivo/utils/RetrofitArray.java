package com.ixnoren.trenesenvivo.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of ids sent as one query value: Retrofit writes it with toString, "1,2,3" ("" when
 * empty). It is not Iterable on purpose, so Retrofit does not repeat the query name per item.
 */
public class RetrofitArray<T> {

    private final List<T> items = new ArrayList<>();

    public boolean add(T item) {
        return items.add(item);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (T item : items) {
            if (sb.length() > 0) sb.append(',');
            sb.append(item);
        }
        return sb.toString();
    }
}
