package parser;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * 
 * Clase que engloba todas las vías existentes en el mapa.
 * <p>
 * Tanto las vías puede corresponder a un edificio, carretera o camino.
 *
 */
public class Via implements Comparable {

	/**
	 * Used as the initial bound for the box and as the no-hit marker in interseccion; coordinates
	 * must stay below it in absolute value.
	 */
	private static final double MAX = 10000000;
	private String id;
	private boolean edificio, carretera;
	private ArrayList<Nodo> nodos;
	private double longitud;
	private Point2D.Double bboxP1;
	private Point2D.Double bboxP2;

	public Via(String id) {
		this.id = id;
		this.nodos = new ArrayList<Nodo>();
		this.bboxP1 = new Point2D.Double(MAX, MAX);
		this.bboxP2 = new Point2D.Double(-MAX, -MAX);
		this.edificio = false;
		this.carretera = false;
		this.longitud = 0;
	}
	
	public Via(String id, boolean edificio, boolean carretera){
		this(id);
		this.edificio = edificio;
		this.carretera = carretera;
	}

	public boolean equals(Object arg0) {
		return ((Via) arg0).getId().equals(id);
	}

	/**
	 * Compares the argument's id to this id, which gives descending id order.
	 */
	public int compareTo(Object arg0) {
		return ((Via) arg0).getId().compareTo(id);
	}

	public void addNodo(Nodo n) {
		// Length adds the distance from the previously added node, so nodes must be added in path
		// order.
		if (nodos.size() > 0) {
			Nodo previo = nodos.get(nodos.size() - 1);
			longitud += Point2D.distance(previo.getX(), previo.getY(), n
					.getX(), n.getY());
		}
		nodos.add(n);
		// Until the first node, the box is inverted, with P1 at MAX and P2 at -MAX.
		bboxP1.setLocation(Math.min(n.getX(), bboxP1.x), Math.min(n.getY(),
				bboxP1.y));
		bboxP2.setLocation(Math.max(n.getX(), bboxP2.x), Math.max(n.getY(),
				bboxP2.y));
	}

	public String getId() {
		return id;
	}

	public boolean isEdificio() {
		return edificio;
	}

	public boolean isCarretera(){
		return carretera;
	}
	
	public ArrayList<Nodo> getNodos() {
		return nodos;
	}

	public ArrayList<Nodo> getVecinos(Nodo n) {
		ArrayList<Nodo> lista = new ArrayList<Nodo>();
		// indexOf matches by id and finds the first occurrence. In a closed via [A,B,C,A], A gets
		// only B as neighbour. If n is absent, the list is empty.
		int idx = nodos.indexOf(n);
		if (idx > 0)
			lista.add(nodos.get(idx - 1));
		if (idx >= 0 && idx < nodos.size() - 1)
			lista.add(nodos.get(idx + 1));

		return lista;
	}

	public Point2D.Double getBboxP1() {
		return bboxP1;
	}

	public Point2D.Double getBboxP2() {
		return bboxP2;
	}

	/**
	 * 
	 * Método que calcula la intersección de la vía con el segmento definido por
	 * <code>origen</code> y <code>destino</code>
	 * 
	 * @param origen
	 *            Punto origen del segmento
	 * @param destino
	 *            Punto destino del segmento
	 * @return Fracción del segmento que cruza a la vía, se define -1 si no
	 *         existe intersección.
	 * 
	 */
	public double interseccion(Point2D.Double origen, Point2D.Double destino) {

		// Parametric test: p1Frac is the position along origen-destino and p2Frac the position
		// along the via segment, and both must lie in [0,1]. E.g. (0,0)-(10,0) against
		// (5,-1)-(5,1) gives D=20 and both fractions 0.5.
		Point2D.Double p1Vec = new Point2D.Double(destino.x - origen.x, destino.y
				- origen.y);
		double min = MAX;
		for (int i = 0; i < nodos.size() - 1; i++) {
			Point2D.Double p2Vec = new Point2D.Double(nodos.get(i + 1).getX()
					- nodos.get(i).getX(), nodos.get(i + 1).getY()
					- nodos.get(i).getY());
			Point2D.Double p1p2 = new Point2D.Double(origen.x - nodos.get(i).getX(),
					origen.y - nodos.get(i).getY());
			// Parallel segments give D 0 and infinite fractions, which fail the checks. Segments
			// on the same line give NaN, which passes them but never becomes the minimum.
			double D = p1Vec.x * p2Vec.y - p1Vec.y * p2Vec.x;
			double p1Frac = (p2Vec.x * p1p2.y - p2Vec.y * p1p2.x) / D;
			if ((p1Frac < 0) || (p1Frac > 1))
				continue;
			double p2Frac = (p1Vec.x * p1p2.y - p1Vec.y * p1p2.x) / D;
			if ((p2Frac < 0) || (p2Frac > 1))
				continue;
			if (p1Frac < min)
				min = p1Frac;
		}
		// -1 when no segment is hit; touching at an end counts, since the bounds are inclusive.
		if (min == MAX)
			return -1;
		else
			return min;
	}
	
