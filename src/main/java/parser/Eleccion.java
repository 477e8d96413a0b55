package parser;

import java.awt.geom.Point2D;

/**
 * 
 * Par formado por un punto y la vía a la que corresponde.
 *
 */
class Eleccion {
	/**
	 * Both fields are set only in the constructor and never reassigned.
	 */
	private Point2D.Double punto;
	private Via via;
	
	public Eleccion(Point2D.Double punto, Via via){
		this.punto = punto;
		this.via = via;
	}

	public Point2D.Double getPunto() {
		return punto;
	}

	public Via getVia() {
		return via;
	}

}
