package app.render;

import u7.b_2;
import y7.a_2;

public class LineBuilder {

    public final float[] vertices;
    public int writeIndex;

    public boolean flipped;

    public boolean clipped;

    public float countFactor;

    public float sizeFactor;

    public float lineWidth;

    public LineBuilder(int size, int dataSetCount, boolean flipped) {
        writeIndex = 0;
        countFactor = 1f;
        sizeFactor = 1f;
        vertices = new float[size];
        this.flipped = false;
        this.clipped = false;
        this.lineWidth = 1f;
        this.flipped = flipped;
    }

    public void addSegment(float x1, float y1, float x2, float y2) {
        vertices[writeIndex++] = x1;
        vertices[writeIndex++] = y1;
        vertices[writeIndex++] = x2;
        vertices[writeIndex++] = y2;
    }

    public void buildBars(a_2 dataSet) {
        float max = (dataSet.U()) * countFactor;
        float startX = lineWidth / 2;

        for (int j = 0; j < max; j++) {

            b_2 e = dataSet.c0(j);

            if (e == null) continue;

            float x = e.p;
            float y = e.n;

            float left = x - startX;
            float right = x + startX;
            float bottom;
            float top;

            // when clipped, top and bottom swap sides
            if (clipped) {
                top = y <= 0 ? y : 0;
                bottom = y >= 0 ? y : 0;
            } else {
                top = y >= 0 ? y : 0;
                bottom = y <= 0 ? y : 0;
            }

            // multiply the height of the rect with the phase
            if (top > 0)
                top *= sizeFactor;
            else
                bottom *= sizeFactor;

            addSegment(left, top, right, bottom);


        }

        writeIndex = 0;

    }
}
