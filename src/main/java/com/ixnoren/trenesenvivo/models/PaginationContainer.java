/*
 * Wraps one page's results list, of any element type T.
 */
package com.ixnoren.trenesenvivo.models;

import java.util.List;

public class PaginationContainer<T> {
    public List<T> results;

    public List<T> getResults() {
        return results;
    }
}
