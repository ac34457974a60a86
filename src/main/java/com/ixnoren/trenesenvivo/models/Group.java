/*
 * Pairs a name with a list of results of any type T; both fields are public and stay null until
 * set.
 */
package com.ixnoren.trenesenvivo.models;

import java.util.List;

public class Group<T> {
    public String name;
    public List<T> results;

    public String getName() {
        return name;
    }

    public List<T> getResults() {
        return results;
    }
}
