/*
 * Names the six kinds of editing tool as fixed constants.
 */
package com.velberio.editimages.tools;

public enum  ToolType {

    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER

}
