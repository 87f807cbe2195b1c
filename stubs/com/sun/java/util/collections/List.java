/*
 * Stand-in for com.sun.java.util.collections.List (the JDK 1.1 back-port of the
 * collections framework): the java.util.List it was back-ported from.
 */
package com.sun.java.util.collections;

public interface List extends java.util.List
{
}
