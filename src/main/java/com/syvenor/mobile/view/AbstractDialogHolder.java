/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package com.syvenor.mobile.view;

public abstract class AbstractDialogHolder {
}
