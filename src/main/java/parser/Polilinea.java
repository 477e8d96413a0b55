/*
 * Holds a polyline's x and y arrays, point count and color exactly as passed in; the arrays are
 * shared, not copied, and nPoints is never checked against their lengths.
 */
package parser;

import java.awt.Color;

/**
 * 
 * Línea quebrada de <code>nPoints</code> puntos y su color, tal y como la pinta {@link MyCanvas}.
 *
 */
class Polilinea {
	private int[] xPoints;
	private int[] yPoints;
	private int nPoints;
	private Color color;

	public Polilinea(int[] xPoints, int[] yPoints, int nPoints, Color color){
		this.xPoints = xPoints;
		this.yPoints = yPoints;
		this.nPoints = nPoints;
		this.color = color;
	}

	public int[] getxPoints() {
		return xPoints;
	}

	public int[] getyPoints() {
		return yPoints;
	}

	public int getnPoints() {
		return nPoints;
	}

	public Color getColor() {
		return color;
	}

}
