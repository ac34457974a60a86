// Stand-in for SectionedRecyclerViewAdapter 1.2.0's SectionParameters (only AndroidX versions are
// served): the layout resources of a section's items, header and footer.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * The Builder collects three optional layout ids, and an id never set stays null, which Section
 * reads as no header or footer.
 */
public final class SectionParameters {

    final Integer itemResourceId;
    final Integer headerResourceId;
    final Integer footerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
        footerResourceId = builder.footerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer itemResourceId;
        private Integer headerResourceId;
        private Integer footerResourceId;

        public Builder itemResourceId(int resourceId) {
            itemResourceId = resourceId;
            return this;
        }

        public Builder headerResourceId(int resourceId) {
            headerResourceId = resourceId;
            return this;
        }

        public Builder footerResourceId(int resourceId) {
            footerResourceId = resourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
