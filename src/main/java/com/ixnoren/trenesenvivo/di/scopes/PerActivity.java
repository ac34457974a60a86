/*
 * Scope annotation kept at runtime, so reflection can see it.
 */
package com.ixnoren.trenesenvivo.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {

}
