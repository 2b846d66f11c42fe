/*
 * Declares an empty public class sss that has no members and no behavior.
 */
package com.v.zy.mobile.scan;

public class sss {}
