package de;

/**
 * Season callback held by the renewal item listener.
 */
public interface SeasonListener {
}
