/*
 * Keeps a list of coloured polylines and paints them on a white AWT canvas, widening a bounding
 * box as each shape is added. getCSize turns that box into the size of the area painted white
 * before the lines are drawn.
 */
package parser;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

class MyCanvas extends Canvas {

	private ArrayList<Polilinea> lineas;
	private Point2D.Double bboxP1;
	private Point2D.Double bboxP2;

	public MyCanvas() {
		super();
		this.lineas = new ArrayList<Polilinea>();
		this.setBackground(Color.WHITE);
		this.bboxP1 = new Point2D.Double(0, 0);
		this.bboxP2 = new Point2D.Double(0, 0);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(Color.white);
		// The white fill starts at the origin and covers only the bounding-box size from getCSize.
		g.fillRect(0, 0, getCSize().width, getCSize().height);
		Iterator<Polilinea> it = lineas.listIterator();
		while (it.hasNext()) {
			Polilinea linea = it.next();
			g.setColor(linea.getColor());
			g.drawPolyline(linea.getxPoints(), linea.getyPoints(),
					linea.getnPoints());
		}
	}

	public void addShape(int[] xPoints, int[] yPoints, int nPoints, Color color){
		lineas.add(new Polilinea(xPoints, yPoints, nPoints, color));
		// Both corners start at (0,0), so bboxP1 never rises above 0. For example, shapes with x
		// from 10 to 50 leave bboxP1.x at 0 and set bboxP2.x to 50, which gives a width of 50.
		bboxP1.setLocation(Math.min(min(xPoints, nPoints), bboxP1.x), Math.min(min(
				yPoints, nPoints), bboxP1.y));
		bboxP2.setLocation(Math.max(max(xPoints, nPoints), bboxP2.x), Math.max(max(
				yPoints, nPoints), bboxP2.y));
	}
	
	public int max(int points[], int nPoints) {
		int max = 0;
		for (int i = 0; i < nPoints; i++)
			if (points[i] > max)
				max = points[i];
		return max;
	}

	public int min(int points[], int nPoints) {
		// With nPoints of 0, min returns 100000 and max returns 0, and neither changes the box.
		int min = 100000;
		for (int i = 0; i < nPoints; i++)
			if (points[i] < min)
				min = points[i];
		return min;
	}

	public Dimension getCSize() {
		return new Dimension((int) Math.ceil(bboxP2.x - bboxP1.x),
				(int) Math.ceil(bboxP2.y - bboxP1.y));
	}

}
