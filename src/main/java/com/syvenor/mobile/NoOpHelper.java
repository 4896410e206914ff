/*
 * Holds one static method, noOp, whose body does nothing.
 */
package com.syvenor.mobile;

public abstract class NoOpHelper {
    public static void noOp(){}
}
