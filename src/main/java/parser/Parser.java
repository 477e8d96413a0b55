/*
 * Reads an OpenStreetMap XML stream and a SUMO network file, projects each node into network
 * coordinates, sorts the ways into buildings, roads and others, and prints the buildings as
 * obstacle polygons. The constructor does all the reading. initProj sets proj, offset and
 * boundary, which transform then needs for every node, and ways and nodes are linked in both
 * directions. main builds the parser, closes both streams, then calls parse to write to standard
 * output.
 */
package parser;

import com.jhlabs.map.proj.Projection;
import com.jhlabs.map.proj.ProjectionFactory;

import java.awt.geom.Point2D;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *	Clase que lleva a cabo el análisis del archivo xml
 *
 */
public class Parser {
	
	/**
	 * Filled by initProj from netOffset split on commas; transform parses entries 0 and 1 on every
	 * call.
	 */
	private String[] offset;
	/**
	 * Only the fourth comma-separated value is read, in transform, where it shifts the flipped y
	 * axis.
	 */
	private String[] boundary;
	private Projection proj;
	private HashMap<String, Nodo> nodos;
	private HashMap<String, Via> edificios;
	private ArrayList<Via> carreteras;
	/**
	 * Holds ways that are neither building nor road, plus any way with fewer than two nd entries
	 * or with a ref that matches no node.
	 */
	private HashMap<String, Via> otros;