	/**
	 * 
	 * Método que calcula el número de intersecciones de la vía con el segmento definido por
	 * <code>origen</code> y <code>destino</code>
	 * 
	 * @param origen
	 *            Punto origen del segmento
	 * @param destino
	 *            Punto destino del segmento
	 * @return Número de puntos de intersección
	 * 
	 */
	public int nIntersecciones(Point2D.Double origen, Point2D.Double destino){
		Point2D.Double p1Vec = new Point2D.Double(destino.x - origen.x, destino.y
				- origen.y);
		int intersecciones = 0;
		for (int i = 0; i < nodos.size() - 1; i++) {
			Point2D.Double p2Vec = new Point2D.Double(nodos.get(i + 1).getX()
					- nodos.get(i).getX(), nodos.get(i + 1).getY()
					- nodos.get(i).getY());
			Point2D.Double p1p2 = new Point2D.Double(origen.x - nodos.get(i).getX(),
						origen.y - nodos.get(i).getY());
			// Segments on the same line give 0/0 = NaN, which passes both range checks, so they
			// are counted.
			double D = p1Vec.x * p2Vec.y - p1Vec.y * p2Vec.x;
			double p1Frac = (p2Vec.x * p1p2.y - p2Vec.y * p1p2.x) / D;
			if ((p1Frac < 0) || (p1Frac > 1))
				continue;
			double p2Frac = (p1Vec.x * p1p2.y - p1Vec.y * p1p2.x) / D;
			if ((p2Frac < 0) || (p2Frac > 1))
				continue;
			intersecciones++;
		}
		return intersecciones;
	}

	public double getLongitud() {
		return longitud;
	}

	/**
	 * 
	 * Método que devuelve el punto de la vía resultante de recorrer una
	 * distancia <code>total</code> a lo largo de ella desde el primer punto
	 * 
	 * @param total
	 *            Distancia a recorrer desde el primer punto
	 * @return Punto resultante. Es <code>null</code> si <code>total</code> es
	 *         mayor que la longitud de la vía.
	 * 
	 */
	public Point2D.Double getPunto(double total) {
		boolean encontrado = false;
		Point2D.Double punto = null;
		// Subtracts each segment length until the rest fits in one. E.g. segments 3 and 4 with
		// total 5 give a point at ratio 2/4 = 0.5 on the second. The result is null if total
		// exceeds the length or there are fewer than two nodes.
		for (int i = 0; i < nodos.size() - 1 && !encontrado; i++) {
			Nodo origen = nodos.get(i);
			Nodo destino = nodos.get(i + 1);
			double distancia = Point2D.distance(origen.getX(), origen.getY(),
					destino.getX(), destino.getY());
			if (distancia < total) {
				total -= distancia;
			} else {
				double ratio = total / distancia;
				double x = (destino.getX() - origen.getX()) * ratio
						+ origen.getX();
				double y = (destino.getY() - origen.getY()) * ratio
						+ origen.getY();
				punto = new Point2D.Double(x, y);
				encontrado = true;
			}
		}
		return punto;
	}
	
	public double getStraightRatio(){
		// Endpoint distance over path length: 1 for a straight via, smaller as it bends, and 0 for
		// a closed via. Needs at least one node.
		return Point2D.distance(nodos.get(0).getX(), nodos.get(0).getY(), nodos
					.get(nodos.size() - 1).getX(), nodos.get(nodos.size() - 1)
					.getY()) / longitud;
	}

}
