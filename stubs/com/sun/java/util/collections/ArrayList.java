/*
 * Stand-in for com.sun.java.util.collections.ArrayList (the JDK 1.1 back-port of
 * the collections framework): a java.util.ArrayList.
 */
package com.sun.java.util.collections;

public class ArrayList extends java.util.ArrayList implements List
{
    public ArrayList()
    {
    }

    public ArrayList(int initialCapacity)
    {
        super(initialCapacity);
    }
}
