/*
 * Empty contracts naming the view and presenter roles of the main screen.
 */
package com.ixnoren.trenesenvivo.ui.main;

public interface Main {

    interface View {

    }

    interface Presenter {

    }
}
