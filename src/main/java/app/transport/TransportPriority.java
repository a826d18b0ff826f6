/*
 * Lists three transport priorities: default, very low and highest.
 */
package app.transport;

public enum TransportPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
