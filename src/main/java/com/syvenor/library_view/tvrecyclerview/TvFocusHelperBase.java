/*
 * Empty abstract class with no members; subclasses supply everything.
 */
package com.syvenor.library_view.tvrecyclerview;

abstract public class TvFocusHelperBase {

}
