/*
 * Callback for a chosen colour, given as a colour int, or for a cancelled choice.
 */
package com.obtevo.colorpicker;

public interface ColorPickerListener {

    void onColorSelected(int color);

    void canceled();
}
