/*
 * Orders nodes by straight-line distance from a fixed reference point, nearest first, so a sort
 * with it lists nodes by closeness.
 */
package parser;

import java.awt.geom.Point2D;
import java.util.Comparator;

public class ComparadorPorCercania implements Comparator<Nodo> {

	private Point2D.Double referencia;

	public ComparadorPorCercania(Point2D.Double n) {
		this.referencia = n;
	}

	public int compare(Nodo n1, Nodo n2) {
		Point2D.Double p1 = new Point2D.Double(n1.getX(), n1.getY());
		Point2D.Double p2 = new Point2D.Double(n2.getX(), n2.getY());
		double d1 = referencia.distance(p1);
		double d2 = referencia.distance(p2);
		// Equal distances give 0, so nodes at the same distance count as tied.
		int resultado = 0;
		if (d1 < d2)
			resultado = -1;
		else if (d1 > d2)
			resultado = 1;
		return resultado;
	}

}
