// Stand-in for the Baidu SDK class Symbol: line or point style of a Graphic.
package com.baidu.mapapi.map;

public class Symbol {
    Color color;
    int lineWidth;
    boolean line;

    public class Color {
        public int argb;

        public Color(int argb) {
            this.argb = argb;
        }
    }

    public void setLineSymbol(Color color, int width) {
        this.color = color;
        this.lineWidth = width;
        this.line = true;
    }

    public void setPointSymbol(Color color) {
        this.color = color;
        this.line = false;
    }
}
