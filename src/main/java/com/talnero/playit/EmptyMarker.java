/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talnero.playit;

@SuppressWarnings("unused")
class EmptyMarker {
}
