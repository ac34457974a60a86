// Stand-in for SectionedRecyclerViewAdapter 1.2.0's StatelessSection: a Section built from its
// SectionParameters.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
