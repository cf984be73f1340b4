/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.jalbevio.app.models.objects;

public class MatchEvent {
}
