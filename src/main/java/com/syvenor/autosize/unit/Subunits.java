package com.syvenor.autosize.unit;

/**
 * This class stores the sub units this library supports.
 */
public enum Subunits {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    NONE, PT, IN, MM;
}
