/*
 * A Swing panel that holds one canvas in its centre and turns ways, point lists or a single
 * segment into integer polylines for it. Size queries and painting go straight to that canvas.
 */
package parser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * 
 * Clase que genera el visor donde se pintan las formas.
 *
 */
public class Visor extends JPanel {
	
	private MyCanvas c;
	
	public Visor(){
		super();
		this.c = new MyCanvas();
		this.setLayout(new BorderLayout());
		this.add(c, BorderLayout.CENTER);
		
	}
	
	/**
	 * Every other overload ends here, so each added shape also widens the canvas bounding box.
	 */
	public void addShape(int[] xPoints, int[] yPoints, int nPoints, Color color){
		this.c.addShape(xPoints, yPoints, nPoints, color);
	}
	
	/**
	 * The int cast truncates coordinates, so a node at 12.9 is drawn at 12 and one at -3.7 at -3.
	 */
	public void addShape(Via v, Color c){
		int[] xPoints = new int[v.getNodos().size()];
		int[] yPoints = new int[v.getNodos().size()];
		int nPoints = v.getNodos().size();
		int i = 0;
		Iterator<Nodo> it = v.getNodos().iterator();
		while(it.hasNext()){
			Nodo n = it.next();
			xPoints[i] = (int)n.getX();
			yPoints[i] = (int)n.getY();
			i++;
		}
		this.addShape(xPoints, yPoints, nPoints, c);
	}
	
	public void addShape(ArrayList<Point2D.Double> lista, Color c){
		int[] xPoints = new int[lista.size()];
		int[] yPoints = new int[lista.size()];
		int nPoints = lista.size();
		int i = 0;
		Iterator<Point2D.Double> it = lista.listIterator();
		while(it.hasNext()){
			Point2D.Double p = it.next();
			xPoints[i] = (int)p.x;
			yPoints[i] = (int)p.y;
			i++;
		}
		this.addShape(xPoints, yPoints, nPoints, c);
	}
	
	/**
	 * The two points become a list, so this draws one straight segment in the given colour.
	 */
	public void addShape(Point2D.Double origen, Point2D.Double destino, Color c){
		ArrayList<Point2D.Double> lista = new ArrayList<Point2D.Double>();
		lista.add(origen);
		lista.add(destino);
		this.addShape(lista, c);
	}
	
	public Dimension getCSize(){
		return c.getCSize();
	}
	
	/**
	 * Paints the canvas contents onto any Graphics passed in by calling the canvas paint directly.
	 */
	public void paintC(Graphics g){
		c.paint(g);
	}

}
