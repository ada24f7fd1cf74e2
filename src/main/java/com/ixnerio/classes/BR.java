/*
 * Integer ids for binding variables, matched by DataBinderMapperImpl's reverse lookup.
 */
package com.ixnerio.classes;

public class BR {
  public static final int _all = 0;

  public static final int tutorial = 1;
}
