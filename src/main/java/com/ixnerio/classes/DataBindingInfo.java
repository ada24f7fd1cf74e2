/*
 * Empty marker class with no fields or methods.
 */
package com.ixnerio.classes;

public class DataBindingInfo {
}
