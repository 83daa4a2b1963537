package com.talnero.playit;

public class EmptyPlaceholder {
}
