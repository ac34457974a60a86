/*
 * Builds the ObjectBox store configuration for four entities: EstacionLog, Favorito, BeaconAction
 * and Widget. builder registers each entity's info object on a BoxStoreBuilder created from the
 * serialized model that getModel produces. getModel declares, entity by entity, numeric ids paired
 * with long unique ids for entities, properties and indexes, plus the highest ids used so far.
 * These ids must stay consistent with the matching entity info classes such as Favorito_, whose
 * Property ids repeat the numbers given here.
 */
package com.ixnoren.trenesenvivo.models;

import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

  /**
   * Each call creates a fresh builder around a newly built model; it returns the builder, not an
   * opened store.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(EstacionLog_.__INSTANCE);
    builder.entity(Favorito_.__INSTANCE);
    builder.entity(BeaconAction_.__INSTANCE);
    builder.entity(Widget_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();

    // These record the highest ids handed out so far: entity 4 is EstacionLog and index 9 is its
    // estacionId index, the largest of the indexes 4 to 9 declared below; no relation ids are
    // used, hence 0.
    modelBuilder.lastEntityId(4, 6655131447241838930L);
    modelBuilder.lastIndexId(9, 2256187780580820994L);
    modelBuilder.lastRelationId(0, 0L);

    buildEntityEstacionLog(modelBuilder);
    buildEntityFavorito(modelBuilder);
    buildEntityBeaconAction(modelBuilder);
    buildEntityWidget(modelBuilder);

    return modelBuilder.build();
  }

  private static void buildEntityEstacionLog(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("EstacionLog");
    // lastPropertyId names the highest property id in this entity, here estacionId with id 2.
    entityBuilder.id(4, 6655131447241838930L).lastPropertyId(2, 547498737063585142L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6)
        .id(1, 4705529155777679493L).flags(1);
    entityBuilder.property("estacionId", 5)
        .id(2, 547498737063585142L).flags(10).indexId(9, 2256187780580820994L);
    entityBuilder.entityDone();
  }

  private static void buildEntityFavorito(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Favorito");
    // Favorito's property ids are not contiguous (1, 4, 6, 7, 9 to 12, 14, 15); the largest, 15
    // for deleted, is the one passed to lastPropertyId.
    entityBuilder.id(1, 6035827447403163940L).lastPropertyId(15, 7821673798302690483L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6)
        .id(1, 4543072906216567743L).flags(1);
    entityBuilder.property("nombre", 9)
        .id(4, 2013081961521137031L);
    entityBuilder.property("nombreEstacionDesde", 9)
        .id(6, 2292595054118583984L);
    entityBuilder.property("nombreEstacionHasta", 9)
        .id(7, 4847254256301739046L);
    entityBuilder.property("estacionDesdeId", 5)
        .id(11, 798490432837861828L).flags(10).indexId(4, 4608556012460405808L);
    entityBuilder.property("estacionHastaId", 5)
        .id(12, 3345954883587384083L).flags(10).indexId(5, 1707678543680274841L);
    entityBuilder.property("userEmail", 9)
        .id(14, 5845708746178649206L).flags(2048).indexId(6, 9201699419976686635L);
    entityBuilder.property("deleted", 1)
        .id(15, 7821673798302690483L).flags(10).indexId(7, 2243749282213452780L);
    // desdeJson and hastaJson keep ids 9 and 10 although they are declared last, matching their
    // positions 8 and 9 in Favorito_.
    entityBuilder.property("desdeJson", 9)
        .id(9, 4619925022957700678L);
    entityBuilder.property("hastaJson", 9)
        .id(10, 8895260026390748084L);
    entityBuilder.entityDone();
  }

  private static void buildEntityBeaconAction(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BeaconAction");
    entityBuilder.id(2, 6669189484679496158L).lastPropertyId(1, 4350681950772657581L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6)
        .id(1, 4350681950772657581L).flags(3);
    entityBuilder.entityDone();
  }

  private static void buildEntityWidget(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Widget");
    // Widget's id property has id 3 while widgetId and favoritoId hold 1 and 2, so lastPropertyId
    // points at the id property.
    entityBuilder.id(3, 3242975435609214701L).lastPropertyId(3, 4459543017877850884L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6)
        .id(3, 4459543017877850884L).flags(1);
    entityBuilder.property("widgetId", 5)
        .id(1, 2212121831948515363L).flags(2);
    // This property names Favorito as its target entity with "favorito" as the relation name,
    // linking each Widget to a Favorito through favoritoId, and carries index 8.
    entityBuilder.property("favoritoId", "Favorito", "favorito", 11)
        .id(2, 3762478655095583811L).flags(1548).indexId(8, 3328016625291169196L);
    entityBuilder.entityDone();
  }
}
