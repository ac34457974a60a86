package com.ixnoren.trenesenvivo.models;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

/**
 * Links a home-screen widget (its appwidget id) to the saved trip it shows.
 */
@Entity
public class Widget {

    @Id
    public long id;

    public Integer widgetId;

    /**
     * Stored as the virtual property favoritoId. Set up here by hand, as no ObjectBox transformer
     * runs on this build.
     */
    public ToOne<Favorito> favorito = new ToOne<>(this, Widget_.favorito);

    /**
     * Filled by WidgetCursor and by ObjectBox on reads; ToOne.getTarget needs it.
     */
    transient BoxStore __boxStore;

    public Widget() {
    }
}
