/*
 * Unit tests for the geometry of Via (length, point at a distance, straightness, intersections
 * with a segment), for neighbour lookups between Nodo and Via, and for the ordering given by
 * ComparadorPorCercania, all on small hand-built coordinates.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;

public class GeometriaTest {

	/**
	 * Tolerance for comparing computed doubles such as 1/3 or 5/7.
	 */
	private static final double EPS = 1e-9;

	/** (0,0) - (3,0) - (3,4): una L de longitud 7. */
	private static Via ele() {
		Via v = new Via("L");
		v.addNodo(new Nodo("a", 0, 0));
		v.addNodo(new Nodo("b", 3, 0));
		v.addNodo(new Nodo("c", 3, 4));
		return v;
	}

	private static Point2D.Double p(double x, double y) {
		return new Point2D.Double(x, y);
	}

	@Test
	public void longitudPuntoYRectitud() {
		Via v = ele();
		assertEquals(7, v.getLongitud(), EPS);
		// Distance 5 runs the 3-long first leg, then 2 up the second, giving (3,2); 7.5 is past
		// the total length of 7, so the result is null.
		assertEquals(p(3, 2), v.getPunto(5));
		assertNull(v.getPunto(7.5));
		// Straight-line distance from (0,0) to (3,4) is 5, divided by the path length of 7.
		assertEquals(5.0 / 7, v.getStraightRatio(), EPS);
	}

	@Test
	public void intersecciones() {
		Via v = ele();
		// Dos cortes: con el segundo tramo a 1/3 y con el primero a 2/3; gana el más cercano.
		assertEquals(1.0 / 3, v.interseccion(p(4, 2), p(1, -1)), EPS);
		assertEquals(2, v.nIntersecciones(p(4, 2), p(1, -1)));
		// The vertical segment meets the first leg at (1,0), halfway along the segment.
		assertEquals(0.5, v.interseccion(p(1, -1), p(1, 1)), EPS);
		assertEquals(1, v.nIntersecciones(p(1, -1), p(1, 1)));
		// A segment that crosses nothing gives -1 and a count of 0.
		assertEquals(-1, v.interseccion(p(10, 10), p(11, 11)), EPS);
		assertEquals(0, v.nIntersecciones(p(10, 10), p(11, 11)));
	}

	@Test
	public void vecinosYCarreteras() {
		Nodo a = new Nodo("a", 0, 0), b = new Nodo("b", 1, 0), c = new Nodo("c", 2, 0);
		Via carretera = new Via("1", false, true);
		Via edificio = new Via("2", true, false);
		for (Nodo n : new Nodo[] { a, b, c }) {
			carretera.addNodo(n);
			n.addVia(carretera);
		}
		for (Nodo n : new Nodo[] { a, b }) {
			edificio.addNodo(n);
			n.addVia(edificio);
		}
		// Neighbours follow the via's node order; the end node a has only b.
		assertEquals(Arrays.asList(a, c), carretera.getVecinos(b));
		assertEquals(Arrays.asList(b), carretera.getVecinos(a));
		Set<Nodo> vecinos = b.getVecinos();
		assertEquals(2, vecinos.size());
		assertEquals(true, vecinos.contains(a) && vecinos.contains(c));
		// Of the two vias through b, only the one built with (false, true) is returned.
		assertEquals(Arrays.asList(carretera), b.getCarreteras());
	}

	@Test
	public void ordenaPorCercania() {
		Nodo lejos = new Nodo("1", 0, 3), cerca = new Nodo("2", 3, 1), medio = new Nodo("3", 1, 0);
		ArrayList<Nodo> nodos = new ArrayList<Nodo>(Arrays.asList(lejos, cerca, medio));
		// Distances to (3,0): cerca 1, medio 2, lejos about 4.24.
		Collections.sort(nodos, new ComparadorPorCercania(p(3, 0)));
		assertEquals(Arrays.asList(cerca, medio, lejos), nodos);
	}

}
