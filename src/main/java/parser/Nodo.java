/*
 * A graph node with an id and projected x,y that records the ways passing through it. Equality and
 * ordering go by id only, so neighbour sets built from several ways hold each node once.
 */
package parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class Nodo implements Comparable {

	private double y;
	private double x;
	private String id;
	private ArrayList<Via> vias;
	
	public Nodo(String id, double x, double y) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.vias = new ArrayList<Via>();
	}

	public boolean equals(Object arg0) {
		return ((Nodo) arg0).getId().equals(id);
	}

	public int compareTo(Object arg0) {
		// Compares the argument's id against this one, so ids sort in descending string order.
		return ((Nodo) arg0).getId().compareTo(id);
	}

	public double getY() {
		return y;
	}
	
	public double getX() {
		return x;
	}

	public String getId() {
		return id;
	}

	public void addVia(Via v) {
		if (!vias.contains(v))
			vias.add(v);
	}

	public ArrayList<Via> getVias() {
		return vias;
	}
	
	public ArrayList<Via> getCarreteras(){
		ArrayList<Via> carreteras = new ArrayList<Via>();
		Iterator<Via> it = vias.listIterator();
		while(it.hasNext()){
			Via v = it.next();
			if(v.isCarretera())
				carreteras.add(v);
		}
		return carreteras;
	}
	
	public Set<Nodo> getVecinos(){
		// The TreeSet relies on compareTo, so a neighbour reached through two ways appears only
		// once.
		Set<Nodo> resultado = new TreeSet<Nodo>();
		Iterator<Via> it = vias.listIterator();
		while(it.hasNext())
			resultado.addAll(it.next().getVecinos(this));
		return resultado;
	}

}
