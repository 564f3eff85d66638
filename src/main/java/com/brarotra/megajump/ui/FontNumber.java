/*
 * Draws a non-negative integer as a row of glyphs cut from a font atlas, anchored at a fixed point
 * by one of two subclasses. render splits the number into glyph indices, lowest digit first, and
 * stores them in a static buffer. It then computes the row width, asks the subclass for the right
 * edge and top, and draws each glyph leftward from that right edge. The digit buffer and crop
 * array are static, so every instance shares them and render calls must not overlap.
 */
package com.brarotra.megajump.ui;

import com.brarotra.framework.graphics.GraphicsManager;

public abstract class FontNumber
{
    private final static int fontTexWidth = 30;
    private final static int fontTexHeight = 42;
    /**
     * Crop rectangle passed to drawTexiOES as x, y, width and a negative height; x is rewritten
     * for each glyph.
     */
    private final static int[] textCoords = new int[] { 0, 0, fontTexWidth, -fontTexHeight };
    /**
     * Glyph indices of the number being drawn, lowest digit first, with eight slots.
     */
    private static final int[] digits = new int[8];
    
    /**
     * Left-anchored: the right edge is left plus the row width, so the row grows rightward from
     * left.
     */
    private static class LeftTopFontNumber extends FontNumber
    {
        private int left;
        private int top;
        public LeftTopFontNumber(int left, int top)
        {
            this.left = left;
            this.top = top;
        }
        
        @Override
        protected int getRight(int width)
        {
            return left + width;
        }
        
        @Override
        protected int getTop(int height)
        {
            return top;
        }
    }
    
    /**
     * Right-anchored: the right edge stays fixed, so longer numbers grow leftward.
     */
    private static class RightTopFontNumber extends FontNumber
    {
        private int right;
        private int top;
        public RightTopFontNumber(int right, int top)
        {
            this.right = right;
            this.top = top;
        }
        
        @Override
        protected int getRight(int width)
        {
            return right;
        }
        
        @Override
        protected int getTop(int height)
        {
            return top;
        }
    }
    
    public static FontNumber createLeftTop(int left, int top)
    {
        return new LeftTopFontNumber(left, top);
    }
    
    public static FontNumber createRightTop(int right, int top)
    {
        return new RightTopFontNumber(right, top);
    }
    
    /**
     * Advance between glyphs as a fraction of fontWidth; 0.75 makes neighbouring glyphs overlap by
     * a quarter.
     */
    protected float fontMargin = 0.75f;
    protected int fontWidth;
    protected int fontHeight;
    
    public int number;
    
    public void setFontMargin(float margin)
    {
        fontMargin = margin;
    }
    
    public void setFontWidth(int width)
    {
        fontWidth = width;
        // Keeps the 30:42 atlas aspect; for example, width 30 gives height 42.
        fontHeight = (int)(width * (float)fontTexHeight / fontTexWidth);
    }
    
    public void setFontHeight(int height)
    {
        fontHeight = height;
        fontWidth = (int)(height * (float)fontTexWidth / fontTexHeight);
    }
    
    public int getFontWidth()
    {
        return fontWidth;
    }
    
    public int getFontHeight()
    {
        return fontHeight;
    }
    
    public void render()
    {
        // The do-while emits at least one digit, so 0 draws a single glyph.
        int digitsCount = 0;
        int tempNumber = number;
        do
        {
            // The font atlas starts with digit 1; digit 0 is the last glyph
            digits[digitsCount] = tempNumber % 10 - 1;
            // Example: 305 gives indices 4, 9, 2 and digitsCount 3.
            if (digits[digitsCount] < 0)
                digits[digitsCount] = 9;
            tempNumber /= 10;
            digitsCount++;
        }
        while (tempNumber != 0);
        
        // Example: fontWidth 30, margin 0.75 and three digits give 67; a left-top anchor at 100
        // yields right 167 and glyphs at x 145, 122 and 100.
        int wholeWidth = (int)(fontWidth * digitsCount * fontMargin);
        int right = getRight(wholeWidth);
        int top = getTop(fontHeight);
        for(int i = 0; i < digitsCount; ++i)
        {
            textCoords[0] = digits[i] * fontTexWidth;
            textCoords[1] = fontTexHeight;
            // Digit i lands i+1 advances left of the right edge, so the most significant digit is
            // drawn last and leftmost.
            GraphicsManager.getInstance().drawTexiOES(textCoords, right - (int)((i + 1) * fontWidth * fontMargin), top, fontWidth, fontHeight);
        }
        
    }
    
    /**
     * Subclasses map the row width and glyph height to the screen anchor; both shown subclasses
     * ignore the height.
     */
    protected abstract int getRight(int width);
    
    protected abstract int getTop(int height);
}
