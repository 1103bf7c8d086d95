/*
 * Holds one detected face as a bounding rectangle, landmark points and a score. ParseResult fills
 * only bound and point, and toString prints bound alone.
 */
package com.cydatra.doctor.utils.face;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceRect{
    // Face Rectangle
    public Rect bound = new Rect();
    public Rect raw_bound = new Rect();
    
    // Face Points
    public Point[] point;
    public Point[] raw_point;
    
    public float score;

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return bound.toString();
    }
}
