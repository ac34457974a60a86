/*
 * Scope annotation kept in class files but invisible to runtime reflection.
 */
package com.ixnoren.trenesenvivo.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.CLASS)
public @interface PerClass {

}
