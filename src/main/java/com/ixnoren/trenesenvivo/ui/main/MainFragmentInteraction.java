/*
 * Empty interface that MainActivity implements; it adds no methods to the activity.
 */
package com.ixnoren.trenesenvivo.ui.main;

public interface MainFragmentInteraction {
}
