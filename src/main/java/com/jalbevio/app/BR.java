/*
 * Names binding variable ids for the data binding mapper; only _all, id 0, exists.
 */
package com.jalbevio.app;

public class BR {
  public static final int _all = 0;
}