	public Parser(BufferedInputStream osm, BufferedInputStream sumo) {
		Document doc;
		Element item;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setNamespaceAware(true);
			// Entidades externas desactivadas
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(osm);

			// Parse projection
			proj = initProj(sumo);

			// Parse nodes
			NodeList nds = doc.getElementsByTagName("node");
			nodos = new HashMap<String, Nodo>();
			for (int k = 0; k < nds.getLength(); k++) {
				item = (Element) nds.item(k);
				String id = item.getAttribute("id");
				Point2D.Double punto = this.transform(item);
				nodos.put(id, new Nodo(id, punto.x, punto.y));
			}

			// Parse ways
			this.edificios = new HashMap<String, Via>();
			this.carreteras = new ArrayList<Via>();
			this.otros = new HashMap<String, Via>();
			int nEdificios = 0;
			int nCarreteras = 0;
			NodeList vias = doc.getElementsByTagName("way");
			for (int i = 0; i < vias.getLength(); i++) {
				item = (Element) vias.item(i);

				// Each building-tagged way adds at most one to nEdificios, because the loop stops
				// as soon as building is set.
				boolean building = false;
				NodeList tags = item.getElementsByTagName("tag");
				for (int j = 0; j < tags.getLength() && !building; j++) {
					Element tag = (Element) tags.item(j);
					if (tag.getAttribute("k").equals("building")
							&& !tag.getAttribute("v").equals("")) {
						building = true;
						nEdificios++;
					}
				}
				boolean carretera = false;
				tags = item.getElementsByTagName("tag");
				// The !building guard skips this loop for buildings, so a way is never both.
				// nCarreteras grows once per matching highway tag.
				for (int j = 0; j < tags.getLength() && !building; j++) {
					Element tag = (Element) tags.item(j);
					if (tag.getAttribute("k").equals("highway")
							&& !tag.getAttribute("v").equals("")) {
						carretera = true;
						nCarreteras++;
					}
				}

				Via v = new Via(item.getAttribute("id"), building, carretera);
				NodeList puntos = item.getElementsByTagName("nd");
				boolean erroneo = false;
				// A way needs at least two nd references; with one or none it goes to otros.
				if (puntos.getLength() > 1)
					for (int j = 0; j < puntos.getLength(); j++) {
						Element tag = (Element) puntos.item(j);
						String referencia = tag.getAttribute("ref");
						Nodo n = nodos.get(referencia);
						// A dangling ref marks the way as erroneous, but the loop goes on, so the
						// nodes that were found are still linked to it and it to them.
						if (n == null)
							erroneo = true;
						else {
							v.addNodo(n);
							n.addVia(v);
						}
					}
				else
					erroneo = true;
				// A building with a dangling ref ends up in otros rather than edificios.
				if (erroneo || (!building && !carretera))
					otros.put(v.getId(), v);
				else {
					if (building)
						this.edificios.put(v.getId(), v);
					else
						this.carreteras.add(v);
				}

			}
			// The difference is the number of building-tagged ways not kept in edificios: 10
			// tagged and 8 stored reports 2.
			System.err.println("Found " + (nEdificios - this.edificios.size()) + " erroneous shapes of " + nEdificios);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 
	 * Matemágicas de proyecciones
	 * 
	 */
	private Point2D.Double transform(Element e) {
		// Each node's lon and lat are projected in place. The result is then shifted by netOffset,
		// its y is negated and raised by the fourth convBoundary value, and 25 is added to both
		// axes. For example, projected y 100, offset y 0 and boundary value 500 give -100 + 500 +
		// 25 = 425.
		Point2D.Double p = new Point2D.Double();
		p.x = Double.parseDouble(e.getAttribute("lon"));
		p.y = Double.parseDouble(e.getAttribute("lat"));
		proj.transform(p, p);
		return new Point2D.Double(p.x + Double.parseDouble(offset[0]) + 25, -1
				* (p.y + Double.parseDouble(offset[1]))
				+ Double.parseDouble(boundary[3]) + 25);

	}

	private void parse(PrintStream out) {

		out.println("<obstacles>");

		// Parse buildings
		Iterator<Via> it = this.edificios.values().iterator();
		while (it.hasNext()) {
			Via v = it.next();

			// Every polygon gets the same id and colour; its points are written as x,y pairs
			// followed by a space each.
			String edstr = "<poly id=\"building#0\" type=\"building\" color=\"#F00\" shape=\"";
			Iterator<Nodo> nit = v.getNodos().listIterator();
			while (nit.hasNext()) {
				Nodo n = nit.next();
				edstr += n.getX() + "," + n.getY() + " ";
			}

			edstr += "\" />";
			out.println(edstr);
		}
		out.println("</obstacles>");
	}

	/**
	 * 
	 * Método que inicializa la proyección usada para convertir los datos del
	 * archivo {@link com.jhlabs.map.proj.Projection}
	 * 
	 * @param sumo
	 *            Archivo con las transformaciones establecidas a aplicar desde
	 *            Openstreets Map hasta el simulador
	 * 
	 * @return Proyección usada por simulador
	 * 
	 */
	private Projection initProj(BufferedInputStream sumo) {
		Document doc;
		Element item;
		Projection pf;
		String parametros;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setNamespaceAware(true);
			// Entidades externas desactivadas
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(sumo);
			NodeList nds = doc.getElementsByTagName("location");
			item = (Element) nds.item(0);
			parametros = item.getAttribute("projParameter");
			pf = ProjectionFactory
					.fromPROJ4Specification(parametros.split(" "));
			offset = item.getAttribute("netOffset").split(",");
			boundary = item.getAttribute("convBoundary").split(",");
			return pf;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after a parse error, which leaves no projection to use.
		throw new RuntimeException("Cannot read the network file");

	}

	public static void main(String[] args) {
		// Exactly two arguments are needed, the OSM map first and the SUMO network second;
		// anything else prints the usage text.
		if (args.length == 2) {
			BufferedInputStream osm, sumo;
			Parser p;
			try {
				osm = new BufferedInputStream(new FileInputStream(args[0]));
				sumo = new BufferedInputStream(new FileInputStream(args[1]));
	
				System.err.println("Reading file");
				p = new Parser(osm, sumo);
	
				osm.close();
				sumo.close();
	
				System.err.println("Parsing nodes");
				p.parse(System.out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			System.err.println(
					"Usage: java -cp lib/jProj.jar:parser.jar parser.Parser map_file_in_osm_format " +
					"network_file_in_sumo_format \n" +
					" Generated obstacle file is written in the standard output.");
		}
	}
}
