/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.syvenor.mobile;

public abstract class BaseStubA {
}
