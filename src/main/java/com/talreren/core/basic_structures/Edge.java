package com.talreren.core.basic_structures;

/**
 * The side between two corners.
 */
public class Edge {
    public Corner startCorner;
    public Corner endCorner;

    public Edge() {
    }
}
