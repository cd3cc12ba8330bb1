package com.calrinix.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * An on-screen element a spotlight can highlight, given as its view, bounding rectangle, center
 * point and edge coordinates.
 */
public interface Target {

    /**
     * @return Rect of the item
     */
    Rect getRect();

    /**
     * Retrieves a center of the spotlight target
     *
     * @return center point of the target
     */
    Point getPoint();

    /**
     * Get view
     *
     * @return the target view
     */
    View getView();

    int getViewWidth();

    int getViewHeight();

    int getViewBottom();

    int getViewLeft();

    int getViewRight();

    int getViewTop();
}
