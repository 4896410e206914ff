package analytics2;

import bf.d_2;

/**
 * Holds the current event sink; null while nobody is listening.
 */
public class ResultHolder {

    public d_2.b_2 callback;

}
