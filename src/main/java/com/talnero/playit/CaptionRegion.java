/*
 * Declares an empty caption region type that carries no data or behaviour.
 */
package com.talnero.playit;

public class CaptionRegion {
}
