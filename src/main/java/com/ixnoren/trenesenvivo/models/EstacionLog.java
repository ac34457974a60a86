/*
 * ObjectBox entity holding its own id and one indexed, nullable estacionId.
 */
package com.ixnoren.trenesenvivo.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

@Entity
public class EstacionLog {

    @Id
    public long id;

    @Index
    public Integer estacionId;
}
