/*
 * Fits a grid of equal cells into a rectangle and maps cell indices to screen positions.
 * fitToBounds must run before toScreenPoint, because toScreenPoint reads the offsets and scaled
 * cell size that fitToBounds stores.
 */
package app.board;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class ViewportFitter {
    public Rectangle bounds;

    public float baseWidth, baseHeight;
    public float marginX, marginY;

    public float scale;
    public float paddingX, paddingY;
    public float totalWidth, totalHeight;
    public float scaledWidth, scaledHeight;
    public float offsetX, offsetY;

    /**
     * The margins are subtracted from the base size, so cells step by the size without margin.
     */
    public ViewportFitter(Rectangle bounds, float baseWidth, float baseHeight, float marginX, float marginY) {
        this.bounds = bounds;
        this.marginX = marginX;
        this.marginY = marginY;
        this.baseWidth = baseWidth - marginX;
        this.baseHeight = baseHeight - marginY;

    }

    public Vector2 toScreenPoint(int col, int row) {
        float screenX = offsetX + col * scaledWidth;
        float screenY = offsetY + row * scaledHeight;
        return new Vector2(screenX, screenY);
    }

    public void fitToBounds(int col, int row) {
        totalWidth = baseWidth * col;
        totalHeight = baseHeight * row;

        // This is the largest uniform scale that fits both axes, capped at 1 so the grid never
        // enlarges. E.g. 100x100 cells, a 6x4 grid and 300x400 bounds give min(0.5, 1) = 0.5 and
        // 50-unit cells, so offsetX = x and offsetY = y + 100.
        scale = Math.min(bounds.width / totalWidth, bounds.height / totalHeight);
        if (scale > 1) scale = 1f;

        paddingX = marginX * scale;
        paddingY = marginY * scale;

        scaledWidth = baseWidth * scale;
        scaledHeight = baseHeight * scale;

        totalWidth *= scale;
        totalHeight *= scale;

        // Offset để căn giữa
        offsetX = bounds.x + (bounds.width - scaledWidth * col) / 2f;
        offsetY = bounds.y + (bounds.height - scaledHeight * row) / 2f;
    }
}
