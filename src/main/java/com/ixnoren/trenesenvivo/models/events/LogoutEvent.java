/*
 * Declares an empty class; its instances carry no data, only their type.
 */
package com.ixnoren.trenesenvivo.models.events;

public class LogoutEvent {
}
