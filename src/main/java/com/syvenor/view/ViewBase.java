/*
 * Declares an empty abstract type with no members or behaviour.
 */
package com.syvenor.view;

public abstract class ViewBase {
}
