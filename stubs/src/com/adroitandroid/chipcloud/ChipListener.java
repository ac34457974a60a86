// Stand-in for ChipCloud's ChipListener: told when a chip, by the index of its addChip call, is
// selected or deselected.
package com.adroitandroid.chipcloud;

public interface ChipListener {

    void chipSelected(int index);

    void chipDeselected(int index);
}
